// Stand-in for the display.io SDK controller that preloads and shows display.io ads. It preloads
// nothing, so AdDownloadTracker never reports a download and show() is never reached.
package app.ads;

import android.content.Context;

public class AdPreloader {
    private static final AdPreloader instance = new AdPreloader();

    public static AdPreloader getInstance() {
        return instance;
    }

    public void show(Context context, String placementId) {
    }
}
