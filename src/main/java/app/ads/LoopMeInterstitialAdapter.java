/*
 * Adapts a LoopMe interstitial to the FullscreenAd contract. load checks that the SDK is
 * available, gets the interstitial for the placement, routes its listener callbacks into one
 * listener group, then issues the load, fires onRequest and arms the tracker. show displays the ad
 * only once it is ready and posts a shown notice to the stored listener group. release destroys
 * the interstitial if load got far enough to store it.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.loopme.LoopMeInterstitial;
import com.loopme.common.LoopMeError;

import java.util.Map;

public class LoopMeInterstitialAdapter extends FullscreenAd {
    private static final Logger log = LoggerFactory.getLogger(AdConstants.LOOPME_INTERSTITIAL);

    private LoopMeInterstitial interstitial;
    /**
     * Assigned before the SDK check, so it is non-null even when load fails early.
     */
    private AdListener2<FullscreenAd> loadCallback;

    @Override
    public void load(Context context, Map<String, Object> config, AdListener2<FullscreenAd> callback) {
        this.config = AdUtils.getPlacementConfig(config);

        AdTracker modules = new AdTracker();
        ParamsAdListener requiredCallback = AdUtils.attachAdUnit(AdUtils.getRequest(config), this);
        AdListener2<FullscreenAd> allCallbacks = new ListenerGroup<>(modules, requiredCallback, callback);
        modules.begin(this, AdUtils.getPlacementInterval(config), allCallbacks, log);

        // Kept so show() can post the shown notice to the same listeners that saw the load.
        this.loadCallback = allCallbacks;

        // The single-pass loop lets the availability check stop load without storing an
        // interstitial.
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
                public void onLoopMeInterstitialLoadSuccess(final LoopMeInterstitial loopMeInterstitial) {
                    allCallbacks.onLoad(LoopMeInterstitialAdapter.this);
                }

                @Override
                public void onLoopMeInterstitialLoadFail(final LoopMeInterstitial loopMeInterstitial, final LoopMeError loopMeError) {
                    // Failures map to code 1, with the LoopMe message as text and the error as
                    // cookie.
                    allCallbacks.onFailure(LoopMeInterstitialAdapter.this, 1, loopMeError.getMessage(), loopMeError);
                }

                @Override
                public void onLoopMeInterstitialShow(final LoopMeInterstitial loopMeInterstitial) {
                    allCallbacks.onImpression(LoopMeInterstitialAdapter.this);
                }

                @Override
                public void onLoopMeInterstitialHide(final LoopMeInterstitial loopMeInterstitial) {
                    allCallbacks.onClose(LoopMeInterstitialAdapter.this);
                }

                @Override
                public void onLoopMeInterstitialComplete(final LoopMeInterstitial loopMeInterstitial) {
                    // Completion is turned into a reward with an empty Info.
                    allCallbacks.onReward(LoopMeInterstitialAdapter.this, new AdListener2.Info() {
                    });
                }

                @Override
                public void onLoopMeInterstitialLeaveApp(final LoopMeInterstitial loopMeInterstitial) {
                    allCallbacks.onLeaveApp(LoopMeInterstitialAdapter.this);
                }

                @Override
                public void onLoopMeInterstitialClicked(final LoopMeInterstitial loopMeInterstitial) {
                    allCallbacks.onClick(LoopMeInterstitialAdapter.this);
                }

                @Override
                public void onLoopMeInterstitialExpired(final LoopMeInterstitial loopMeInterstitial) {

                }
            });

            interstitial.load();
            // onRequest is fired right after load() is requested, not from the SDK listener, so it
            // never waits on the network.
            allCallbacks.onRequest(this);
            modules.arm();
            // Stored last, so show and release act only on an interstitial whose load was issued.
            this.interstitial = interstitial;

        } while (false);
    }

    @Override
    public void show() {
        // No load yet, or an ad not ready, makes show a silent no-op.
        if (null == interstitial || !interstitial.isReady()) {
            return;
        }

        interstitial.show();

        // After one show the ad is reported shown, so callers must load again for the next one.
        AdUtils.postAdShown(mainHandler, loadCallback, this);
    }

    @Override
    public void release() {
        // A no-op when load never stored an interstitial.
        if (null != interstitial) {
            interstitial.destroy();
        }
    }
}
