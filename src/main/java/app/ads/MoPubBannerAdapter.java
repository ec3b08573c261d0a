/*
 * Wraps a MoPub banner view as a ViewAd. load checks that the SDK is available, creates a
 * MoPubView for the placement and maps its banner callbacks onto one listener group. It then
 * starts the load, fires onRequest, arms the tracker and hands the view to
 * AdUtils.attachShowListener. pause2 and resume2 do nothing; release destroys the view and
 * createView returns it.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.Map;

public class MoPubBannerAdapter extends ViewAd {
    private static final Logger log = LoggerFactory.getLogger(AdConstants.MOPUB_BANNER);

    /**
     * Null until load gets past the SDK check; it is then the view returned by createView.
     */
    private ViewGroup bannerView;

    @Override
    public void load(Context context, Map<String, Object> config, AdListener2<ViewAd> callback) {
        this.config = AdUtils.getPlacementConfig(config);

        AdTracker modules = new AdTracker();
        ParamsAdListener requiredCallback = AdUtils.attachAdUnit(AdUtils.getRequest(config), this);
        AdListener2<ViewAd> allCallbacks = new ListenerGroup<>(modules, requiredCallback, callback);
        modules.begin(this, AdUtils.getPlacementInterval(config), allCallbacks, log);

        // The single-pass loop lets a missing SDK break out before the view is stored.
        do {
            if (!AdUtils.isMoPubAvailable()) {
                AdUtils.postAdError(mainHandler, allCallbacks, this, 6,
                        AdConstants.ERROR_SDK_UNAVAILABLE, AdConstants.ERROR_SDK_UNAVAILABLE);
                break;
            }

            String placementId = AdUtils.getPlacementSpotId(config);
            // A new MoPubView is created on each load call.
            MoPubView bannerView = new MoPubView(context);

            bannerView.setAdUnitId(placementId);
            bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView banner) {
                    allCallbacks.onLoad(MoPubBannerAdapter.this);
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    // The MoPub error code's string form becomes the failure text, and the code
                    // itself is the cookie.
                    allCallbacks.onFailure(MoPubBannerAdapter.this, 1, String.valueOf(errorCode), errorCode);
                }

                @Override
                public void onBannerClicked(MoPubView banner) {
                    allCallbacks.onClick(MoPubBannerAdapter.this);
                }

                // Expanding the banner is reported as an impression and collapsing it as a close.
                @Override
                public void onBannerExpanded(MoPubView banner) {
                    allCallbacks.onImpression(MoPubBannerAdapter.this);
                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {
                    allCallbacks.onClose(MoPubBannerAdapter.this);
                }
            });

            boolean testing = AdUtils.isTest(config);
            // Testing is switched on only when the config asks for it; otherwise the view's own
            // setting is left untouched.
            if (testing) {
                bannerView.setTesting(testing);
            }

            bannerView.loadAd();

            allCallbacks.onRequest(this);
            modules.arm();

            // The enabled flag from the config decides how the attached show listener treats this
            // view.
            AdUtils.attachShowListener(log, mainHandler, bannerView, this, allCallbacks, AdUtils.isAdEnabled(config));
            this.bannerView = bannerView;
        } while (false);
    }

    @Override
    public void pause2() {
    }

    @Override
    public void resume2() {
    }

    @Override
    public void release() {
        // The instanceof test is also false for null, so release is a no-op before a load.
        if (bannerView instanceof MoPubView) {
            ((MoPubView)bannerView).destroy();
        }
    }

    @Override
    public View createView() {
        return bannerView;
    }
}
