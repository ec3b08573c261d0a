/*
 * Wraps StartApp full-screen ads as a FullscreenAd: load fans events out to a tracker, the request
 * listener and the caller, checks SDK availability and initialization, then loads and keeps a
 * StartAppAd. show displays it once ready and forwards close, impression and click events to the
 * listener that load stored, so load must run first.
 */
package app.ads;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Map;

public class StartAppAdapter extends FullscreenAd {

    private static final Logger descriptor = LoggerFactory.getLogger(AdConstants.START_APP_TAG);

    private StartAppAd startAppAd;
    private AdListener2<FullscreenAd> listener;

    @Override
    public void release() {

    }

    @Override
    public void load(Context context, Map<String, Object> params, final AdListener2<FullscreenAd> inputListener) {
        this.config = AdUtils.getPlacementConfig(params);
        AdTracker tracker = new AdTracker();
        ParamsAdListener request = AdUtils.attachAdUnit(AdUtils.getRequest(params), this);
        final AdListener2<FullscreenAd> listener = new ListenerGroup(tracker, request, inputListener);
        tracker.init(this, AdUtils.getPlacementInterval(params), listener, descriptor);
        // Stored so the display callbacks created in show report through the same listener group.
        this.listener = listener;

        // Availability is checked before initialization; each failure posts its own code (6
        // unavailable, 4 not initialized) and leaves startAppAd unset, so a later show does
        // nothing.
        if (!AdUtils.isStartAppAvailable()) {
            AdUtils.postAdError(mainHandler, listener, this, 6, AdConstants.UNAVAILABLE_MESSAGE, AdConstants.UNAVAILABLE_MESSAGE);
        } else if (!StartAppHelper.isInitialized()) {
            AdUtils.postAdError(mainHandler, listener, this, 4, "not inited", "not inited");
        } else {
            final StartAppAd startAppAd = new StartAppAd(context);
            // The placement limit from params chooses the StartApp ad mode passed to loadAd.
            startAppAd.loadAd(StartAppHelper.toAdMode(AdUtils.getPlacementLimit(params)), new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    listener.onLoad(StartAppAdapter.this);
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    listener.onFailure(StartAppAdapter.this, 1, "fail", "fail");
                }
            });
            // onReward fires only when a video finishes, and its Info carries no data.
            startAppAd.setVideoListener(new VideoListener() {
                @Override
                public void onVideoCompleted() {
                    listener.onReward(StartAppAdapter.this, new AdListener2.Info() {
                    });
                }
            });
            listener.onRequest(this);
            // Arming follows tracker.init above and the request report; the field is assigned
            // last, so show sees an ad only on this successful path.
            tracker.arm();
            this.startAppAd = startAppAd;
        }
    }

    @Override
    public void show() {
        // Nothing happens when load never created an ad or StartApp has not yet finished loading
        // it.
        if (startAppAd != null && startAppAd.isReady()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    listener.onClose(StartAppAdapter.this);
                }

                @Override
                public void adDisplayed(Ad ad) {
                    listener.onImpression(StartAppAdapter.this);
                }

                @Override
                public void adNotDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {
                    listener.onClick(StartAppAdapter.this);
                }
            });
            // Shown is posted right after showAd returns, separately from the impression reported
            // by adDisplayed.
            AdUtils.postAdShown(mainHandler, listener, this);
        }
    }
}
