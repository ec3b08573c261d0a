// Stand-in for the display.io SDK controller that preloads and shows display.io ads. A placement
// id of digits is downloaded at once and marked in AdDownloadTracker; an empty or malformed one is
// not. show() reports the ad shown, then closed, to the placement's adapter on the main looper.
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdPreloader {
    private static final AdPreloader instance = new AdPreloader();

    public static AdPreloader getInstance() {
        return instance;
    }

    public void preload(String placementId) {
        if (placementId != null && placementId.matches("\\d+")) {
            AdDownloadTracker.markDownloaded(placementId);
        }
    }

    public void show(Context context, String placementId) {
        RewardedVideoAdapter adapter = AdDownloadTracker.getInstance(placementId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> adapter.getListener().onImpression(adapter));
        handler.post(() -> adapter.getListener().onClose(adapter));
    }
}
