/*
 * Serves AdMob banners as a view. load() builds either a classic AdView or a NativeExpressAdView,
 * chosen by a flag in the placement limit, starts the request, and relays the SDK callbacks to a
 * listener group that also feeds an AdTracker. createView() returns whichever view load stored,
 * and release, pause2 and resume2 forward to that view's lifecycle calls. Before load, or when the
 * SDK is unavailable, the view field stays null: createView returns null and the lifecycle methods
 * do nothing.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Map;

public class AdMobBannerAdapter extends ViewAd {
    private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.ADMOB_BANNER_TAG);
    /**
     * Holds either an AdView or a NativeExpressAdView; the instanceof checks below pick the
     * matching call.
     */
    private ViewGroup adView;

    @Override
    public void release()
    {
        // Destroys whichever SDK view type was created; does nothing while no view exists.
        if (adView instanceof AdView) {
            ((AdView) adView).destroy();
        }
        if (adView instanceof NativeExpressAdView) {
            ((NativeExpressAdView) adView).destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> params, AdListener2<ViewAd> listener){
        config = AdUtils.getPlacementConfig(params);
        AdTracker resultAdTracker = new AdTracker();
        ParamsAdListener<ViewAd> paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(params), this);
        AdListener2<ViewAd> resultAdListener = new ListenerGroup<ViewAd>(resultAdTracker, paramsListener, listener);
        resultAdTracker.init(this, AdUtils.getPlacementInterval(params), resultAdListener, log);
        if (!AdUtils.isAdMobAvailable()) {
            // Code 6 is posted without any request, and the tracker is never armed.
            AdUtils.postAdError(mainHandler, resultAdListener, this, 6, AdConstants.SDK_UNAVAILABLE_MESSAGE, AdConstants.SDK_UNAVAILABLE_MESSAGE);
        } else {
            String token = AdUtils.getPlacementSpotId(params);
            int limit = AdUtils.getPlacementLimit(params);
            // When the ElevationFlags.ONE bit is set in the limit, a native express view is used
            // with a small-rectangle default size; otherwise a smart banner is used.
            boolean native_ad = Serializer.hasFlag(limit, ElevationFlags.ONE);
            AdSize defAd = native_ad ? AdMobNativeParser.SMALL_RECTANGLE_SIZE : AdSize.SMART_BANNER;
            // The default size goes to AdMobNativeParser.toAdSize together with the advert id or
            // session value.
            AdSize adSize = AdMobNativeParser.toAdSize(AdUtils.getAdvertIdOrSession(params), defAd);
            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    AdMobBannerAdapter.this.params = AdMobNativeParser.fromView(AdMobBannerAdapter.this.adView);
                    // The report key joins the prefix, the type name and the limit with
                    // underscores; with a limit of 1 it ends in "_1".
                    AdUtils.reportAdInfo(paramsListener, AdConstants.AD_INFO_PREFIX + "_" + AdUtils.getTypeName(AdMobBannerAdapter.this) + "_" + limit, AdMobBannerAdapter.this.params);
                    resultAdListener.onLoad(AdMobBannerAdapter.this);
                }

                @Override
                public void onAdClosed() {
                    resultAdListener.onClose(AdMobBannerAdapter.this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Failures carry code 1, with the SDK code and its name.
                    resultAdListener.onFailure(AdMobBannerAdapter.this, 1, AdMobNativeParser.errorCodeName(errorCode), errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    resultAdListener.onLeaveApp(AdMobBannerAdapter.this);
                }

                @Override
                public void onAdOpened() {
                    // Opening the ad is reported as a click.
                    resultAdListener.onClick(AdMobBannerAdapter.this);
                }
            };
            if (!native_ad) {
                AdView adView = new AdView(context);
                adView.setAdSize(adSize);
                adView.setAdUnitId(token);
                adView.setAdListener(adListener);
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                String testDevice = AdUtils.getSpotId(params);
                // A non-empty spot id is registered as a test device on the request.
                if (!StringUtils2.isEmpty(testDevice)) {
                    adRequestBuilder.addTestDevice(testDevice);
                }
                adView.loadAd(adRequestBuilder.build());
                // onRequest fires right after loadAd, before any load callback.
                resultAdListener.onRequest(this);
                resultAdTracker.arm();
                // Impressions are reported only when AdUtils.isAdEnabled says so for these params.
                AdUtils.attachShowListener(log, mainHandler, adView, this, resultAdListener, AdUtils.isAdEnabled(params));
                this.adView = adView;
            } else {
                NativeExpressAdView adView = new NativeExpressAdView(context);
                // Only the native express branch sets wrap-content layout params on the view.
                adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adView.setAdSize(adSize);
                adView.setAdUnitId(token);
                adView.setAdListener(adListener);
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                String testDevice = AdUtils.getSpotId(params);
                if (!StringUtils2.isEmpty(testDevice)) {
                    adRequestBuilder.addTestDevice(testDevice);
                }
                adView.loadAd(adRequestBuilder.build());
                resultAdListener.onRequest(this);
                resultAdTracker.arm();
                AdUtils.attachShowListener(log, mainHandler, adView, this, resultAdListener, AdUtils.isAdEnabled(params));
                this.adView = adView;
            }
        }
    }

    @Override
    public View createView()
    {
        return adView;
    }

    @Override
    public void pause2()
    {
        // Pauses whichever SDK view type was created.
        if (adView instanceof AdView) {
            ((AdView) adView).pause();
        }
        if (adView instanceof NativeExpressAdView) {
            ((NativeExpressAdView) adView).pause();
        }
    }

    @Override
    public void resume2()
    {
        // Resumes whichever SDK view type was created.
        if (adView instanceof AdView) {
            ((AdView) adView).resume();
        }
        if (adView instanceof NativeExpressAdView) {
            ((NativeExpressAdView) adView).resume();
        }
    }
}
