/*
 * Turns ad lifecycle callbacks into analytics events. Each callback builds an event key from the
 * placement id, the ad and an event constant through AdUtils.buildKey. It merges the constructor's
 * extra params with the current ParamsProvider's params and hands both to the EventListener
 * delegate. Provider params win when keys collide, and a failure first adds its error code,
 * message and a description of the cause. Clicks on a ManagedAd also record a process-wide
 * timestamp and param map, which getLastTimestamp and getLastParams return.
 */
package app.ads;

import com.facebook.ads.AdError;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.loopme.common.LoopMeError;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AdEventReporter<T extends AdProvider> implements ParamsAdListener<T> {
    /**
     * Shared across all reporters: set only by the last click on a ManagedAd.
     */
    private static long lastTimestamp;
    /**
     * The exact map object passed to the delegate on that click, or null when neither extras nor
     * provider params existed.
     */
    private static Map<String, Object> lastParams;
    private final AdEventHub.EventListener delegate;
    private final Map<String, Object> extraParams;
    /**
     * Not final: setProvider may replace it at any time, and every event reads it again through
     * getParams, so events after a swap carry the new provider's params.
     */
    private ParamsProvider provider;
    private final String placementId;

    public AdEventReporter(AdEventHub.EventListener delegate, String placementId, Map<String, Object> params) {
        if (delegate == null || placementId == null) {
            throw new IllegalArgumentException("can not be null!");
        }
        this.delegate = delegate;
        this.placementId = placementId;
        // The caller's map is wrapped, not copied, so later changes the caller makes to it still
        // show up in events; a null map stays null and mergeParams treats it as absent.
        this.extraParams = params != null ? Collections.unmodifiableMap(params) : null;
    }

    public static long getLastTimestamp() {
        return lastTimestamp;
    }

    public static Map<String, Object> getLastParams() {
        return lastParams;
    }

    /**
     * Builds a new reporter through the constructor, sharing the delegate, placement id, extras
     * and the same provider object rather than copies of them; copy and clone both return this
     * result.
     */
    public AdEventReporter<T> duplicate() {
        AdEventReporter<T> result = new AdEventReporter<>(this.delegate, this.placementId, this.extraParams);
        result.setProvider(this.provider);
        return result;
    }

    @Override
    public ParamsAdListener<T> copy() {
        return duplicate();
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    /**
     * Read on every event; null while no provider has been set.
     */
    public Map<String, Object> getParams() {
        return this.provider != null ? this.provider.getParams() : null;
    }

    @Override
    public void setProvider(ParamsProvider provider) {
        this.provider = provider;
    }

    @Override
    public ParamsProvider getProvider() {
        return this.provider;
    }

    @Override
    public void reportEvent(String key, String action, String label) {
        this.delegate.onEvent(key, action, label);
    }

    /**
     * All lifecycle callbacks use this map form; the three-string form above goes to the
     * delegate's onEvent instead.
     */
    public void reportEvent(String key, Map<String, Object> params) {
        this.delegate.onEventMap(key, params);
    }

    @Override
    public void onLoad(T ad) {
        // Example: extras {a=1, b=2} and provider params {b=3} give {a=1, b=3}; when both are null
        // the delegate receives a null map.
        reportEvent(AdUtils.buildKey(this.placementId, ad, AdConstants.EVENT_LOAD), mergeParams(this.extraParams, getParams()));
    }

    @Override
    public void onFailure(T ad, int errorCode, String errorMessage, Object cause) {
        // A fresh HashMap is needed because extraParams is unmodifiable; the extras themselves
        // stay untouched.
        Map<String, Object> failParams = this.extraParams != null ? new HashMap<>(this.extraParams) : new HashMap<>();
        failParams.put("code", Integer.valueOf(errorCode));
        failParams.put("msg", errorMessage);
        // A null cause puts a null value under err.
        failParams.put("err", errorMessage(cause));
        // The merge runs after code, msg and err are added, so a provider param with one of those
        // keys replaces the failure value.
        reportEvent(AdUtils.buildKey(this.placementId, ad, AdConstants.EVENT_FAILURE), mergeParams(failParams, getParams()));
    }

    @Override
    public void onReward(T ad, Info info) {
        reportEvent(AdUtils.buildKey(this.placementId, ad, AdConstants.EVENT_RESULT), mergeParams(this.extraParams, getParams()));
    }

    @Override
    public void onClose(T ad) {
        reportEvent(AdUtils.buildKey(this.placementId, ad, AdConstants.EVENT_CLICK), mergeParams(this.extraParams, getParams()));
    }

    @Override
    public void onRequest(T ad) {
        reportEvent(AdUtils.buildKey(this.placementId, ad, AdConstants.EVENT_SHOW), mergeParams(this.extraParams, getParams()));
    }

    @Override
    public void onRender(T ad) {
        reportEvent(AdUtils.buildKey(this.placementId, ad, AdConstants.EVENT_DISMISS), mergeParams(this.extraParams, getParams()));
    }

    @Override
    public void onShow(T ad) {
        reportEvent(AdUtils.buildKey(this.placementId, ad, AdConstants.EVENT_CLOSE), mergeParams(this.extraParams, getParams()));
    }

    @Override
    public void onImpression(T ad) {
        reportEvent(AdUtils.buildKey(this.placementId, ad, AdConstants.EVENT_IMPRESSION), mergeParams(this.extraParams, getParams()));
    }

    @Override
    public void onClick(T ad) {
        // The map is built once and serves both as the event params and, for a ManagedAd, as
        // lastParams.
        Map<String, Object> params = mergeParams(this.extraParams, getParams());
        reportEvent(AdUtils.buildKey(this.placementId, ad, AdConstants.EVENT_REWARD), params);
        // Only ManagedAd clicks update the shared timestamp and params.
        if (ad instanceof ManagedAd) {
            lastTimestamp = System.currentTimeMillis();
            lastParams = params;
        }
    }

    @Override
    public void onLeaveApp(T ad) {
        reportEvent(AdUtils.buildKey(this.placementId, ad, AdConstants.EVENT_EXPIRE), mergeParams(this.extraParams, getParams()));
    }

    @Override
    public void onShowFailure(T ad) {
    }

    // entries of the second map override those of the first
    public static Map<String, Object> mergeParams(Map<String, Object> params, Map<String, Object> extraParams) {
        // Returns null only when both inputs are null; otherwise it returns a new map, so neither
        // argument is modified.
        Map<String, Object> result;
        if (params == null && extraParams == null) {
            result = null;
        } else {
            result = new HashMap<>();
            if (params != null) {
                result.putAll(params);
            }
            if (extraParams != null) {
                result.putAll(extraParams);
            }
        }
        return result;
    }

    // each check is guarded separately in case the ad network's SDK is not on the classpath
    static String errorMessage(Object cause) {
        if (cause == null) {
            return null;
        }
        try {
            // Checks run in this order and the first matching type wins; a MoPubErrorCode gives
            // its toString, which is the same text as the final fallback.
            if (cause instanceof AdError) {
                return ((AdError) cause).getErrorMessage();
            }
        } catch (Throwable e) {
        }
        try {
            if (cause instanceof InMobiAdRequestStatus) {
                return ((InMobiAdRequestStatus) cause).getMessage();
            }
        } catch (Throwable e) {
        }
        try {
            if (cause instanceof MoPubErrorCode) {
                return cause.toString();
            }
        } catch (Throwable e) {
        }
        try {
            if (cause instanceof LoopMeError) {
                return ((LoopMeError) cause).getMessage();
            }
        } catch (Throwable e) {
        }
        // Any other cause type is described by its toString.
        return cause.toString();
    }
}
