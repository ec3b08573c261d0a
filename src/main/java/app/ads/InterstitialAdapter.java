/*
 * Wraps a Facebook Audience Network InterstitialAd as a FullscreenAd. load() builds a listener
 * group and fails early when an enabled placement finds the Facebook app missing or when the SDK
 * is unavailable. It then creates the ad, routes its callbacks to the group and starts loading. On
 * load, FacebookAdParser parses the ad's creative, and the result is reported before onLoad.
 * show() displays the ad only after the SDK reports that it has loaded.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Map;

public class InterstitialAdapter extends FullscreenAd {
    private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.LOG_TAG_INTERSTITIAL);

    private InterstitialAd interstitialAd;
    /**
     * The group built in load(); show() reports through it.
     */
    private AdListener2<FullscreenAd> listener;

    @Override
    public void release() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void load(final Context context, final Map<String, Object> params, final AdListener2<FullscreenAd> adListener) {
        this.config = AdUtils.getPlacementConfig(params);
        final AdTracker<FullscreenAd> tracker = new AdTracker<>();

        final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(params), this);
        final ListenerGroup<FullscreenAd> group = new ListenerGroup<>(tracker, paramsListener, adListener);
        tracker.configure(this, AdUtils.getPlacementInterval(params), group, log);
        listener = group;

        // An enabled placement without the Facebook app posts error code 9, and an unavailable SDK
        // posts 6. Neither case creates an ad.
        if (AdUtils.isPlacementEnabled(params)) {
            if (!FacebookAdParser.isFacebookInstalled(context)) {
                AdUtils.postAdError(mainHandler, group,
                        this, 9, AdConstants.ERROR_APP_NOT_INSTALLED, AdConstants.ERROR_APP_NOT_INSTALLED);
                return;
            }
        }
        if (!AdUtils.isFacebookAudienceAvailable()) {
            AdUtils.postAdError(mainHandler, group,
                    this, 6, AdConstants.ERROR_SDK_MISSING, AdConstants.ERROR_SDK_MISSING);
            return;
        }

        final String placementId = AdUtils.getPlacementSpotId(params);

        if (!(context instanceof Activity)) {
        }

        final InterstitialAd interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal is reported to the group as onClose.
                group.onClose(InterstitialAdapter.this);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                group.onFailure(InterstitialAdapter.this, 1, error.getErrorMessage(), error);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Reads the field that load() assigns after loadAd(). A parse failure leaves
                // params null, but onLoad still fires.
                InterstitialAdapter.this.params = FacebookAdParser.fromInterstitial(InterstitialAdapter.this.interstitialAd);
                AdUtils.reportAdInfo(paramsListener,
                        AdConstants.AD_INFO_KEY_PREFIX + "_" + AdUtils.getTypeName(InterstitialAdapter.this), InterstitialAdapter.this.params);
                group.onLoad(InterstitialAdapter.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                group.onClick(InterstitialAdapter.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                group.onImpression(InterstitialAdapter.this);

            }
        });
        // loadAd() comes before onRequest and tracker.arm(), so the order of events assumes the
        // SDK calls back asynchronously.
        interstitialAd.loadAd();
        group.onRequest(this);
        tracker.arm();
        // Assigned last, so show() and release() do nothing until load() reaches this point.
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show() {
        // Returns without posting any event when no ad has loaded.
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            return;
        }
        interstitialAd.show();
        // The shown event is posted after every show, so each loaded ad is shown at most once.
        AdUtils.postAdShown(mainHandler, listener, this);
    }
}
