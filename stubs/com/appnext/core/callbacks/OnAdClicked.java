package com.appnext.core.callbacks;

/** Stand-in for the Appnext SDK's OnAdClicked callback. */
public interface OnAdClicked {
    void adClicked();
}
