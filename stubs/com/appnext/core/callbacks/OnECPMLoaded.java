package com.appnext.core.callbacks;

import com.appnext.core.ECPM;

/** Stand-in for the Appnext SDK's OnECPMLoaded callback: the eCPM of a loaded ad, or why there is none. */
public interface OnECPMLoaded {
    void ecpm(ECPM ecpm);

    void error(String error);
}
