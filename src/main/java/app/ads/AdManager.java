package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the screens: turns a placement id into the configured adapter or waterfall,
 * loads it with the caller's listener, keeps one preloaded ad per placement until its interval
 * runs out, and renders what loads (native and view ads into the request's container, fullscreen
 * and rewarded ads on their own when the request has no container).
 */
public class AdManager {
    private static final Logger2 log = LoggerFactory2.getLogger("AdManager");
    private static AdManager instance;

    private final Map<String, CachedAd> cache = new HashMap<>();
    private ConfigBundle bundle;

    /**
     * Ad events and ad info go to analytics.
     */
    private final AdEventHub.EventListener eventListener = new AdEventHub.EventListener() {
        @Override
        public void onEvent(String key, String action, String label) {
            EventTracker.track(key, action, null, Collections.<String, Object>singletonMap("label", label));
        }

        @Override
        public void onEventMap(String key, Map<String, Object> params) {
            EventTracker.track(key, null, null, params);
        }
    };

    /**
     * Fires the offers' tracking URLs off the main thread; producer ids are only logged.
     */
    private final MediationConfig mediation = new MediationConfig() {
        @Override
        public void track(final String url) {
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream in = new URL(url).openStream();
                        in.close();
                    } catch (Exception e) {
                        log.warn("tracking failed: " + e);
                    }
                }
            });
        }

        @Override
        public void report(String id) {
            log.info("app install impression: " + id);
        }
    };

    /**
     * Starts AdCel with the first activity, follows the activities for AdCel, and puts the
     * skip/close panel over the ad activity that was just shown.
     */
    private final Application.ActivityLifecycleCallbacks lifecycle = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AdCelSdk.initSdk(activity, bundle.getSettings());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            AdCelSdk.resumeSdk(activity);
            if (AdUtils.isAdActivity(activity)) {
                AdUtils.handlePendingShow(activity, AdUtils.getCloseDelay(bundle));
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AdCelSdk.pauseSdk(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AdCelSdk.destroySdk(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    };

    private final Context context;

    public static synchronized AdManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A new application (a restarted process) gets a new manager, not the old one's cache.
        if (instance == null || instance.context != app) {
            instance = new AdManager(app);
        }
        return instance;
    }

    private AdManager(Context context) {
        this.context = context;
        bundle = ConfigBundle.createDefault(context);
        CacheConfig settings = bundle.getSettings();
        // The SDKs are started here, once; AdCel needs an activity and starts with the first one.
        InMobiSdkHelper.initSdk(context, AdUtils.getAppId(settings, null));
        StartAppHelper.init(context, settings.getTag(), settings.getNote(), settings.isFlagThree());
        AppnextInitializer.initialize(context);
        FacebookAdParser.init(context);
        AdMobNativeParser.initVersion(context);
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycle);
        }
    }

    /**
     * Replaces the ad configuration (a served or saved copy) and drops the preloaded ads.
     */
    public void setConfig(ConfigBundle config) {
        for (CachedAd entry : cache.values()) {
            entry.ad.release();
        }
        cache.clear();
        bundle = config;
    }

    /**
     * Delivers the preloaded ad of the placement if there is one, else loads one. The ad is
     * rendered before the listener hears onLoad; its later events reach the listener.
     */
    public void loadAd(final Context context, final AdRequest2 request, final AdListener2 listener) {
        final CachedAd entry = takeCached(request.placementId);
        if (entry == null) {
            fetch(context, request, listener, false);
            return;
        }
        entry.relay.target = listener;
        AdProvider.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                renderAd(context, entry.ad, request);
                if (listener != null) {
                    listener.onLoad(entry.ad);
                }
            }
        });
    }

    /**
     * Preloads an ad for the placement and keeps it until its interval runs out; nothing is shown.
     * The listener may be null.
     */
    public void requestAd(Context context, AdRequest2 request, AdListener2 listener) {
        fetch(context, request, listener, true);
    }

    public boolean hasCachedAd(String placementId) {
        return peekCached(placementId) != null;
    }

    /**
     * Native and view ads go into the request's container; without a container a fullscreen or
     * rewarded ad shows itself. Other ads are left alone.
     */
    public void renderAd(Context context, AdProvider ad, AdRequest2 request) {
        ManagedAd view = asAdView(ad);
        ViewGroup container = request != null ? request.container : null;
        if (container != null) {
            if (view instanceof NativeAd2) {
                View v = ((NativeAd2) view).createView(context, new AdRenderContext(request.viewBinder), container);
                if (v != null && v.getParent() == null) {
                    container.removeAllViews();
                    container.addView(v);
                }
            } else if (view instanceof ViewAd) {
                container.removeAllViews();
                // With the binder's layout, the ad goes into the layout's media view, as a native
                // ad's media does.
                AdViewHolder holder = new AdRenderContext(request.viewBinder).createHolder(container);
                if (holder != null && holder.getMediaView() instanceof ViewGroup) {
                    container.addView(holder.getRoot());
                    container = (ViewGroup) holder.getMediaView();
                }
                ViewAd.attachTo((ViewAd) view, container);
            }
            return;
        }
        if (view instanceof FullscreenAd || view instanceof ReloadableAd || view instanceof AdLifecycle) {
            AdUtils.storePendingSkip(view, bundle.getSkipConfig());
        }
        if (view instanceof FullscreenAd) {
            ((FullscreenAd) view).show();
        } else if (view instanceof ReloadableAd) {
            ((ReloadableAd) view).show();
        } else if (view instanceof AdLifecycle) {
            ((AdLifecycle) view).show();
        }
    }

    /**
     * The ad behind a provider: a waterfall's loaded candidate, the ad itself, or null.
     */
    public static ManagedAd asAdView(AdProvider ad) {
        if (ad instanceof NativeAdapter) {
            return ((NativeAdapter) ad).getAdView();
        }
        return ad instanceof ManagedAd ? (ManagedAd) ad : null;
    }

    private void fetch(Context context, AdRequest2 request, AdListener2 listener, boolean toCache) {
        Relay relay = new Relay(context, request, listener, toCache);
        CacheConfig settings = bundle.getSettings();
        ConfigRecord zone = bundle.getZone(request.placementId);
        AdSettings2 placement = AdUtils.getPlacementFromConfig(zone);
        AdProvider ad = null;
        if (zone != null && settings.isEnabled() && zone.isEnabled() && AdUtils.passesShowChance(zone)
                && (placement != null || AdStrings.MODE_CANDIDATE_CHAIN.equalsIgnoreCase(zone.getLabel()))) {
            ad = AdUtils.createAdapterFor(zone, placement);
        }
        if (ad == null) {
            ad = new NullAd();
        }
        Map<String, Object> params = new HashMap<>();
        AdUtils.setAdType(params, request);
        if (request.width > 0 && request.height > 0) {
            // Read back as the ad size (AdUtils.getAdvertIdOrSession).
            AdUtils.setSessionId(params, AdUtils.formatSize(request.width, request.height));
        }
        AdUtils.setSelectedPlacement(params, AdUtils.selectPlacementById(settings, zone, bundle.getPlacements()));
        if (request.placementId != null) {
            AdUtils.setRequest(params, new AdEventReporter<AdProvider>(eventListener, request.placementId, null));
        }
        AdUtils.setMediation(params, mediation);
        AdUtils.loadAd(context, ad, settings, zone, placement, params, relay);
    }

    private CachedAd peekCached(String placementId) {
        CachedAd entry = cache.get(placementId);
        if (entry != null && SystemClock.elapsedRealtime() >= entry.expiresAt) {
            cache.remove(placementId);
            entry.ad.release();
            entry = null;
        }
        return entry;
    }

    private CachedAd takeCached(String placementId) {
        CachedAd entry = peekCached(placementId);
        if (entry != null) {
            cache.remove(placementId);
        }
        return entry;
    }

    private static class CachedAd {
        final AdProvider ad;
        final long expiresAt;
        final Relay relay;

        CachedAd(AdProvider ad, long expiresAt, Relay relay) {
            this.ad = ad;
            this.expiresAt = expiresAt;
            this.relay = relay;
        }
    }

    /**
     * Stands between an adapter and the caller. The first onLoad or onFailure settles the load:
     * a preload goes into the cache, a load is rendered. Every event then goes to the current
     * target, which a cache hit swaps for the new caller.
     */
    private class Relay implements AdListener2<AdProvider> {
        final Context context;
        final AdRequest2 request;
        final boolean toCache;
        AdListener2 target;
        boolean settled;

        Relay(Context context, AdRequest2 request, AdListener2 target, boolean toCache) {
            this.context = context;
            this.request = request;
            this.target = target;
            this.toCache = toCache;
        }

        @Override
        public void onLoad(AdProvider ad) {
            if (settled) {
                return;
            }
            settled = true;
            if (toCache) {
                ManagedAd view = asAdView(ad);
                long interval = AdUtils.getIntervalFor(bundle.getSettings(), view != null ? view.getConfig() : null);
                CachedAd old = cache.put(request.placementId, new CachedAd(ad, SystemClock.elapsedRealtime() + interval, this));
                if (old != null) {
                    old.ad.release();
                }
            } else {
                renderAd(context, ad, request);
            }
            if (target != null) {
                target.onLoad(ad);
            }
        }

        @Override
        public void onFailure(AdProvider ad, int errorCode, String errorMsg, Object error) {
            if (settled) {
                return;
            }
            settled = true;
            if (target != null) {
                target.onFailure(ad, errorCode, errorMsg, error);
            }
        }

        @Override
        public void onReward(AdProvider ad, Info info) {
            if (target != null) {
                target.onReward(ad, info);
            }
        }

        @Override
        public void onClose(AdProvider ad) {
            if (target != null) {
                target.onClose(ad);
            }
        }

        @Override
        public void onRequest(AdProvider ad) {
            if (target != null) {
                target.onRequest(ad);
            }
        }

        @Override
        public void onRender(AdProvider ad) {
            if (target != null) {
                target.onRender(ad);
            }
        }

        @Override
        public void onShow(AdProvider ad) {
            if (target != null) {
                target.onShow(ad);
            }
        }

        @Override
        public void onImpression(AdProvider ad) {
            if (target != null) {
                target.onImpression(ad);
            }
        }

        @Override
        public void onClick(AdProvider ad) {
            if (target != null) {
                target.onClick(ad);
            }
        }

        @Override
        public void onLeaveApp(AdProvider ad) {
            if (target != null) {
                target.onLeaveApp(ad);
            }
        }

        @Override
        public void onShowFailure(AdProvider ad) {
            if (target != null) {
                target.onShowFailure(ad);
            }
        }
    }

    /**
     * Stands for an ad when the placement has no zone or its zone is off: loading fails at once
     * (posted) with code 7.
     */
    public static class NullAd implements AdProvider<NullAd> {
        @Override
        public void load(Context context, Map<String, Object> param, AdListener2<NullAd> listener) {
            AdUtils.postAdError(mainHandler, listener, this, 7, "no ad for this placement", null);
        }

        @Override
        public void release() {
        }
    }

    /**
     * An ad request: the placement id, the size, and for native and view ads the container and
     * the binder of the native layout. The remaining fields are read by the adapters.
     */
    public static class AdRequest2 {
        public final String placementId;
        public int width;
        public int height;
        public ViewGroup container;
        public AdViewBinder viewBinder;
        /** Overrides the zone's active flag when set. */
        public Boolean skipPrivacy;
        /** The URL offer then reports clicks and views as events instead of opening the URL. */
        public boolean sendEvents;
        /** Supplies a ready offer to the URL offer ad; none of the screens sets one. */
        public OfferSupplier dataSupplier;

        AdRequest2(String placementId) {
            this.placementId = placementId;
        }

        public interface OfferSupplier {
            UserProfile getConfig();
        }

        public static class AdRequestBuilder {
            private final AdRequest request;

            public AdRequestBuilder(Context context, String placementId) {
                request = new AdRequest(placementId);
            }

            public AdRequestBuilder setSize(int width, int height) {
                request.width = width;
                request.height = height;
                return this;
            }

            public AdRequestBuilder setContainer(ViewGroup container) {
                request.container = container;
                return this;
            }

            public AdRequestBuilder setViewBinder(AdViewBinder viewBinder) {
                request.viewBinder = viewBinder;
                return this;
            }

            public AdRequest build() {
                return request;
            }
        }
    }

    /**
     * The same request under the name some screens use; its builders are AdRequestBuilder and
     * Builder.
     */
    public static class AdRequest extends AdRequest2 {
        AdRequest(String placementId) {
            super(placementId);
        }

        public static class Builder extends AdRequestBuilder {
            public Builder(Context context, String placementId) {
                super(context, placementId);
            }
        }
    }
}
