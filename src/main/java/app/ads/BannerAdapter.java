/*
 * Wraps a Facebook Audience Network AdView as a ViewAd. load() builds a listener group from a
 * tracker, a params listener and the caller's listener. It posts an error when an enabled
 * placement finds the Facebook app missing or when the SDK is unavailable; otherwise it creates
 * the AdView and starts loading it. SDK callbacks forward load, error, click and impression events
 * to the group, and on load the banner markup is parsed into params and reported. createView()
 * returns the view that load() kept, and release() destroys it.
 */
package app.ads;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.Map;

public class BannerAdapter extends ViewAd {
    private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.LOG_TAG_BANNER);

    private AdView adView;

    /**
     * Maps a size name to an AdSize. The five named sizes match ignoring case, and any other
     * string is handed to AdUtils.parsePoint; a point of 300 by 250 gives new AdSize(300, 250).
     * Null or unparsable input falls back to BANNER_HEIGHT_50.
     */
    public static AdSize sizeFromName(String sizeName) {
        if (sizeName == null) {
            return AdSize.BANNER_HEIGHT_50;
        }
        if (sizeName.equalsIgnoreCase("BANNER_320_50")) {
            return AdSize.BANNER_320_50;
        } else if (sizeName.equalsIgnoreCase("INTERSTITIAL")) {
            return AdSize.INTERSTITIAL;
        } else if (sizeName.equalsIgnoreCase("BANNER_HEIGHT_50")) {
            return AdSize.BANNER_HEIGHT_50;
        } else if (sizeName.equalsIgnoreCase("BANNER_HEIGHT_90")) {
            return AdSize.BANNER_HEIGHT_90;
        } else if (sizeName.equalsIgnoreCase("RECTANGLE_HEIGHT_250")) {
            return AdSize.RECTANGLE_HEIGHT_250;
        } else {
            Point point = AdUtils.parsePoint(sizeName);
            if (point == null) {
                return AdSize.BANNER_HEIGHT_50;
            } else {
                return new AdSize(point.x, point.y);
            }
        }
    }

    @Override
    public void release() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void load(final Context context, final Map<String, Object> params, AdListener2<ViewAd> adListener) {
        this.config = AdUtils.getPlacementConfig(params);
        final AdTracker<ViewAd> tracker = new AdTracker<>();
        final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(params), this);
        final ListenerGroup<ViewAd> group = new ListenerGroup<>(tracker, paramsListener, adListener);
        // The tracker is configured with the placement interval before any event can reach the
        // group, and it is armed only after the request is recorded.
        tracker.configure(this, AdUtils.getPlacementInterval(params), group, log);
        // The installed-app check applies only when the placement is enabled, and a failure posts
        // error code 9.
        if (AdUtils.isPlacementEnabled(params)) {
            if (!FacebookAdParser.isFacebookInstalled(context)) {
                AdUtils.postAdError(mainHandler, group, this, 9, AdConstants.ERROR_APP_NOT_INSTALLED,
                        AdConstants.ERROR_APP_NOT_INSTALLED);
                return;
            }
        }
        // When the SDK is unavailable, error code 6 is posted and no view is created.
        if (!AdUtils.isFacebookAudienceAvailable()) {
            AdUtils.postAdError(mainHandler, group, this, 6, AdConstants.ERROR_SDK_MISSING,
                    AdConstants.ERROR_SDK_MISSING);
            return;
        }

        final String placementId = AdUtils.getPlacementSpotId(params);
        // The size name is taken from the advert-id-or-session parameter.
        AdSize adSize = sizeFromName(AdUtils.getAdvertIdOrSession(params));
        final AdView adView = new AdView(context, placementId, adSize);

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                group.onFailure(BannerAdapter.this, 1, error.getErrorMessage(), error);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Reads this.adView, which load() assigns after loadAd(). params stay null when
                // the markup field is absent, holds no store URL, or parsing throws.
                BannerAdapter.this.params = FacebookAdParser.fromBannerView(BannerAdapter.this.adView);
                // The info key is the prefix, an underscore and this adapter's type name.
                AdUtils.reportAdInfo(paramsListener,
                        AdConstants.AD_INFO_KEY_PREFIX + "_" + AdUtils.getTypeName(BannerAdapter.this), BannerAdapter.this.params);

                group.onLoad(BannerAdapter.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                group.onClick(BannerAdapter.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                group.onImpression(BannerAdapter.this);
            }
        });
        // loadAd() runs before onRequest and tracker.arm(), so a synchronous callback from the
        // SDK would reach the group before the request is recorded.
        adView.loadAd();
        group.onRequest(this);
        tracker.arm();
        // Show reporting is attached to the view itself, together with the ad-enabled flag from
        // params.
        AdUtils.attachShowListener(log, mainHandler, adView, BannerAdapter.this, group,
                AdUtils.isAdEnabled(params));
        // Assigned last, so createView() returns null and release() does nothing until load()
        // reaches this point.
        this.adView = adView;
    }

    @Override
    public void pause2() {
    }

    @Override
    public void resume2() {
    }

    @Override
    public View createView() {
        return adView;
    }
}
