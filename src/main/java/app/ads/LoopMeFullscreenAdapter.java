/*
 * Adapts a LoopMe interstitial to the AdLifecycle contract. load checks that the SDK is available,
 * gets the interstitial for the placement and maps its listener callbacks onto one listener group.
 * It then issues the load, fires onRequest and arms the tracker. The same listener group is kept
 * in loadCallback for show. resume and pause are no-ops, and release acts like destroy.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.loopme.LoopMeInterstitial;
import com.loopme.common.LoopMeError;

import java.util.Map;

/**
 * Lifecycle adapter over the LoopMe interstitial. destroy(Context) destroys the interstitial, and
 * show() shows it when ready and then reports it shown.
 */
public class LoopMeFullscreenAdapter extends AdLifecycle {
    private static final Logger log = LoggerFactory.getLogger(AdConstants.LOOPME_FULLSCREEN);

    private LoopMeInterstitial interstitial;
    /**
     * Set at the start of load, even when the SDK check then fails.
     */
    private AdListener2<AdLifecycle> loadCallback;

    @Override
    public void load(Context context, Map<String, Object> config, AdListener2<AdLifecycle> callback) {
        this.config = AdUtils.getPlacementConfig(config);

        AdTracker modules = new AdTracker();
        ParamsAdListener requiredCallback = AdUtils.attachAdUnit(AdUtils.getRequest(config), this);
        AdListener2<AdLifecycle> allCallbacks = new ListenerGroup<>(modules, requiredCallback, callback);
        modules.begin(this, AdUtils.getPlacementInterval(config), allCallbacks, log);

        // Kept so show() can report the ad shown to the same listener group.
        this.loadCallback = allCallbacks;

        // The single-pass loop lets the availability check break out before the interstitial field
        // is stored.
        do {
            if (!AdUtils.isLoopMeAvailable()) {
                AdUtils.postAdError(mainHandler, allCallbacks, this, 6,
                        AdConstants.ERROR_SDK_UNAVAILABLE, AdConstants.ERROR_SDK_UNAVAILABLE);
                break;
            }

            String placementId = AdUtils.getPlacementSpotId(config);
            if (!(context instanceof Activity)) {
            }

            // The instance is looked up by placement id and context through the SDK's getInstance.
            LoopMeInterstitial interstitial = LoopMeInterstitial.getInstance(placementId, context);

            interstitial.setListener(new LoopMeInterstitial.Listener() {
                @Override
                public void onLoopMeInterstitialLoadSuccess(final LoopMeInterstitial mpInterstitial) {
                    allCallbacks.onLoad(LoopMeFullscreenAdapter.this);
                }

                @Override
                public void onLoopMeInterstitialLoadFail(final LoopMeInterstitial mpInterstitial, final LoopMeError loopMeError) {
                    // Load failure is code 1, with the LoopMe message as text and the error object
                    // as cookie.
                    allCallbacks.onFailure(LoopMeFullscreenAdapter.this, 1, loopMeError.getMessage(), loopMeError);
                }

                @Override
                public void onLoopMeInterstitialShow(final LoopMeInterstitial mpInterstitial) {
                    allCallbacks.onImpression(LoopMeFullscreenAdapter.this);
                }

                @Override
                public void onLoopMeInterstitialHide(final LoopMeInterstitial mpInterstitial) {
                    allCallbacks.onClose(LoopMeFullscreenAdapter.this);
                }

                // A completed interstitial is reported as a reward that carries an empty Info.
                @Override
                public void onLoopMeInterstitialComplete(final LoopMeInterstitial loopMeInterstitial) {
                    allCallbacks.onReward(LoopMeFullscreenAdapter.this, new AdListener2.Info() {
                    });
                }

                @Override
                public void onLoopMeInterstitialLeaveApp(final LoopMeInterstitial loopMeInterstitial) {
                    allCallbacks.onLeaveApp(LoopMeFullscreenAdapter.this);
                }

                @Override
                public void onLoopMeInterstitialClicked(final LoopMeInterstitial loopMeInterstitial) {
                    allCallbacks.onClick(LoopMeFullscreenAdapter.this);
                }

                // Expiry produces no event.
                @Override
                public void onLoopMeInterstitialExpired(final LoopMeInterstitial loopMeInterstitial) {

                }
            });

            interstitial.load();
            // onRequest is fired as soon as the request is issued, independent of SDK load callbacks.
            allCallbacks.onRequest(this);
            modules.arm();
            // Stored only after the load was issued, so a missing SDK leaves it null and show,
            // destroy and release do nothing.
            this.interstitial = interstitial;

        } while (false);
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void pause(Context context) {

    }

    @Override
    public void destroy(Context context) {
        if (null != interstitial) {
            interstitial.destroy();
        }
    }

    @Override
    public void show() {
        // Returns silently when nothing was loaded or the ad is not ready yet; no failure is
        // reported to listeners.
        if (null == interstitial || !interstitial.isReady()) {
            return;
        }

        interstitial.show();

        // The shown notice is posted right after show() is called; the SDK's own show callback
        // separately reports an impression.
        AdUtils.postAdShown(mainHandler, loadCallback, this);
    }

    @Override
    public void release() {
        if (null != interstitial) {
            interstitial.destroy();
        }
    }
}
