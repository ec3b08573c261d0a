/*
 * Adapts a MoPub interstitial to the FullscreenAd contract. load checks that the SDK is available
 * and requires an Activity context. It then creates the interstitial, maps its callbacks onto one
 * listener group, applies the test flag, loads, fires onRequest and arms the tracker. show
 * displays the ad only once it is ready and posts a shown notice. release destroys whatever load
 * stored.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.Map;

public class MoPubInterstitialAdapter extends FullscreenAd {
    private static final Logger log = LoggerFactory.getLogger(AdConstants.MOPUB_INTERSTITIAL);

    private MoPubInterstitial interstitial;
    private AdListener2<FullscreenAd> loadCallback;

    @Override
    public void load(Context context, Map<String, Object> config, AdListener2<FullscreenAd> callback) {
        this.config = AdUtils.getPlacementConfig(config);

        AdTracker modules = new AdTracker();
        ParamsAdListener requiredCallback = AdUtils.attachAdUnit(AdUtils.getRequest(config), this);
        AdListener2<FullscreenAd> allCallbacks = new ListenerGroup<>(modules, requiredCallback, callback);
        modules.begin(this, AdUtils.getPlacementInterval(config), allCallbacks, log);

        // Kept so show() can post the shown event to the same listeners.
        this.loadCallback = allCallbacks;

        // Each failed check breaks out of the single-pass loop with a posted error, leaving the
        // interstitial field null.
        do {
            if (!AdUtils.isMoPubAvailable()) {
                AdUtils.postAdError(mainHandler, allCallbacks, this, 6,
                        AdConstants.ERROR_SDK_UNAVAILABLE, AdConstants.ERROR_SDK_UNAVAILABLE);
                break;
            }

            String placementId = AdUtils.getPlacementSpotId(config);
            // The MoPub constructor takes an Activity, so any other context stops load with error
            // code 2.
            if (!(context instanceof Activity)) {
                AdUtils.postAdError(mainHandler, allCallbacks, this, 2, "context not a activity!", null);
                break;
            }

            MoPubInterstitial interstitial = new MoPubInterstitial((Activity)context, placementId);

            interstitial.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded(MoPubInterstitial mpInterstitial) {
                    allCallbacks.onLoad(MoPubInterstitialAdapter.this);
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial mpInterstitial, MoPubErrorCode errorCode) {
                    // The error code's string form is the failure text, and the code itself is the
                    // cookie.
                    allCallbacks.onFailure(MoPubInterstitialAdapter.this, 1, String.valueOf(errorCode), errorCode);
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    // The SDK's shown callback counts as the impression, apart from the shown
                    // notice that show posts.
                    allCallbacks.onImpression(MoPubInterstitialAdapter.this);
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    allCallbacks.onClick(MoPubInterstitialAdapter.this);
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    allCallbacks.onClose(MoPubInterstitialAdapter.this);
                }
            });

            boolean testing = AdUtils.isTest(config);
            // Test mode is set only when the config enables it.
            if (testing) {
                interstitial.setTesting(testing);
            }

            // onRequest follows the load request right away.
            interstitial.load();
            allCallbacks.onRequest(this);
            modules.arm();
            // Stored only after the load request, so show and release ignore a load that stopped
            // early.
            this.interstitial = interstitial;

        } while (false);
    }

    @Override
    public void show() {
        // Returns without any event when there is no interstitial or it is not ready yet.
        if (null == interstitial || !interstitial.isReady()) {
            return;
        }

        interstitial.show();

        // Each successful show is followed by a shown notice, so one load serves one display.
        AdUtils.postAdShown(mainHandler, loadCallback, this);
    }

    @Override
    public void release() {
        if (null != interstitial) {
            interstitial.destroy();
        }
    }
}
