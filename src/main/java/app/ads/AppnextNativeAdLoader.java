/*
 * Requests a batch of Appnext native ads through one AppnextAPI and wraps each result in an
 * AppnextNativeAd that shares that API. Each wrapped ad is loaded with a listener that re-raises
 * its display, click, reward, leave and close events on the loader's group, so callers see every
 * event as coming from the loader. getAds exposes the list only after the SDK reports success, and
 * release finishes the shared API once on behalf of every wrapped ad.
 */
package app.ads;

import android.content.Context;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAPI.AppnextAdListener;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppnextNativeAdLoader extends BaseNativeAd2 {
    private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.APPNEXT_NATIVE_LOADER_LOGGER);

    /**
     * Null until onAdsLoaded succeeds; each success replaces the list as a whole.
     */
    private List<NativeAd2> ads;
    /**
     * Finishing this in release ends it for every child as well, because children built with a
     * handed-in API never finish it themselves.
     */
    private AppnextAPI appnextApi;

    @Override
    public void release() {
        if (appnextApi != null) {
            appnextApi.finish();
        }
    }

    @Override
    public void load(final Context context, final Map<String, Object> request, final AdListener2<BaseNativeAd2> listener) {
        this.config = AdUtils.getPlacementConfig(request);
        @SuppressWarnings("rawtypes")
        final AdTracker tracker = new AdTracker();
        final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(request), this);
        final ListenerGroup group = new ListenerGroup(tracker, paramsListener, listener);
        // Unlike the single-ad classes, the group is not kept in a field, because no later method
        // reports to it.
        tracker.start(this, AdUtils.getPlacementInterval(request), group, log);

        if (!AdUtils.isAppnextAvailable()) {
            AdUtils.postAdError(mainHandler, group, this, 6, AdConstants.SDK_UNAVAILABLE_MESSAGE, AdConstants.SDK_UNAVAILABLE_MESSAGE);
            return;
        }

        String placementId = AdUtils.getPlacementSpotId(request);

        // The batch size comes from the placement config's request count and is passed unchanged
        // to setCount.
        int limit = AdUtils.getPlacementConfig(request).getRequestCount();
        // Declared final so the callback can hand this same instance to every child it builds.
        final AppnextAPI appnextApi = new AppnextAPI(context, placementId);
        appnextApi.setAdListener(new AppnextAdListener() {
            @Override
            public void onError(String error) {
                group.onFailure(AppnextNativeAdLoader.this, 1, error, error);
            }

            @Override
            public void onAdsLoaded(ArrayList<AppnextAd> nativeAppInstallAdsList) {
                // On a null or empty list a failure is raised and ads keeps its previous value.
                if (nativeAppInstallAdsList != null && nativeAppInstallAdsList.size() > 0) {
                    List<NativeAd2> ads = new ArrayList<NativeAd2>();
                    for (int i = 0; i < nativeAppInstallAdsList.size(); i++) {
                        AppnextAd nativeAppAd = nativeAppInstallAdsList.get(i);
                        // Null entries are skipped, so the list of wrappers can be shorter than
                        // the SDK's: three entries with one null give two ads.
                        if (nativeAppAd != null) {
                            // Because the child is built with an ad already set, its load only
                            // stores config and a listener and sends no SDK request.
                            AppnextNativeAd nativeAd = new AppnextNativeAd(request, appnextApi, nativeAppAd);
                            // Child events are re-raised as loader events. Child onRequest, onLoad
                            // and onFailure are dropped because the loader reports its own.
                            nativeAd.load(context, request, new AdListener2<NativeAd2>() {
                                @Override
                                public void onReward(NativeAd2 ad, Info params) {
                                    group.onReward(AppnextNativeAdLoader.this, params);
                                }

                                @Override
                                public void onRequest(NativeAd2 result) {
                                }

                                @Override
                                public void onClick(NativeAd2 result) {
                                    group.onClick(AppnextNativeAdLoader.this);
                                }

                                @Override
                                public void onShowFailure(NativeAd2 result) {
                                    group.onShowFailure(AppnextNativeAdLoader.this);
                                }

                                @Override
                                public void onLoad(NativeAd2 result) {
                                }

                                @Override
                                public void onImpression(NativeAd2 result) {
                                    group.onImpression(AppnextNativeAdLoader.this);
                                }

                                @Override
                                public void onFailure(NativeAd2 result, int error, String message, Object original) {
                                }

                                @Override
                                public void onLeaveApp(NativeAd2 result) {
                                    group.onLeaveApp(AppnextNativeAdLoader.this);
                                }

                                @Override
                                public void onRender(NativeAd2 result) {
                                    group.onRender(AppnextNativeAdLoader.this);
                                }

                                @Override
                                public void onShow(NativeAd2 result) {
                                    group.onShow(AppnextNativeAdLoader.this);
                                }

                                @Override
                                public void onClose(NativeAd2 result) {
                                    group.onClose(AppnextNativeAdLoader.this);
                                }
                            });
                            ads.add(nativeAd);
                        }
                    }
                    // The list is assigned before onLoad, so getAds already returns it inside
                    // onLoad handlers.
                    AppnextNativeAdLoader.this.ads = ads;

                    group.onLoad(AppnextNativeAdLoader.this);
                } else {
                    String error = AdConstants.NO_ADS_MESSAGE;
                    group.onFailure(AppnextNativeAdLoader.this, 1, error, error);
                }
            }
        });
        // onRequest and tracker.arm follow the SDK request, and the API is stored last, so release
        // does nothing before this point.
        appnextApi.loadAds(new AppnextAdRequest().setCount(limit));

        group.onRequest(AppnextNativeAdLoader.this);
        tracker.arm();

        this.appnextApi = appnextApi;
    }

    @Override
    public List<NativeAd2> getAds() {
        return ads;
    }
}
