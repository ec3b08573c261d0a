/*
 * Requests a batch of Facebook native ads through one NativeAdsManager. When the manager reports
 * them, each is wrapped in a FacebookNativeAd and the list is published for getAds. Each wrapper's
 * load only attaches listeners, because the wrapper already holds a loaded ad. The wrapper's
 * interaction events are re-sent to this loader's ListenerGroup under the loader itself, while its
 * load, failure and request events are dropped. The batch as a whole reports request, load and
 * failure through the same group.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads up to the configured limit of Facebook native ads through a NativeAdsManager and exposes
 * them as FacebookNativeAd instances through getAds.
 */
public class FacebookNativeAdsLoader extends BaseNativeAd2 {
    private static final Logger LOGGER = LoggerFactory.getLogger(AdConstants.cl);

    private NativeAdsManager nativeAdsManager;
    /**
     * Null until onAdsLoaded runs. After that it holds the wrapped ads, which may be fewer than
     * the limit or none.
     */
    private List<NativeAd2> loadedAds;

    @Override
    public void load(Context context, final Map<String, Object> options, final AdListener2<BaseNativeAd2> listener) {
        //config
        this.config = AdUtils.getPlacementConfig(options);

        //监听
        final AdTracker<BaseNativeAd2> tracker = new AdTracker<BaseNativeAd2>();
        final ParamsAdListener<BaseNativeAd2> paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(options), this);
        final ListenerGroup<BaseNativeAd2> listenerGroup = new ListenerGroup<BaseNativeAd2>(tracker, paramsListener, listener);
        tracker.track(this, AdUtils.getPlacementInterval(options), listenerGroup, LOGGER);

        // Code 9 is used when the placement flag requires the Facebook app and it is missing, and
        // code 6 when the audience SDK is absent. Both are posted and stop the load.
        if (AdUtils.isPlacementEnabled(options) && !FacebookAdParser.isFacebookInstalled(context)) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 9, AdConstants.dW, AdConstants.dW);
            return;
        }

        //audience
        if (!AdUtils.isFacebookAudienceAvailable()) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 6, AdConstants.ds, AdConstants.ds);
            return;
        }

        //载入参数
        final String placementId = AdUtils.getPlacementSpotId(options);
        // The configured limit caps how many ads the manager requests.
        int limit = AdUtils.getPlacementConfig(options).getLimit();
        NativeAdsManager adManager = new NativeAdsManager(context, placementId, limit);
        final NativeAdsManager manager = adManager;
        manager.setListener(new NativeAdsManager.Listener() {
            public void onAdsLoaded() {
                List<NativeAd2> ads = new ArrayList<NativeAd2>();
                // getUniqueNativeAdCount bounds how many times nextNativeAd is read.
                int count = manager.getUniqueNativeAdCount();
                for (int i = 0; i < count; i++) {
                    // This reads through the local manager of this request. Null entries are
                    // skipped, so loadedAds can be shorter than count.
                    NativeAd nativeAd = manager.nextNativeAd();
                    if (nativeAd == null) continue;
                    // The constructor throws IllegalArgumentException for an ad that is not
                    // loaded, which would leave onAdsLoaded before onLoad is called.
                    FacebookNativeAd ad = new FacebookNativeAd(options, nativeAd);
                    // load here reuses the wrapped ad, so it only installs SDK listeners. The
                    // empty onLoad, onFailure and onRequest keep per-ad events of those kinds out
                    // of the loader's group.
                    ad.load(context, options, new AdListener2<NativeAd2>() {
                        public void onLoad(NativeAd2 ad) {
                        }

                        public void onFailure(NativeAd2 ad, int code, String message, Object error) {
                        }

                        public void onReward(NativeAd2 ad, Info info) {
                            listenerGroup.onReward(FacebookNativeAdsLoader.this, info);
                        }

                        public void onClose(NativeAd2 ad) {
                            listenerGroup.onClose(FacebookNativeAdsLoader.this);
                        }

                        public void onRequest(NativeAd2 ad) {
                        }

                        public void onRender(NativeAd2 ad) {
                            listenerGroup.onRender(FacebookNativeAdsLoader.this);
                        }

                        public void onShow(NativeAd2 ad) {
                            listenerGroup.onShow(FacebookNativeAdsLoader.this);
                        }

                        public void onImpression(NativeAd2 ad) {
                            listenerGroup.onImpression(FacebookNativeAdsLoader.this);
                        }

                        public void onClick(NativeAd2 ad) {
                            listenerGroup.onClick(FacebookNativeAdsLoader.this);
                        }

                        public void onLeaveApp(NativeAd2 ad) {
                            listenerGroup.onLeaveApp(FacebookNativeAdsLoader.this);
                        }

                        public void onShowFailure(NativeAd2 ad) {
                            listenerGroup.onShowFailure(FacebookNativeAdsLoader.this);
                        }
                    });
                    ads.add(ad);
                }
                // The list is published before onLoad, so listeners calling getAds see it.
                loadedAds = ads;
                listenerGroup.onLoad(FacebookNativeAdsLoader.this);
            }

            public void onAdError(AdError adError) {
                // Failure code 1 with the message. The AdError itself is not passed on.
                listenerGroup.onFailure(FacebookNativeAdsLoader.this, 1, adError.getErrorMessage(), null);
            }
        });
        // onRequest and tracker.arm run as soon as the request is issued, not when the ads arrive.
        manager.loadAds();
        listenerGroup.onRequest(this);
        tracker.arm();
        this.nativeAdsManager = manager;
    }

    @Override
    public void release() {
    }

    @Override
    public List<NativeAd2> getAds() {
        // Null before onAdsLoaded has run.
        return loadedAds;
    }
}
