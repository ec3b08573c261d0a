/*
 * Wraps a MoPub native ad as a NativeAd2. load checks that the SDK is available and needs a view
 * binder from the config. It then registers a static renderer built from that binder, requests six
 * assets, fires onRequest and arms the tracker. The SDK callback stores the loaded ad and reports
 * onLoad. createView renders the stored ad into a new view, posts a rendered notice, attaches the
 * show listener and prepares the view. The text and URL getters all return null, so content is
 * reached only through the rendered view.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;

import java.util.EnumSet;
import java.util.Map;

public class MoPubNativeAdapter extends NativeAd2 {
    private static final Logger log = LoggerFactory.getLogger(AdConstants.MOPUB_NATIVE);

    private MoPubNative nativeLoader;
    private com.mopub.nativeads.NativeAd nativeAd;
    /**
     * The listener group from load; createView sends its rendered and shown events here.
     */
    private AdListener2<app.ads.NativeAd2> loadCallback;
    /**
     * Taken from the config's enabled flag in load and passed to attachShowListener when a view is
     * built.
     */
    private boolean autoRender = true;

    @Override
    public void load(Context context, Map<String, Object> config, AdListener2<app.ads.NativeAd2> callback) {
        this.config = AdUtils.getPlacementConfig(config);

        AdTracker modules = new AdTracker();
        ParamsAdListener requiredCallback = AdUtils.attachAdUnit(AdUtils.getRequest(config), this);
        AdListener2<app.ads.NativeAd2> allCallbacks = new ListenerGroup<>(modules, requiredCallback, callback);
        modules.begin(this, AdUtils.getPlacementInterval(config), allCallbacks, log);

        this.loadCallback = allCallbacks;
        this.autoRender = AdUtils.isAdEnabled(config);

        // The single-pass loop lets a missing SDK or a missing binder break out with a posted
        // error and no loader stored.
        do {
            if (!AdUtils.isMoPubAvailable()) {
                AdUtils.postAdError(mainHandler, allCallbacks, this, 6,
                        AdConstants.ERROR_SDK_UNAVAILABLE, AdConstants.ERROR_SDK_UNAVAILABLE);
                break;
            }

            String placementId = AdUtils.getPlacementSpotId(config);
            AdManager.AdRequest2 adSpec = AdUtils.getAdTypeValue(config);

            // Without a view binder no renderer can be built, so load stops with code 2.
            if (null == adSpec || null == adSpec.viewBinder) {
                AdUtils.postAdError(mainHandler, allCallbacks, this, 2, AdConstants.ERROR_NO_VIEW_BINDER, null);
                break;
            }

            MoPubNative mpNative = new MoPubNative(context, placementId, new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(com.mopub.nativeads.NativeAd nativeAd) {
                    // The loaded ad is kept for createView before the group hears onLoad.
                    MoPubNativeAdapter.this.nativeAd = nativeAd;
                    allCallbacks.onLoad(MoPubNativeAdapter.this);
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    allCallbacks.onFailure(MoPubNativeAdapter.this, 1, String.valueOf(errorCode), errorCode);
                }
            });

            // Only the static renderer is registered, so the ad's renderer, when present, comes
            // from the config's binder.
            mpNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(adSpec.viewBinder.toViewBinder()));
            // The request asks for title, text, call-to-action text, main image, icon image and
            // star rating.
            mpNative.makeRequest(new RequestParameters.Builder()
                    .desiredAssets(
                            EnumSet.of(
                                    RequestParameters.NativeAdAsset.TITLE,
                                    RequestParameters.NativeAdAsset.TEXT,
                                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                                    RequestParameters.NativeAdAsset.STAR_RATING
                            )).build());

            allCallbacks.onRequest(this);
            modules.arm();
            // The loader is stored after the request, and createView refuses to build a view until
            // it is set.
            this.nativeLoader = mpNative;

        } while (false);
    }

    @Override
    public View createView(Context context, AdRenderContext ctx, ViewGroup parent) {
        // nativeAd is set when the SDK reports the load.
        if (null == nativeLoader || null == nativeAd || nativeAd.isDestroyed()) {
            return null;
        }

        MoPubAdRenderer renderer = nativeAd.getMoPubAdRenderer();
        if (null == renderer) {
            return null;
        }

        // The renderer inflates the view into the given parent and fills it from the base native
        // ad.
        View view = renderer.createAdView(context, parent);
        if (null == view) {
            return null;
        }

        renderer.renderAdView(view, nativeAd.getBaseNativeAd());

        // The rendered notice is posted only after the ad's data is bound to the view.
        AdUtils.postAdRendered(mainHandler, loadCallback, this);
        AdUtils.attachShowListener(log, mainHandler, view, this, loadCallback, autoRender);

        // prepare is called on the base ad with the finished view; nothing happens when no ad is
        // stored.
        prepareView(view);
        return view;
    }

    public void prepareView(View view) {
        BaseNativeAd baseAd = null == nativeAd ? null : nativeAd.getBaseNativeAd();
        if (null != baseAd) {
            baseAd.prepare(view);
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getHeadline() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public Object getExtra() {
        return null;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public String formatValue(Object value) {
        // Formats by toString and keeps null as null.
        return null != value ? value.toString() : null;
    }

    @Override
    public void release() {
        // Both the ad and the loader are destroyed when present, in that order.
        if (null != nativeAd) {
            nativeAd.destroy();
        }
        if (null != nativeLoader) {
            nativeLoader.destroy();
        }
    }
}
