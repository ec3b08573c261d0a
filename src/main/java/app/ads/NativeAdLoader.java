/*
 * Requests a batch of StartApp native ads and exposes each one as a NativeAdItem2 through getAds.
 * load puts a watchdog, a params reporter and the caller's listener into one group and sends the
 * request. On success it wraps every non-null returned detail in an item that shares the same
 * StartApp holder. Each item is then loaded with a listener that re-sends its render, show,
 * impression, click, close, reward, leave-app and show-failure events to the group as the loader's
 * own. The items' load, failure and request events are dropped, and the loader sends a single
 * onLoad once all items are built.
 */
package app.ads;

import android.content.Context;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAdLoader extends BaseNativeAd2 {
    private static final Logger2 loadTag = LoggerFactory2.getLogger(AdConstants.NATIVE_LOADER_TAG);
    private StartAppNativeAd nativeAd;
    /**
     * Null until the first successful response; replaced as a whole on each success.
     */
    private List<NativeAd2> nativeAds;

    public NativeAdLoader() {
    }

    @Override
    public void load(Context context, Map<String, Object> params, final AdListener2<BaseNativeAd2> listener) {
        // The ad count below comes from a separate getPlacementConfig call, not from this field.
        this.config = AdUtils.getPlacementConfig(params);
        AdTracker watchdog = new AdTracker();
        ParamsAdListener paramsAdListener = AdUtils.attachAdUnit(AdUtils.getRequest(params), this);
        // Group order is watchdog, params reporter, then the caller's listener, so the watchdog
        // hears each event first.
        final AdListener2 listener2 = new ListenerGroup<>(watchdog, paramsAdListener, listener);
        watchdog.start(this, AdUtils.getPlacementInterval(params), listener2, loadTag);
        if (!AdUtils.isStartAppAvailable()) {
            AdUtils.postAdError(this.mainHandler, listener2, this, 6, AdConstants.MSG_SDK_UNAVAILABLE, AdConstants.MSG_SDK_UNAVAILABLE);
        } else if (StartAppHelper.isInitialized()) {
            // getAds can hold fewer items than this count, because null details are skipped.
            int adsNumber = AdUtils.getPlacementConfig(params).getAdsNumber();
            final StartAppNativeAd adHolder = new StartAppNativeAd(context);
            adHolder.loadAd(new NativeAdPreferences().setAdsNumber(adsNumber).setAutoBitmapDownload(false).setPrimaryImageSize(4).setSecondaryImageSize(2), new AdEventListener() {
                @Override
                public void onReceiveAd(Ad ad) {
                    List nativeAdsResult = adHolder.getNativeAds();
                    if (nativeAdsResult == null || nativeAdsResult.size() <= 0) {
                        listener2.onFailure(NativeAdLoader.this, 1, AdConstants.MSG_NO_ADS, AdConstants.MSG_NO_ADS);
                        return;
                    }
                    List adItems = new ArrayList();
                    int i = 0;
                    while (i < nativeAdsResult.size()) {
                        NativeAdDetails details = (NativeAdDetails) nativeAdsResult.get(i);
                        // Null entries are skipped, so a response made only of nulls still ends in
                        // onLoad with an empty list.
                        if (details != null) {
                            // Every item shares adHolder, which makes its click handler active at
                            // once.
                            NativeAdItem2 item = new NativeAdItem2(context, params, adHolder, details);
                            // forward the item's events to this loader's listeners, except load, failure and show
                            item.load(context, params, new AdListener2<NativeAd2>() {
                                @Override
                                public void onLoad(NativeAd2 ad) {
                                }

                                @Override
                                public void onFailure(NativeAd2 ad, int errorCode, String errorMessage, Object cause) {
                                }

                                @Override
                                public void onReward(NativeAd2 ad, Info info) {
                                    // Events are re-sent as the loader's, so the listeners cannot
                                    // tell which item fired them.
                                    listener2.onReward(NativeAdLoader.this, info);
                                }

                                @Override
                                public void onClose(NativeAd2 ad) {
                                    listener2.onClose(NativeAdLoader.this);
                                }

                                @Override
                                public void onRequest(NativeAd2 ad) {
                                }

                                @Override
                                public void onRender(NativeAd2 ad) {
                                    listener2.onRender(NativeAdLoader.this);
                                }

                                @Override
                                public void onShow(NativeAd2 ad) {
                                    listener2.onShow(NativeAdLoader.this);
                                }

                                @Override
                                public void onImpression(NativeAd2 ad) {
                                    listener2.onImpression(NativeAdLoader.this);
                                }

                                @Override
                                public void onClick(NativeAd2 ad) {
                                    listener2.onClick(NativeAdLoader.this);
                                }

                                @Override
                                public void onLeaveApp(NativeAd2 ad) {
                                    listener2.onLeaveApp(NativeAdLoader.this);
                                }

                                @Override
                                public void onShowFailure(NativeAd2 ad) {
                                    listener2.onShowFailure(NativeAdLoader.this);
                                }
                            });
                            adItems.add(item);
                        }
                        i++;
                    }
                    // The list is set before onLoad so that listeners can call getAds from inside
                    // it.
                    NativeAdLoader.this.nativeAds = adItems;
                    listener2.onLoad(NativeAdLoader.this);
                }

                @Override
                public void onFailedToReceiveAd(Ad ad) {
                    // A failed request reports code 1 with the same text as message and cause,
                    // just as an empty response does.
                    listener2.onFailure(NativeAdLoader.this, 1, "fail", "fail");
                }
            });
            // onRequest fires and the watchdog is armed as soon as the request is sent, before any ad
            // arrives.
            listener2.onRequest(this);
            watchdog.arm();
            // The holder is kept only when a request was sent.
            this.nativeAd = adHolder;
        } else {
            AdUtils.postAdError(this.mainHandler, listener2, this, 4, "not inited", "not inited");
        }
    }

    @Override
    public void release() {
    }

    @Override
    public List<NativeAd2> getAds() {
        // Null before a successful load.
        return nativeAds;
    }
}
