/*
 * Static helpers for an ad mediation layer. They read and write typed values in a shared
 * String-to-Object params map, build that map from app, zone and placement configs, pick a
 * placement by first-enabled or weighted-random rules, create the adapter for a network name and
 * format, and post adapter events to listeners through a Handler. Getters return a default, or a
 * freshly made config, when a key is missing. A second path works in two steps: storePendingSkip
 * records which third-party activity an interstitial will open, and a later handlePendingShow on a
 * matching activity, inside the close delay, overlays a skip or close panel that finishes that
 * activity. SDK presence is probed with class literals inside try blocks, so a missing SDK yields
 * false or null instead of a crash.
 */
package app.ads;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import co.adcel.init.AdCel;

import com.adcolony.sdk.AdColonyAdViewActivity;
import com.adcolony.sdk.AdColonyInterstitialActivity;
import com.applovin.adview.AppLovinConfirmationActivity;
import com.applovin.adview.AppLovinInterstitialActivity;
import com.applovin.sdk.AppLovinSdk;
import com.appnext.ads.fullscreen.FullscreenActivity;
import com.appnext.ads.interstitial.InterstitialActivity;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdListener;
import com.inmobi.rendering.InMobiAdActivity;
import com.inmobi.sdk.InMobiSdk;
import com.loopme.AdBrowserActivity;
import com.loopme.LoopMeInterstitial;
import com.mopub.common.MoPubBrowser;
import com.mopub.mobileads.MoPubActivity;
import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.MraidActivity;
import com.mopub.mobileads.MraidVideoPlayerActivity;
import com.mopub.mobileads.RewardedMraidActivity;
import com.startapp.android.publish.ads.list3d.List3DActivity;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.activities.FullScreenActivity;
import com.startapp.android.publish.adsCommon.activities.OverlayActivity;
import com.unity3d.ads.adunit.AdUnitActivity;
import com.unity3d.ads.adunit.AdUnitSoftwareActivity;
import com.vungle.publisher.MraidFullScreenAdActivity;
import com.vungle.publisher.VideoFullScreenAdActivity;

import io.display.sdk.DioActivity;
import io.display.sdk.DioTranslucentActivity;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.Vector;

import app.adhost.AdHostActivity;
import app.interstitial.InterstitialActivity2;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bright.flashlight.free.R;

/**
 * Every member is static. Process-wide state lives in random, adTypeNames and the three
 * pending-skip fields, which every caller shares.
 */
public class AdUtils {
    /**
     * Keys into the params map, each an alias of an AdStrings constant. Getters and setters below
     * pair up through these keys; for example, setShowCount and getShowCount both use
     * KEY_SHOW_COUNT.
     */
    public static final String KEY_APP_CONFIG = AdStrings.PARAM_APP_CONFIG;
    public static final String KEY_ZONE_CONFIG = AdStrings.PARAM_ZONE_CONFIG;
    public static final String KEY_PLACEMENT = AdStrings.PARAM_PLACEMENT;
    public static final String KEY_PLACEMENT_OVERRIDE = AdStrings.PARAM_PLACEMENT_OVERRIDE;
    public static final String KEY_SESSION_ID = AdStrings.PARAM_SESSION_ID;
    public static final String KEY_USER_ID = AdStrings.PARAM_USER_ID;
    public static final String KEY_SPOT_ID = AdStrings.PARAM_SPOT_ID;
    public static final String KEY_SHOW_COUNT = AdStrings.PARAM_SHOW_COUNT;
    public static final String KEY_ORIENTATION = AdStrings.PARAM_ORIENTATION;
    public static final String KEY_REQUEST = AdStrings.PARAM_REQUEST;
    public static final String KEY_MEDIATION = AdStrings.PARAM_MEDIATION;
    public static final String KEY_AD_TYPE = AdStrings.PARAM_AD_TYPE;
    public static final String KEY_ADVERT_ID = AdStrings.PARAM_ADVERT_ID;
    public static final String KEY_IS_TEST = AdStrings.PARAM_IS_TEST;

    /**
     * One generator serves chooseLayoutId, pickRandom, selectPlacement and passesShowChance. It is
     * package-private, so other classes in app.ads can draw from it too.
     */
    static final Random random = new Random();
    private static final Logger2 logger = LoggerFactory2.getLogger(AdStrings.LOG_TAG);
    /**
     * Used with getOrCreate. When the params map lacks KEY_APP_CONFIG, a new default CacheConfig
     * is returned; it is not stored back, so each such call yields a separate object.
     */
    public static final AdFactory<CacheConfig> APP_CONFIG_FACTORY = new AdFactory<CacheConfig>() {
        @Override
        public CacheConfig create() {
            return new CacheConfig();
        }
    };
    /**
     * Default zone record for getZoneConfig when KEY_ZONE_CONFIG is missing, so that getter never
     * returns null.
     */
    public static final AdFactory<ConfigRecord> ZONE_CONFIG_FACTORY = new AdFactory<ConfigRecord>() {
        @Override
        public ConfigRecord create() {
            return new ConfigRecord();
        }
    };
    /**
     * Default placement for getPlacementConfig when KEY_PLACEMENT is missing, so the placement
     * getters never dereference null.
     */
    public static final AdFactory<AdSettings2> PLACEMENT_FACTORY = new AdFactory<AdSettings2>() {
        @Override
        public AdSettings2 create() {
            return new AdSettings2();
        }
    };
    /**
     * Maps an adapter's exact runtime class to a group_suffix name for buildKey. Lookup goes by
     * getClass(), so a subclass of a listed adapter has no entry and gets the fallback name.
     */
    private static final Map<Class<? extends AdProvider>, String> adTypeNames = new HashMap<>();
    /**
     * Pending-skip state, written by storePendingSkip and consumed once by handlePendingShow.
     * There is room for one pending entry only, so a later store replaces an earlier one.
     */
    private static long lastShowTime;
    private static Class<? extends Activity> lastShowActivity;
    private static PollingSettings pendingSkipConfig;

    static {
        // Several adapters share a network prefix and differ by suffix. For instance, this entry
        // is PREFIX_ADMOB, an underscore and SUFFIX_BANNER, built by joinKeys.
        adTypeNames.put(AdMobBannerAdapter.class, joinKeys(AdStrings.PREFIX_ADMOB, AdStrings.SUFFIX_BANNER));
        adTypeNames.put(AdMobInterstitialAdapter.class, joinKeys(AdStrings.PREFIX_ADMOB, AdStrings.SUFFIX_INTERSTITIAL));
        adTypeNames.put(GoogleNativeAdapter.class, joinKeys(AdStrings.PREFIX_ADMOB, AdStrings.SUFFIX_NATIVE));
        adTypeNames.put(GoogleRewardedAdapter.class, joinKeys(AdStrings.PREFIX_ADMOB, AdStrings.SUFFIX_REWARDED));
        adTypeNames.put(BannerAdapter.class, joinKeys(AdStrings.PREFIX_FACEBOOK, AdStrings.SUFFIX_BANNER));
        adTypeNames.put(InterstitialAdapter.class, joinKeys(AdStrings.PREFIX_FACEBOOK, AdStrings.SUFFIX_INTERSTITIAL));
        adTypeNames.put(FacebookNativeAd.class, joinKeys(AdStrings.PREFIX_FACEBOOK, AdStrings.SUFFIX_NATIVE));
        adTypeNames.put(FacebookNativeAdsLoader.class, joinKeys(AdStrings.PREFIX_FACEBOOK, AdStrings.SUFFIX_NATIVE_LOADER));
        adTypeNames.put(FacebookRewardedAd.class, joinKeys(AdStrings.PREFIX_FACEBOOK, AdStrings.SUFFIX_REWARDED));
        adTypeNames.put(AppnextOfferAd.class, joinKeys(AdStrings.PREFIX_URL, AdStrings.SUFFIX_NATIVE));
        adTypeNames.put(UrlAd.class, joinKeys(AdStrings.PREFIX_URL, AdStrings.SUFFIX_APP_NATIVE));
        adTypeNames.put(InMobiBannerAd.class, joinKeys(AdStrings.PREFIX_INMOBI, AdStrings.SUFFIX_BANNER));
        adTypeNames.put(InMobiInterstitialAd.class, joinKeys(AdStrings.PREFIX_INMOBI, AdStrings.SUFFIX_INTERSTITIAL));
        adTypeNames.put(InMobiNativeAd.class, joinKeys(AdStrings.PREFIX_INMOBI, AdStrings.SUFFIX_NATIVE));
        adTypeNames.put(MoPubBannerAdapter.class, joinKeys(AdStrings.PREFIX_MOPUB, AdStrings.SUFFIX_BANNER));
        adTypeNames.put(MoPubInterstitialAdapter.class, joinKeys(AdStrings.PREFIX_MOPUB, AdStrings.SUFFIX_INTERSTITIAL));
        adTypeNames.put(MoPubNativeAdapter.class, joinKeys(AdStrings.PREFIX_MOPUB, AdStrings.SUFFIX_NATIVE));
        adTypeNames.put(NativeOnlyAdapter.class, joinKeys(AdStrings.PREFIX_NATIVE_ONLY, AdStrings.SUFFIX_NATIVE));
        adTypeNames.put(LoopMeBannerAd.class, joinKeys(AdStrings.PREFIX_LOOPME, AdStrings.SUFFIX_BANNER));
        adTypeNames.put(LoopMeInterstitialAdapter.class, joinKeys(AdStrings.PREFIX_LOOPME, AdStrings.SUFFIX_INTERSTITIAL));
        adTypeNames.put(LoopMeFullscreenAdapter.class, joinKeys(AdStrings.PREFIX_LOOPME, AdStrings.SUFFIX_REWARDED));
        adTypeNames.put(LoopMeBannerAdapter.class, joinKeys(AdStrings.PREFIX_LOOPME, AdStrings.SUFFIX_OVERLAY));
        adTypeNames.put(AppLovinBannerAdapter.class, joinKeys(AdStrings.PREFIX_BANNER_ONLY, AdStrings.SUFFIX_BANNER));
        adTypeNames.put(AppInstallAdapter.class, joinKeys(AdStrings.PREFIX_APP_INSTALL, AdStrings.SUFFIX_INTERSTITIAL));
        adTypeNames.put(RewardedVideoAdapter.class, joinKeys(AdStrings.PREFIX_DISPLAY_IO, AdStrings.SUFFIX_INTERSTITIAL));
        adTypeNames.put(AppnextInterstitialAdapter.class, joinKeys(AdStrings.PREFIX_APPNEXT, AdStrings.SUFFIX_INTERSTITIAL));
        adTypeNames.put(AppnextNativeAd.class, joinKeys(AdStrings.PREFIX_APPNEXT, AdStrings.SUFFIX_NATIVE));
        adTypeNames.put(AppnextNativeAdLoader.class, joinKeys(AdStrings.PREFIX_APPNEXT, AdStrings.SUFFIX_NATIVE_LOADER));
        adTypeNames.put(AppnextFullScreenVideo.class, joinKeys(AdStrings.PREFIX_APPNEXT, AdStrings.SUFFIX_REWARDED));
        adTypeNames.put(StartAppAdapter.class, joinKeys(AdStrings.PREFIX_STARTAPP, AdStrings.SUFFIX_INTERSTITIAL));
        adTypeNames.put(NativeAdItem2.class, joinKeys(AdStrings.PREFIX_STARTAPP, AdStrings.SUFFIX_NATIVE));
        adTypeNames.put(NativeAdLoader.class, joinKeys(AdStrings.PREFIX_STARTAPP, AdStrings.SUFFIX_NATIVE_LOADER));
        adTypeNames.put(BannerAd.class, joinKeys(AdStrings.PREFIX_ADCEL, AdStrings.SUFFIX_BANNER));
        adTypeNames.put(InterstitialAd2.class, joinKeys(AdStrings.PREFIX_ADCEL, AdStrings.SUFFIX_INTERSTITIAL));
        adTypeNames.put(AdCelNativeAd.class, joinKeys(AdStrings.PREFIX_ADCEL, AdStrings.SUFFIX_NATIVE));
        // The chain adapter and NullAd use a single constant rather than a joined pair.
        // FakeFailAdapter extends TYPE_NULL with a suffix.
        adTypeNames.put(CandidateChainAdapter.class, AdStrings.TYPE_CANDIDATE_CHAIN);
        adTypeNames.put(AdManager.NullAd.class, AdStrings.TYPE_NULL);
        adTypeNames.put(FakeFailAdapter.class, joinKeys(AdStrings.TYPE_NULL, AdStrings.SUFFIX_FAKE_FAIL));
    }

    /**
     * Falls back to ModeFlags.NONE's value when params is null or the key is absent. A stored
     * value that is not an Integer fails with ClassCastException at the unboxing on return.
     */
    public static int getShowCount(Map<String, Object> params) {
        return getValue(params, KEY_SHOW_COUNT, ModeFlags.NONE.getValue());
    }

    public static String getOrientation(Map<String, Object> params) {
        return getValue(params, KEY_ORIENTATION, null);
    }

    public static <T extends AdProvider> ParamsAdListener<T> getRequest(Map<String, Object> params) {
        return getValue(params, KEY_REQUEST, null);
    }

    public static MediationConfig getMediation(Map<String, Object> params) {
        return getValue(params, KEY_MEDIATION, null);
    }

    public static AdManager.AdRequest2 getAdTypeValue(Map<String, Object> params) {
        return getValue(params, KEY_AD_TYPE, null);
    }

    /**
     * A non-null skipPrivacy on the request decides the answer outright, true or false. Otherwise
     * the zone config's isActive decides; getZoneConfig supplies a default record when the key is
     * missing, so that default's isActive applies then.
     */
    public static boolean isAdEnabled(Map<String, Object> params) {
        AdManager.AdRequest2 adRequest = getAdTypeValue(params);
        if (adRequest != null && adRequest.skipPrivacy != null) {
            return adRequest.skipPrivacy;
        }
        ConfigRecord record = getZoneConfig(params);
        return record == null || record.isActive();
    }

    /**
     * Reads KEY_ADVERT_ID, the same key that setMediationName writes.
     */
    public static String getSpotId(Map<String, Object> params) {
        return getValue(params, KEY_ADVERT_ID, null);
    }

    /**
     * Only a stored Boolean true gives true. A null params map, a missing key or a stored false
     * give false.
     */
    public static boolean isTest(Map<String, Object> params) {
        Boolean b2 = getValue(params, KEY_IS_TEST, null);
        return b2 != null && b2.booleanValue();
    }

    /**
     * Picks a native fullscreen layout from the pipe-separated list in the config's tracking URL.
     * Tokens are trimmed and matched case-insensitively against the two layout names; unknown
     * tokens are ignored, and if none match, the first layout is used. A repeated token adds its
     * layout twice: with tokens FULLSCREEN_1, FULLSCREEN_1 and FULLSCREEN_2, the first layout wins
     * with chance 2/3. A null ad, a null config or an empty tracking URL returns 0.
     */
    public static int chooseLayoutId(ManagedAd ad) {
        AdSettings2 pc = ad != null ? ad.getConfig() : null;
        String pair = pc != null && !StringUtils2.isEmpty(pc.getTrackingUrl()) ? pc.getTrackingUrl() : null;
        String[] parts = null;
        if (pair != null && !pair.isEmpty()) {
            // The argument is a regex, so the pipe must be escaped to split on the literal
            // character.
            parts = pair.split("\\|");
        }
        if (parts != null) {
            parts = trimAll(parts);
        }
        if (parts != null) {
            List<Integer> layouts = new ArrayList<>();
            for (String type : parts) {
                if (AdStrings.LAYOUT_FULLSCREEN_1.equalsIgnoreCase(type)) {
                    layouts.add(R.layout.ad_layout_fullscreen_1_native);
                }
                if (AdStrings.LAYOUT_FULLSCREEN_2.equalsIgnoreCase(type)) {
                    layouts.add(R.layout.ad_layout_fullscreen_2_native);
                }
            }
            // When no token matched, this keeps the result a real layout id rather than an index
            // into an empty list.
            if (layouts.size() <= 0) {
                layouts.add(R.layout.ad_layout_fullscreen_1_native);
            }
            // A single entry skips the random draw; otherwise nextInt picks an index uniformly
            // over the list, duplicates included.
            return layouts.size() == 1 ? layouts.get(0) : layouts.get(random.nextInt(layouts.size()));
        }
        return 0;
    }

    /**
     * A null bundle, or one with null settings, uses a default CacheConfig's getCacheRetry value.
     */
    public static long getCloseDelay(ConfigBundle conf) {
        CacheConfig sc = (conf != null && conf.getSettings() != null) ? conf.getSettings() : new CacheConfig();
        return sc.getCacheRetry();
    }

    /**
     * Maps the placement's network name (getTitle), compared case-insensitively, to one
     * CacheConfig getter. A null placement and networks not listed, such as NETWORK_DISPLAY_IO,
     * NETWORK_STARTAPP and NETWORK_ADCEL, get the fixed fallback 3600000. A null sc is replaced by
     * a default config first.
     */
    public static long getIntervalFor(CacheConfig sc, AdSettings2 pc) {
        if (sc == null) sc = new CacheConfig();
        if (pc != null) {
            String param = pc.getTitle();
            if (AdStrings.NETWORK_ADMOB.equalsIgnoreCase(param)) {
                return sc.getMaxAge();
            } else if (AdStrings.NETWORK_FACEBOOK.equalsIgnoreCase(param)) {
                return sc.getStaleAge();
            } else if (AdStrings.NETWORK_URL.equalsIgnoreCase(param)) {
                return sc.getExpire();
            } else if (AdStrings.NETWORK_INMOBI.equalsIgnoreCase(param)) {
                return sc.getRetryDelay();
            } else if (AdStrings.NETWORK_MOPUB.equalsIgnoreCase(param)) {
                return sc.getTimeout();
            } else if (AdStrings.NETWORK_NATIVE_ONLY.equalsIgnoreCase(param)) {
                return sc.getSizeLimit();
            } else if (AdStrings.NETWORK_LOOPME.equalsIgnoreCase(param)) {
                return sc.getCacheTtl();
            } else if (AdStrings.NETWORK_BANNER_ONLY.equalsIgnoreCase(param)) {
                return sc.getCacheStale();
            } else if (AdStrings.NETWORK_APP_INSTALL.equalsIgnoreCase(param)) {
                return sc.getAppInstallInterval();
            } else if (AdStrings.NETWORK_APPNEXT.equalsIgnoreCase(param)) {
                return sc.getAppnextInterval();
            }
        }
        return 3600000;
    }

    /**
     * Returns the activity class that an interstitial or rewarded adapter opens to show its ad, or
     * null for any other adapter. Each pair sits in its own try block: if an SDK's activity class
     * cannot be loaded, the Throwable (for a missing class, NoClassDefFoundError) is swallowed and
     * the next pair is tried. storePendingSkip uses the result to know which activity to wait for.
     */
    public static Class<? extends Activity> getActivityClass(Class<? extends AdProvider> adapterClass) {
        Class<? extends Activity> requiredClass = null;
        try {
            // Assigning the class literal first means a missing SDK fails here, inside the try,
            // before the comparison.
            requiredClass = AdActivity.class;
            if (adapterClass == AdMobInterstitialAdapter.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        try {
            requiredClass = AudienceNetworkActivity.class;
            if (adapterClass == InterstitialAdapter.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        try {
            requiredClass = MoPubActivity.class;
            if (adapterClass == MoPubInterstitialAdapter.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        try {
            requiredClass = InMobiAdActivity.class;
            if (adapterClass == InMobiInterstitialAd.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        try {
            requiredClass = InterstitialActivity2.class;
            if (adapterClass == AppInstallAdapter.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        try {
            requiredClass = DioTranslucentActivity.class;
            if (adapterClass == RewardedVideoAdapter.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        try {
            requiredClass = com.loopme.AdActivity.class;
            if (adapterClass == LoopMeInterstitialAdapter.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        try {
            requiredClass = AdActivity.class;
            if (adapterClass == GoogleRewardedAdapter.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        try {
            requiredClass = AudienceNetworkActivity.class;
            if (adapterClass == FacebookRewardedAd.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        try {
            requiredClass = InterstitialActivity.class;
            if (adapterClass == AppnextInterstitialAdapter.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        try {
            requiredClass = FullscreenActivity.class;
            if (adapterClass == AppnextFullScreenVideo.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        try {
            requiredClass = OverlayActivity.class;
            if (adapterClass == StartAppAdapter.class) {
                return requiredClass;
            }
        } catch (Throwable e) {
        }
        // Reached for banners, natives, unlisted adapters such as the MoPub-free chain, and a null
        // argument.
        return null;
    }

    /**
     * Uniform pick. A null or empty list gives null.
     */
    public static <T> T pickRandom(List<T> list) {
        if (list != null && list.size() > 0) {
            int idx = random.nextInt(list.size());
            return list.get(idx);
        }
        return null;
    }

    /**
     * The cast is unchecked: a value of another type is not caught here and surfaces as
     * ClassCastException where the caller uses it as T. A stored null and a missing key both yield
     * defValue.
     */
    public static <T> T getValue(Map<String, Object> params, String key, T defValue) {
        T value = (T) (params != null ? params.get(key) : null);
        return value != null ? value : defValue;
    }

    /**
     * Unlike getValue, the default comes from the factory on each miss and is not written into
     * params. Two calls on the same map therefore return different objects, and changes made to
     * one are lost. A null factory yields null on a miss.
     */
    public static <T> T getOrCreate(Map<String, Object> params, String key, AdFactory<T> factory) {
        Object value = params != null ? params.get(key) : null;
        if (value == null && factory != null) {
            value = factory.create();
        }
        return (T) value;
    }

    /**
     * For example, 320 and 50 give 320x50, the form that parsePoint reads back.
     */
    public static String formatSize(int width, int height) {
        return width + "x" + height;
    }

    /**
     * Builds KEY_PREFIX, settings2, the type name and kvc, joined by underscores. The type name
     * comes from adTypeNames by the adapter's exact class; a null adapter or an unmapped class
     * uses TYPE_NAME_FALLBACK. A null settings2 or kvc appears as the text null, because
     * StringBuilder appends it that way.
     */
    public static String buildKey(String settings2, AdProvider adp, String kvc) {
        String tn = adp != null ? adTypeNames.get(adp.getClass()) : null;
        return new StringBuilder()
                .append(AdStrings.KEY_PREFIX)
                .append("_")
                .append(settings2)
                .append("_")
                .append(tn == null ? AdStrings.TYPE_NAME_FALLBACK : tn)
                .append("_")
                .append(kvc)
                .toString();
    }

    /**
     * For a ManagedAd with a config, the name is the network title and the format description
     * joined by an underscore. These are the same two fields that createAdapterForPlacement
     * dispatches on. Without a config, the simple class name is used.
     */
    public static String getTypeName(AdProvider placement) {
        if (placement == null) return AdStrings.TYPE_NAME_NONE;
        else if (placement instanceof ManagedAd) {
            AdSettings2 pc = ((ManagedAd) placement).getConfig();
            return pc != null ? (pc.getTitle() + "_" + pc.getDescription()) : placement.getClass().getSimpleName();
        } else if (placement instanceof CandidateChainAdapter)
            return AdStrings.TYPE_NAME_CHAIN;
        else return placement.getClass().getSimpleName();
    }

    /**
     * The zone's owner wins when non-empty. Otherwise the app config's id is used, or null when
     * globals is null.
     */
    public static String getAppId(CacheConfig globals, ConfigRecord settings) {
        String appId = settings != null ? settings.getOwner() : null;
        return StringUtils2.isEmpty(appId) ?
                (globals != null ? globals.getAppId() : null) : appId;
    }

    /**
     * extParams go in first, so the three config keys always override any entries of the same
     * name. Each config is stored as the result of its copy(), and a null config is replaced by a
     * new default, so all three keys are always present. The returned map is new, and extParams
     * itself is left unchanged.
     */
    public static Map<String, Object> buildParams(CacheConfig globals, ConfigRecord settings, AdSettings2 placement, Map<String, Object> extParams) {
        Map<String, Object> adParams = new HashMap<>();
        if (extParams != null) adParams.putAll(extParams);

        adParams.put(KEY_APP_CONFIG, globals != null ? globals.copy() : new CacheConfig());
        adParams.put(KEY_ZONE_CONFIG, settings != null ? settings.copy() : new ConfigRecord());
        adParams.put(KEY_PLACEMENT, placement != null ? placement.copy() : new AdSettings2());
        return adParams;
    }

    /**
     * A null outer vector gives null, not an empty vector. Null inner groups are skipped, and
     * order is kept group by group.
     */
    public static Vector<AdSettings2> flatten(Vector<Vector<AdSettings2>> pcs) {
        Vector<AdSettings2> listPc = null;
        if (pcs != null) {
            listPc = new Vector<>();
            for (Vector<AdSettings2> gpc : pcs) {
                if (gpc != null) listPc.addAll(gpc);
            }
        }
        return listPc;
    }

    /**
     * Dispatches on the format string, case-insensitively, to one factory, which then dispatches
     * on the network name. The pairing is fixed here: FORMAT_NATIVE goes to createBanner,
     * FORMAT_NATIVE_LOADER to createVideo and FORMAT_APP_NATIVE to createNative. An unknown
     * format, or a network that has no adapter for that format, yields null.
     */
    public static AdProvider createAdapter(String name, String type) {
        AdProvider adpt = null;
        if (AdStrings.FORMAT_BANNER.equalsIgnoreCase(type))
            adpt = createAdSource(name);
        else if (AdStrings.FORMAT_INTERSTITIAL.equalsIgnoreCase(type))
            adpt = createInterstitial(name);
        else if (AdStrings.FORMAT_NATIVE.equalsIgnoreCase(type))
            adpt = createBanner(name);
        else if (AdStrings.FORMAT_NATIVE_LOADER.equalsIgnoreCase(type))
            adpt = createVideo(name);
        else if (AdStrings.FORMAT_APP_NATIVE.equalsIgnoreCase(type))
            adpt = createNative(name);
        else if (AdStrings.FORMAT_REWARDED.equalsIgnoreCase(type))
            adpt = createRewarded(name);
        else if (AdStrings.FORMAT_OVERLAY.equalsIgnoreCase(type))
            adpt = createOverlay(name);
        else if (AdStrings.FORMAT_FULLSCREEN.equalsIgnoreCase(type))
            adpt = createFullscreen(name);
        return adpt;
    }

    /**
     * When the zone's label is MODE_CANDIDATE_CHAIN, the placement is ignored and a
     * CandidateChainAdapter is returned. Otherwise the placement's title is the network and its
     * description the format. settings must be non-null, and pc must also be non-null on the
     * second path.
     */
    public static AdProvider createAdapterFor(ConfigRecord settings, AdSettings2 pc) {
        return AdStrings.MODE_CANDIDATE_CHAIN.equalsIgnoreCase(settings.getLabel()) ? new CandidateChainAdapter() :
                createAdapter(pc.getTitle(), pc.getDescription());
    }

    /**
     * setting must be non-null. Its title is the network and its description the format, as in
     * createAdapterFor.
     */
    public static AdProvider createAdapterForPlacement(AdSettings2 setting) {
        return AdUtils.createAdapter(setting.getTitle(), setting.getDescription());
    }

    /**
     * The code is the default Locale's toString, for example en_US.
     */
    public static ProfileRecord createLocale() {
        ProfileRecord adi = new ProfileRecord();
        adi.setCode(Locale.getDefault().toString());
        return adi;
    }

    /**
     * With a non-empty override, the record gets a fresh label and the override as its summary;
     * reportAdInfo only reports records that have both. The locale code is set either way.
     */
    public static ProfileRecord createAdInfo(String override) {
        ProfileRecord adi = new ProfileRecord();
        if (!StringUtils2.isEmpty(override)) {
            adi.setLabel(generateUuid());
            adi.setSummary(override);
        }
        adi.setCode(Locale.getDefault().toString());
        return adi;
    }

    /**
     * Fills label and summary the same way as createAdInfo, but on an existing record whose locale
     * code is left as is. A null record is returned as null, and an empty override changes
     * nothing.
     */
    public static ProfileRecord fillAdInfo(ProfileRecord adi, String override) {
        if (adi != null && !StringUtils2.isEmpty(override)) {
            adi.setLabel(generateUuid());
            adi.setSummary(override);
        }
        return adi;
    }

    /**
     * Never null: a missing entry yields a new default CacheConfig that is not stored.
     */
    public static CacheConfig getAppConfig(Map<String, Object> params) {
        return getOrCreate(params, KEY_APP_CONFIG, APP_CONFIG_FACTORY);
    }

    /**
     * Returns null for a null or empty list, for an unknown label, and when no item qualifies.
     * SELECT_FIRST returns the first non-null enabled item in list order. SELECT_WEIGHTED uses
     * getMaxRetries as each item's weight, so an item with weight 0 or less is never chosen.
     */
    public static AdSettings2 selectPlacement(String label, List<AdSettings2> items) {
        if (CollectionUtils.size(items) <= 0) {
            return null;
        } else if (AdStrings.SELECT_FIRST.equalsIgnoreCase(label)) {
            for (AdSettings2 item : items) {
                if (item != null && item.isEnabled()) return item;
            }
            return null;
        } else if (AdStrings.SELECT_WEIGHTED.equalsIgnoreCase(label)) {
            // Weighted random pick among enabled placements with a positive weight.
            List<AdSettings2> listPc = new ArrayList<>(CollectionUtils.size(items));
            int totalWeight = 0;
            if (items != null) {
                for (AdSettings2 pc : items) {
                    if (pc == null || !pc.isEnabled() || pc.getMaxRetries() <= 0)
                        continue;
                    listPc.add(pc);
                }
            }
            for (AdSettings2 pc : listPc) {
                totalWeight += pc.getMaxRetries();
            }
            // totalWeight is 0 when no enabled item has a positive weight. nextInt(0) would throw,
            // so that case falls through to null.
            if (totalWeight > 0) {
                // idx is uniform over 0 to totalWeight-1. With weights 3 and 1, totalWeight is 4,
                // and idx 0, 1 or 2 selects the first item, a 3-in-4 chance.
                int idx = random.nextInt(totalWeight);
                int currnt = 0;
                for (AdSettings2 pc : listPc) {
                    // Running sum of weights; the first item whose cumulative weight exceeds idx
                    // wins. With weights 3 and 1 and idx 3, currnt becomes 3, which is not above
                    // 3, then 4, which is, so the second item is returned.
                    if ((currnt += pc.getMaxRetries()) > idx) return pc;
                }
            }
        }
        return null;
    }

    /**
     * The zone's title names the placement, and an empty one falls back to the app's default id.
     * No id at all, or PLACEMENT_NONE in any case, means no placement. An id missing from choices,
     * or null choices, also gives null.
     */
    public static AdSettings2 selectPlacementById(CacheConfig appConf, ConfigRecord zoneConf, Hashtable<String, AdSettings2> choices) {
        String choiceId = zoneConf != null ? zoneConf.getTitle() : null;
        if (StringUtils2.isEmpty(choiceId))
            choiceId = appConf != null ? appConf.getDefaultPlacementId() : null;
        if (!StringUtils2.isEmpty(choiceId) && !AdStrings.PLACEMENT_NONE.equalsIgnoreCase(choiceId))
            return choices != null ? choices.get(choiceId) : null;
        return null;
    }

    /**
     * Same as attachAdUnitWithParams with no extra params provider.
     */
    public static <T extends ManagedAd> ParamsAdListener<T> attachAdUnit(ParamsAdListener<T> from, T adUnit) {
        return attachAdUnitWithParams(from, adUnit, null);
    }

    /**
     * Wraps the listener so that its params also describe this ad unit. The provider runs each
     * time params are requested, so it reads the ad unit's config, profile and native fields as
     * they are at that moment, not at attach time. adUnit must be non-null when params are built.
     */
    public static <T extends ManagedAd> ParamsAdListener<T> attachAdUnitWithParams(ParamsAdListener<T> from, final T adUnit, final ParamsProvider pp) {
        return attachParams(from, new ParamsProvider() {
            @Override
            public Map<String, Object> build() {
                AdSettings2 adc = adUnit.getConfig();
                String cu = adc != null && !StringUtils2.isEmpty(adc.getClickUrl()) ? adc.getClickUrl() : null;
                // ParamsBuilder keeps the map returned by pp.build() and writes into it directly.
                // Null values, such as a missing click URL, are skipped by put.
                ParamsBuilder pb = new ParamsBuilder(pp != null ? pp.build() : null)
                        .put(AdStrings.PARAM_CLICK_URL, cu);
                ProfileRecord profile = adUnit.getParams();
                // Profile fields are merged in from their JSON form, with nested objects and
                // arrays flattened to strings.
                if (profile != null) pb.putJson(Serializer.toJson(profile));
                // Only NativeAd2 units carry creative fields. Data and extra pass through
                // formatValue, and any null field is omitted.
                if (adUnit instanceof NativeAd2) {
                    NativeAd2 native1 = (NativeAd2) adUnit;
                    pb.put(AdStrings.PARAM_TITLE, native1.getTitle())
                            .put(AdStrings.PARAM_DATA, native1.formatValue(native1.getData()))
                            .put(AdStrings.PARAM_EXTRA, native1.formatValue(native1.getExtra()))
                            .put(AdStrings.PARAM_ICON_URL, native1.getIconUrl())
                            .put(AdStrings.PARAM_IMAGE_URL, native1.getImageUrl())
                            .put(AdStrings.PARAM_DESCRIPTION, native1.getDescription())
                            .put(AdStrings.PARAM_HEADLINE, native1.getHeadline());
                }
                // getParams is null when pp supplied no map and no field had a value, so the
                // removal is guarded.
                Map<String, Object> result = pb.getParams();
                if (result != null) {
                    // The profile's summary key is dropped after the JSON merge, so the override
                    // text set by createAdInfo does not reach these params.
                    result.remove(ProfileRecord.SUMMARY_FIELD.getKey());
                }
                return result;
            }
        });
    }

    /**
     * Works on a copy of from, so the caller's listener keeps its own provider; a null from gives
     * null. The new provider merges the previous provider's params with pp's through
     * AdEventReporter.mergeParams, recomputing both on every call.
     */
    public static <T extends AdProvider> ParamsAdListener<T> attachParams(ParamsAdListener<T> from, final ParamsProvider pp) {
        final ParamsAdListener<T> target = from != null ? from.copy() : null;
        if (target != null) {
            final ParamsAdListener<?> self = target;
            target.setProvider(new ParamsAdListener.ParamsProvider() {
                // This field initializer runs when the anonymous object is created, before
                // setProvider installs it, so it captures the provider being replaced. Reading
                // getProvider later inside getParams would return this same provider and recurse.
                final ParamsAdListener.ParamsProvider old = self.getProvider();

                @Override
                public Map<String, Object> getParams() {
                    Map<String, Object> first = old != null ? old.getParams() : null;
                    Map<String, Object> second = pp != null ? pp.build() : null;
                    return AdEventReporter.mergeParams(first, second);
                }
            });
        }
        return target;
    }

    /**
     * Called with an activity to check whether it is the one recorded by storePendingSkip. The
     * panel shows only when the class matches exactly and no more than closeDelay ms have passed
     * since the store. For example, stored at t and checked at t+800 with closeDelay 1000, it
     * shows; at t+1200 it does not.
     */
    public static void handlePendingShow(Activity activity, long closeDelay) {
        try {
            if (activity.getClass() != lastShowActivity || pendingSkipConfig == null) {
                return;
            }
            long dt = System.currentTimeMillis() - lastShowTime;
            if (dt > closeDelay) {
                return;
            }
            showSkipClosePanel(activity, pendingSkipConfig);
        } finally {
            lastShowTime = 0;
            lastShowActivity = null;
            pendingSkipConfig = null;
        }
    }

    /**
     * Wires the skip and close controls inside rootView. A positive interval schedules
     * activity.finish after that many ms, whether or not the panel is enabled, and drives the
     * countdown. The skip panel and the close button each finish the activity on click. The panel
     * needs getEnabled, the button needs getVerbose, and either is skipped if its view is missing.
     */
    public static void addSkipPanel(final Activity activity, View rootView, PollingSettings settings) {
        final Context appContext = activity.getApplicationContext();
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
        // An interval of 0 or less disables both the automatic finish and the countdown animation.
        final long inteval = settings.getIntervalMs();
        if(inteval > 0) rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, inteval);
        View skipPanel = rootView.findViewById(R.id.ad_skip_progress_panel);
        if (settings.getEnabled() && skipPanel != null) {
            skipPanel.setVisibility(View.VISIBLE);
            skipPanel.setOnClickListener(clickListener);
            if (inteval > 0) {
                final CircleProgressBar bar = (CircleProgressBar) rootView.findViewById(R.id.ad_skip_progress);
                final TextView tv = (TextView) rootView.findViewById(R.id.ad_skip_progress_text);
                // Counts from 100 down to 0 over the interval. The linear interpolator keeps the
                // bar's drain steady, in step with the scheduled finish.
                ValueAnimator animator = ValueAnimator.ofInt(100, 0).setDuration(inteval);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Example for an interval of 5000 at progress 50: 5000*50/100 is 2500,
                        // adding 999 gives 3499, and integer division by 1000 shows 3 seconds. At
                        // progress 0 it shows 0.
                        int progress = (Integer) animation.getAnimatedValue();
                        bar.setProgress(progress);
                        // Remaining seconds, rounded up.
                        tv.setText(String.format(appContext.getString(R.string.ad_skip_text), (inteval * progress / 100 + 999) / 1000));
                    }
                });
                animator.start();
            }

        }
        // The close button is independent of the skip panel; both can be visible at once.
        View closeBtn = rootView.findViewById(R.id.ad_btn_close);
        if (settings.getVerbose() && closeBtn != null) {
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(clickListener);
        }
    }

    /**
     * Inflates the overlay layout straight into the activity's content container, then wires it
     * with addSkipPanel. A null config does nothing. Any exception during lookup, inflation or
     * wiring is swallowed.
     */
    public static void showSkipClosePanel(Activity activity, PollingSettings skipConfig) {
        if (skipConfig != null) {
            try {
                ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
                Window window = activity.getWindow();
                if (container == null) {
                    // Falls back to the decor view's content container when the activity lookup
                    // returns null.
                    container = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
                }
                activity.getLayoutInflater().inflate(R.layout.ad_layout_show_as_skip_close_panel, container, true);
                addSkipPanel(activity, container, skipConfig);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs later on the handler's thread. The adapter is first unwrapped through
     * AdManager.asAdView; an object that is both a ViewAd and an AdLifecycle gets both pause
     * calls, ViewAd first.
     */
    public static void dispatchPause(final Context context, Handler handler, final AdProvider adp) {
        if (adp != null) handler.post(new Runnable() {
            @Override
            public void run() {
                ManagedAd adv = AdManager.asAdView(adp);
                if (adv instanceof ViewAd) {
                    ((ViewAd) adv).pause2();
                }
                if (adv instanceof AdLifecycle) {
                    ((AdLifecycle) adv).pause(context);
                }
            }
        });
    }

    /**
     * Opens the file at path with a VIEW intent of OPEN_FILE_MIME_TYPE, using a FileProvider URI
     * whose authority is the package name plus FILE_PROVIDER_SUFFIX. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it, and the read grant lets the receiving app open the content
     * URI. Any failure, such as a path outside the provider's configured roots or no app to handle
     * it, is printed and not rethrown.
     */
    public static void openFile(Context context, String path) {
        try {
            DebugLog.log(AdStrings.OPEN_FILE_LOG_PREFIX + path, false);
            File file = new File(path);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(AdStrings.OPEN_FILE_EXTRA_KEY, AdStrings.OPEN_FILE_EXTRA_VALUE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AdStrings.FILE_PROVIDER_SUFFIX, file);
            intent.setDataAndType(uri, AdStrings.OPEN_FILE_MIME_TYPE);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null adapter is a no-op, and the listener is then never called. The adapter receives a new
     * map from buildParams, so the caller's extParams map is not handed to it.
     */
    public static void loadAd(Context context, AdProvider adp, CacheConfig globals, ConfigRecord settings, AdSettings2 placement, Map<String, Object> extParams,
                              AdListener2<AdProvider> listener) {
        if (adp != null) {
            Map<String, Object> adParams = buildParams(globals, settings, placement, extParams);
            adp.load(context, adParams, listener);
        }
    }

    /**
     * Release runs later on the handler's thread, not inline. A null adapter posts nothing.
     */
    public static <T> void postRelease(Handler handler, final AdProvider<T> adp) {
        if (adp != null) handler.post(new Runnable() {
            @Override
            public void run() {
                adp.release();
            }
        });
    }

    /**
     * Each post helper delivers one listener callback later on the handler's thread. A null
     * listener posts nothing, while a null handler with a non-null listener throws at the post
     * call.
     */
    public static <T> void postAdLoaded(Handler handler, final AdListener2 listener, final AdProvider<T> adp) {
        if (listener != null) handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoad(adp);
            }
        });
    }

    /**
     * reason, message and more reach onFailure unchanged.
     */
    public static <T> void postAdError(Handler handler, final AdListener2 listener, final AdProvider<T> adp, final int reason, final String message, final Object more) {
        if (listener != null) handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(adp, reason, message, more);
            }
        });
    }

    /**
     * The anchor is always made VISIBLE, whatever visibility is passed; only the listed views
     * receive visibility. Null entries in the list are skipped.
     */
    public static void setVisibility(View anchor, int visibility, View... list) {
        if (anchor != null) anchor.setVisibility(View.VISIBLE);
        for (View view : list) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Leaves anchor as the container's only child. When anchor is not a child, indexOfChild gives
     * -1 and the container is emptied. With children A, anchor, B and C, removeViews(0,1) drops A,
     * then removeViews(1,2) drops B and C.
     */
    public static void removeViewsAfter(ViewGroup container, View anchor) {
        int index = container.indexOfChild(anchor);
        if (index < 0) {
            container.removeAllViews();
        } else {
            container.removeViews(0, index);
            // The anchor is now the first child; drop everything after it.
            container.removeViews(1, container.getChildCount() - 1);
        }
    }

    /**
     * Like every setter below, it stores nothing for a null params map. Boxed primitives are never
     * null, so here the value is always stored.
     */
    public static void setShowCount(Map<String, Object> params, int value) {
        putIfValid(params, KEY_SHOW_COUNT, value);
    }

    public static void setSessionId(Map<String, Object> params, String sessionId) {
        putIfValid(params, KEY_SESSION_ID, sessionId);
    }

    public static void setAdType(Map<String, Object> params, AdManager.AdRequest2 adType) {
        putIfValid(params, KEY_AD_TYPE, adType);
    }

    public static void setPlacement(Map<String, Object> params, AdSettings2 choice) {
        putIfValid(params, KEY_PLACEMENT, choice);
    }

    public static <T extends AdProvider> void setRequest(Map<String, Object> params, ParamsAdListener<T> request) {
        putIfValid(params, KEY_REQUEST, request);
    }

    public static void setMediation(Map<String, Object> params, MediationConfig mediation) {
        putIfValid(params, KEY_MEDIATION, mediation);
    }

    /**
     * A boolean is never null, so false is stored too and isTest then reads false.
     */
    public static void setTest(Map<String, Object> params, boolean isTest) {
        putIfValid(params, KEY_IS_TEST, isTest);
    }

    /**
     * Writes KEY_USER_ID, which getUserId reads back.
     */
    public static void setZoneId(Map<String, Object> params, String zoneId) {
        putIfValid(params, KEY_USER_ID, zoneId);
    }

    /**
     * Writes KEY_SPOT_ID, which getSpotIdValue reads back; getSpotId reads a different key.
     */
    public static void setSpotId(Map<String, Object> params, String spotId) {
        putIfValid(params, KEY_SPOT_ID, spotId);
    }

    /**
     * Writes KEY_ORIENTATION, so the value comes back from getOrientation.
     */
    public static void setAdvertId(Map<String, Object> params, String advertId) {
        putIfValid(params, KEY_ORIENTATION, advertId);
    }

    /**
     * Writes KEY_ADVERT_ID, which getSpotId reads.
     */
    public static void setMediationName(Map<String, Object> params, String adv) {
        putIfValid(params, KEY_ADVERT_ID, adv);
    }

    /**
     * Read back by getSelectedPlacement. It does not touch KEY_PLACEMENT, which buildParams fills.
     */
    public static void setSelectedPlacement(Map<String, Object> params, AdSettings2 selected) {
        putIfValid(params, KEY_PLACEMENT_OVERRIDE, selected);
    }

    /**
     * Records the current time, the activity class the adapter will show and the skip config, for
     * handlePendingShow. An adapter with no known activity class leaves earlier pending state
     * unchanged. A null skipConfig is stored as is, which makes the next handlePendingShow only
     * clear the state.
     */
    public static void storePendingSkip(AdProvider adp, PollingSettings skipConfig) {
        if (adp != null) {
            Class<? extends Activity> aClass = getActivityClass(adp.getClass());
            if (aClass != null) {
                lastShowTime = System.currentTimeMillis();
                lastShowActivity = aClass;
                pendingSkipConfig = skipConfig;
            }
        }
    }

    /**
     * Reports only records filled with an override, with both label and summary set. The label is
     * the first argument to reportEvent, and the whole record is serialized as the payload.
     */
    public static void reportAdInfo(ParamsAdListener pal, String tag, ProfileRecord adi) {
        if (pal != null && adi != null && !StringUtils2.isEmpty(adi.getLabel()) && !StringUtils2.isEmpty(adi.getSummary())) {
            pal.reportEvent(adi.getLabel(), tag, Serializer.serialize(adi));
        }
    }

    /**
     * Same as attachShowListenerWithCallback with no extra attach listener.
     */
    public static <T> void attachShowListener(Logger2 log, Handler handler, View view, AdProvider<T> adp, AdListener2 listener, boolean releaseOnDetach) {
        attachShowListenerWithCallback(log, handler, view, adp, listener, releaseOnDetach, null);
    }

    /**
     * Every attach posts a shown event, so a view that is detached and attached again reports
     * shown again. On detach the adapter is released when releaseOnDetach is set. extra receives
     * both callbacks after this code's own handling.
     */
    public static <T> void attachShowListenerWithCallback(Logger2 log, final Handler handler, View view, final AdProvider<T> adp, final AdListener2 listener,
                                            final boolean releaseOnDetach, final View.OnAttachStateChangeListener extra) {
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdUtils.postAdShown(handler, listener, adp);
                if (extra != null) {
                    extra.onViewAttachedToWindow(v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (releaseOnDetach) {
                    adp.release();
                }
                if (extra != null) {
                    extra.onViewDetachedFromWindow(v);
                }
            }
        };
        // Already attached: the callback would not fire on its own.
        if (view.getWindowToken() != null) {
            // This direct call also runs extra's attach callback now. The listener is registered
            // only afterwards, so this first attach is not reported twice.
            attachListener.onViewAttachedToWindow(view);
        }
        view.addOnAttachStateChangeListener(attachListener);
    }

    /**
     * Returns true when the activity is this app's ad host, the local interstitial activity, or
     * any listed SDK's ad or browser activity. Each check is in its own try, so a missing SDK
     * class, which throws when the instanceof is evaluated, is skipped rather than crashing. A
     * null activity matches nothing and returns false.
     */
    public static boolean isAdActivity(Activity activity) {
        try {
            if (activity instanceof AdHostActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof InterstitialActivity2) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof AdActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof AudienceNetworkActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            // The (Object) cast lets instanceof compile whatever the declared relation between
            // Activity and that class.
            if ((Object) activity instanceof InMobiAdActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof MoPubActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof MraidActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof MoPubBrowser) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof MraidVideoPlayerActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof RewardedMraidActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof AdUnitActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof AdUnitSoftwareActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof VideoFullScreenAdActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof MraidFullScreenAdActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof AppLovinInterstitialActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof AppLovinConfirmationActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof com.loopme.AdActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof AdBrowserActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof AdColonyInterstitialActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if ((Object) activity instanceof AdColonyAdViewActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof InterstitialActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof FullscreenActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof List3DActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof OverlayActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof FullScreenActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof DioActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        try {
            if (activity instanceof DioTranslucentActivity) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * A null entry, or an empty id or key, gives false without decoding. An exception from
     * HexUtils.decode also leaves the result false.
     */
    public static boolean isValidKey(KeyEntry entry) {
        boolean valid = false;
        if (entry != null && !StringUtils2.isEmpty(entry.getId()) && !StringUtils2.isEmpty(entry.getKey())) {
            try {
                // The key must decode and be exactly 32 characters long.
                HexUtils.decode(entry.getKey());
                if (entry.getKey().length() == 32) {
                    valid = true;
                }
            } catch (Exception e) {
            }
        }
        return valid;
    }

    /**
     * Null settings, a negative percent, or a percent of 100 or more always pass. Otherwise
     * nextInt(100) yields 0 to 99, so a percent of 25 passes for draws 0 to 24, a 25-in-100
     * chance, and a percent of 0 never passes.
     */
    public static boolean passesShowChance(ConfigRecord settings) {
        return settings == null || settings.getShowPercent() < 0 || settings.getShowPercent() >= 100
                || random.nextInt(100) < settings.getShowPercent();
    }

    /**
     * Returns a new array and leaves the input unchanged. Null entries stay null, and a null input
     * is returned as null.
     */
    public static String[] trimAll(String[] values) {
        if (values != null) {
            String[] trimmed = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                trimmed[i] = values[i] != null ? values[i].trim() : null;
            }
            values = trimmed;
        }
        return values;
    }

    /**
     * Math.max sets a floor of 30000: a configured 10000 gives 30000, while 60000 stays 60000. A
     * null bundle or null settings uses a default CacheConfig.
     */
    public static long getMinReloadInterval(ConfigBundle conf) {
        CacheConfig sc = (conf != null && conf.getSettings() != null) ? conf.getSettings() : new CacheConfig();
        return Math.max(sc.getReloadInterval(), 30000L);
    }

    public static <T> void postAdRendered(Handler handler, final AdListener2 listener, final AdProvider<T> adp) {
        if (listener != null) handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRender(adp);
            }
        });
    }

    /**
     * Skips a null params map, an empty key or a null value, so no setter can clear an entry by
     * passing null.
     */
    public static <T> void putIfValid(Map<String, Object> params, String key, T value) {
        if (params != null && !StringUtils2.isEmpty(key) && value != null)
            params.put(key, value);
    }

    /**
     * Touching the class literal forces the class to resolve. If the SDK is absent, the resulting
     * error is caught and false is returned. The other is-available probes below work the same
     * way.
     */
    public static boolean isAdMobAvailable() {
        try {
            AdListener.class.getSimpleName();
            return true;
        } catch (Throwable tr) {
        }
        return false;
    }

    /**
     * Reads the app config, which is a fresh default when the key is missing, so this never throws
     * on an absent entry. The app-config readers that follow behave the same.
     */
    public static boolean isAppEnabled(Map<String, Object> params) {
        CacheConfig appConf = getAppConfig(params);
        return appConf.isEnabled();
    }

    public static void dispatchResume(final Context context, Handler handler, final AdProvider adp) {
        if (adp != null) handler.post(new Runnable() {
            @Override
            public void run() {
                ManagedAd adv = AdManager.asAdView(adp);
                if (adv instanceof ViewAd) {
                    ((ViewAd) adv).resume2();
                }
                if (adv instanceof AdLifecycle) {
                    ((AdLifecycle) adv).resume(context);
                }
            }
        });
    }

    /**
     * Same unwrapping as dispatchPause: ViewAd.release runs first, then AdLifecycle.destroy, and
     * an object implementing both gets both.
     */
    public static void dispatchDestroy(final Context context, Handler handler, final AdProvider adp) {
        if (adp != null) handler.post(new Runnable() {
            @Override
            public void run() {
                ManagedAd adv = AdManager.asAdView(adp);
                if (adv instanceof ViewAd) {
                    ((ViewAd) adv).release();
                }
                if (adv instanceof AdLifecycle) {
                    ((AdLifecycle) adv).destroy(context);
                }
            }
        });
    }

    public static <T> void postAdShown(Handler handler, final AdListener2 listener, final AdProvider<T> adp) {
        if (listener != null) handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onShow(adp);
            }
        });
    }

    public static boolean isPlacementEnabled(Map<String, Object> params) {
        CacheConfig appConf = getAppConfig(params);
        return appConf.isPrefetch();
    }

    public static boolean isFacebookAudienceAvailable() {
        try {
            com.facebook.ads.AdListener.class.getSimpleName();
            return true;
        } catch (Throwable tr) {
        }
        return false;
    }

    public static String getAppVersion(Map<String, Object> params) {
        CacheConfig appConf = getAppConfig(params);
        return appConf.getHostName();
    }

    /**
     * Banner factory. Network names compare case-insensitively, and a network without a banner
     * adapter gives null.
     */
    public static ViewAd createAdSource(String name) {
        if (AdStrings.NETWORK_ADMOB.equalsIgnoreCase(name))
            return new AdMobBannerAdapter();
        else if (AdStrings.NETWORK_FACEBOOK.equalsIgnoreCase(name))
            return new BannerAdapter();
        else if (AdStrings.NETWORK_INMOBI.equalsIgnoreCase(name))
            return new InMobiBannerAd();
        else if (AdStrings.NETWORK_MOPUB.equalsIgnoreCase(name))
            return new MoPubBannerAdapter();
        else if (AdStrings.NETWORK_LOOPME.equalsIgnoreCase(name))
            return new LoopMeBannerAd();
        else if (AdStrings.NETWORK_BANNER_ONLY.equalsIgnoreCase(name))
            return new AppLovinBannerAdapter();
        else if (AdStrings.NETWORK_ADCEL.equalsIgnoreCase(name))
            return new BannerAd();
        return null;
    }

    /**
     * Flattens the zone's grouped placements and selects among them by the zone's label. A null
     * config gives null.
     */
    public static AdSettings2 getPlacementFromConfig(ConfigRecord settings) {
        return settings == null ?
                null : AdUtils.selectPlacement(settings.getLabel(), AdUtils.flatten(settings.getItems()));
    }

    /**
     * For example, group a and secondary b give a_b.
     */
    private static String joinKeys(String group, String secondary) {
        return group + "_" + secondary;
    }

    /**
     * Interstitial factory. An unmatched network or a null name gives null.
     */
    public static FullscreenAd createInterstitial(String name) {
        if (AdStrings.NETWORK_ADMOB.equalsIgnoreCase(name))
            return new AdMobInterstitialAdapter();
        else if (AdStrings.NETWORK_FACEBOOK.equalsIgnoreCase(name))
            return new InterstitialAdapter();
        else if (AdStrings.NETWORK_INMOBI.equalsIgnoreCase(name))
            return new InMobiInterstitialAd();
        else if (AdStrings.NETWORK_MOPUB.equalsIgnoreCase(name))
            return new MoPubInterstitialAdapter();
        else if (AdStrings.NETWORK_LOOPME.equalsIgnoreCase(name))
            return new LoopMeInterstitialAdapter();
        else if (AdStrings.NETWORK_APP_INSTALL.equalsIgnoreCase(name))
            return new AppInstallAdapter();
        else if (AdStrings.NETWORK_DISPLAY_IO.equalsIgnoreCase(name))
            return new RewardedVideoAdapter();
        else if (AdStrings.NETWORK_APPNEXT.equalsIgnoreCase(name))
            return new AppnextInterstitialAdapter();
        else if (AdStrings.NETWORK_STARTAPP.equalsIgnoreCase(name))
            return new StartAppAdapter();
        else if (AdStrings.NETWORK_ADCEL.equalsIgnoreCase(name))
            return new InterstitialAd2();
        return null;
    }

    /**
     * Native factory reached from FORMAT_NATIVE. Here NETWORK_URL maps to AppnextOfferAd.
     */
    public static NativeAd2 createBanner(String name) {
        if (AdStrings.NETWORK_ADMOB.equalsIgnoreCase(name))
            return new GoogleNativeAdapter();
        else if (AdStrings.NETWORK_FACEBOOK.equalsIgnoreCase(name))
            return new FacebookNativeAd();
        else if (AdStrings.NETWORK_URL.equalsIgnoreCase(name))
            return new AppnextOfferAd();
        else if (AdStrings.NETWORK_INMOBI.equalsIgnoreCase(name))
            return new InMobiNativeAd();
        else if (AdStrings.NETWORK_MOPUB.equalsIgnoreCase(name))
            return new MoPubNativeAdapter();
        else if (AdStrings.NETWORK_NATIVE_ONLY.equalsIgnoreCase(name))
            return new NativeOnlyAdapter();
        else if (AdStrings.NETWORK_APPNEXT.equalsIgnoreCase(name))
            return new AppnextNativeAd();
        else if (AdStrings.NETWORK_STARTAPP.equalsIgnoreCase(name))
            return new NativeAdItem2();
        else if (AdStrings.NETWORK_ADCEL.equalsIgnoreCase(name))
            return new AdCelNativeAd();
        return null;
    }

    public static void postShowFailure(Handler handler, final AdListener2 listener, final AdProvider adp) {
        if (listener != null) handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onShowFailure(adp);
            }
        });
    }

    public static boolean isInMobiAvailable() {
        try {
            InMobiSdk.class.getSimpleName();
            return true;
        } catch (Throwable tr) {
        }
        return false;
    }

    /**
     * Native loader factory reached from FORMAT_NATIVE_LOADER. Only three networks have one.
     */
    public static BaseNativeAd2 createVideo(String name) {
        if (AdStrings.NETWORK_FACEBOOK.equalsIgnoreCase(name))
            return new FacebookNativeAdsLoader();
        else if (AdStrings.NETWORK_APPNEXT.equalsIgnoreCase(name))
            return new AppnextNativeAdLoader();
        else if (AdStrings.NETWORK_STARTAPP.equalsIgnoreCase(name))
            return new NativeAdLoader();
        return null;
    }

    public static void postAdClicked(Handler handler, final AdListener2 listener, final AdProvider adp) {
        if (listener != null) handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onClick(adp);
            }
        });
    }

    public static void postAdImpression(Handler handler, final AdListener2 listener, final AdProvider adp) {
        if (listener != null) handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onImpression(adp);
            }
        });
    }

    public static void postAdClosed(Handler handler, final AdListener2 listener, final AdProvider adp) {
        if (listener != null) handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onClose(adp);
            }
        });
    }

    public static boolean isMoPubAvailable() {
        try {
            MoPubView.class.getSimpleName();
            return true;
        } catch (Throwable tr) {
        }
        return false;
    }

    public static String getAdSource(Map<String, Object> params) {
        CacheConfig appConf = getAppConfig(params);
        return appConf.getPathName();
    }

    public static String getPlacementName(Map<String, Object> params) {
        CacheConfig appConf = getAppConfig(params);
        return appConf.getUserAgent();
    }

    /**
     * Only NETWORK_URL has an adapter for FORMAT_APP_NATIVE.
     */
    public static ReloadableAd createNative(String name) {
        if (AdStrings.NETWORK_URL.equalsIgnoreCase(name))
            return new UrlAd();
        return null;
    }

    public static boolean isLoopMeAvailable() {
        try {
            LoopMeInterstitial.class.getSimpleName();
            return true;
        } catch (Throwable tr) {
        }
        return false;
    }

    /**
     * Rewarded factory reached from FORMAT_REWARDED. Any other network gives null.
     */
    public static AdLifecycle createRewarded(String name) {
        if (AdStrings.NETWORK_ADMOB.equalsIgnoreCase(name))
            return new GoogleRewardedAdapter();
        else if (AdStrings.NETWORK_FACEBOOK.equalsIgnoreCase(name))
            return new FacebookRewardedAd();
        else if (AdStrings.NETWORK_LOOPME.equalsIgnoreCase(name))
            return new LoopMeFullscreenAdapter();
        else if (AdStrings.NETWORK_APPNEXT.equalsIgnoreCase(name))
            return new AppnextFullScreenVideo();
        return null;
    }

    public static boolean isAppLovinAvailable() {
        try {
            AppLovinSdk.class.getSimpleName();
            return true;
        } catch (Throwable tr) {
        }
        return false;
    }

    public static boolean isRewardEnabled(Map<String, Object> params) {
        CacheConfig appConf = getAppConfig(params);
        return appConf.isFlagTwo();
    }

    public static long getTimeoutValue(Map<String, Object> params) {
        CacheConfig appConf = getAppConfig(params);
        return appConf.getCounter();
    }

    /**
     * Only NETWORK_LOOPME has an adapter for FORMAT_OVERLAY.
     */
    public static ViewAd createOverlay(String name) {
        if (AdStrings.NETWORK_LOOPME.equalsIgnoreCase(name))
            return new LoopMeBannerAdapter();
        return null;
    }

    public static boolean isAppnextAvailable() {
        try {
            AppnextAPI.class.getSimpleName();
            return true;
        } catch (Throwable tr) {
        }
        return false;
    }

    public static int getPriority(Map<String, Object> params) {
        CacheConfig appConf = getAppConfig(params);
        return appConf.getLevel();
    }

    /**
     * Only NETWORK_FAKE_FAIL has an adapter for FORMAT_FULLSCREEN.
     */
    public static BaseAd createFullscreen(String name) {
        if (AdStrings.NETWORK_FAKE_FAIL.equalsIgnoreCase(name))
            return new FakeFailAdapter();
        return null;
    }

    public static boolean isStartAppAvailable() {
        try {
            StartAppSDK.class.getSimpleName();
            return true;
        } catch (Throwable tr) {
        }
        return false;
    }

    /**
     * Parses width x height, ignoring anything after an underscore in the height. For example,
     * 320x50_foo splits into 320 and 50_foo, giving Point(320, 50), and 12.7x3 truncates to (12,
     * 3). Missing parts or unparsable numbers raise an exception that is caught, giving null.
     */
    public static Point parsePoint(String data) {
        Point point = null;
        if (!StringUtils2.isEmpty(data)) {
            try {
                String[] split = data.split("x");
                point = new Point(
                        (int) Float.parseFloat(split[0]),
                        (int) Float.parseFloat(split[1].split("_")[0])
                );
            } catch (Exception ex) {
            }
        }
        return point;
    }

    /**
     * Any label other than the two known selection modes, including null, becomes SELECT_FIRST, so
     * the result always names a mode that selectPlacement handles.
     */
    public static String getSelectedSource(Map<String, Object> params) {
        CacheConfig appConf = getAppConfig(params);
        String mediation = appConf.getLabel();
        if (!AdStrings.SELECT_FIRST.equalsIgnoreCase(mediation) && !AdStrings.SELECT_WEIGHTED.equalsIgnoreCase(mediation))
            mediation = AdStrings.SELECT_FIRST;
        return mediation;
    }

    public static boolean isAdCelAvailable() {
        try {
            AdCel.class.getSimpleName();
            return true;
        } catch (Throwable tr) {
        }
        return false;
    }

    /**
     * Never null: a missing entry yields a new default ConfigRecord that is not stored.
     */
    public static ConfigRecord getZoneConfig(Map<String, Object> params) {
        return getOrCreate(params, KEY_ZONE_CONFIG, ZONE_CONFIG_FACTORY);
    }

    public static boolean isAdPreloaderAvailable() {
        try {
            AdPreloader.class.getSimpleName();
            return true;
        } catch (Throwable tr) {
        }
        return false;
    }

    /**
     * A missing zone config gives a default record, so the result is that default's id rather than
     * an error.
     */
    public static long getZoneTimeout(Map<String, Object> params) {
        ConfigRecord settings = getZoneConfig(params);
        return settings.getId();
    }

    /**
     * randomUUID gives 36 characters with four dashes; removing them leaves 32 hex characters.
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getZoneName(Map<String, Object> params) {
        ConfigRecord settings = getZoneConfig(params);
        return settings.getRemark();
    }

    /**
     * Never null: a missing entry yields a new default AdSettings2 that is not stored. The
     * placement readers below build on this.
     */
    public static AdSettings2 getPlacementConfig(Map<String, Object> params) {
        return getOrCreate(params, KEY_PLACEMENT, PLACEMENT_FACTORY);
    }

    public static AdSettings2 getSelectedPlacement(Map<String, Object> params) {
        return getValue(params, KEY_PLACEMENT_OVERRIDE, null);
    }

    public static int getPlacementLimit(Map<String, Object> params) {
        AdSettings2 placement = getPlacementConfig(params);
        return placement.getPriority();
    }

    public static String getPlacementSpotId(Map<String, Object> params) {
        AdSettings2 placement = getPlacementConfig(params);
        return placement.getClickUrl();
    }

    public static String getPlacementAdvertId(Map<String, Object> params) {
        AdSettings2 placement = getPlacementConfig(params);
        return placement.getImageUrl();
    }

    public static long getPlacementInterval(Map<String, Object> params) {
        AdSettings2 placement = getPlacementConfig(params);
        return placement.getExpiryTime();
    }

    public static boolean isPlacementTest(Map<String, Object> params) {
        AdSettings2 placement = getPlacementConfig(params);
        return placement.isAutoRefresh();
    }

    public static String getPlacementRequestId(Map<String, Object> params) {
        AdSettings2 placement = getPlacementConfig(params);
        return placement.getExtra();
    }

    /**
     * Only a null request id falls back to the zone name; an empty string is returned as is.
     */
    public static String getRequestIdOrFallback(Map<String, Object> params) {
        String reqKey = getPlacementRequestId(params);
        return reqKey != null ? reqKey : getZoneName(params);
    }

    public static String getSessionId(Map<String, Object> params) {
        return getValue(params, KEY_SESSION_ID, null);
    }

    /**
     * Unlike getRequestIdOrFallback, an empty advert id also falls back, here to the session id.
     */
    public static String getAdvertIdOrSession(Map<String, Object> params) {
        String name = getPlacementAdvertId(params);
        if (StringUtils2.isEmpty(name)) name = getSessionId(params);
        return name;
    }

    public static String getUserId(Map<String, Object> params) {
        return getValue(params, KEY_USER_ID, null);
    }

    public static String getSpotIdValue(Map<String, Object> params) {
        return getValue(params, KEY_SPOT_ID, null);
    }

    /**
     * Supplies defaults for getOrCreate on a missing key.
     */
    public interface AdFactory<T> {
        T create();
    }

    /**
     * Builds params on demand. attachAdUnitWithParams and attachParams call it each time the
     * listener asks for params.
     */
    public interface ParamsProvider {
        Map<String, Object> build();
    }

    /**
     * Turns an escape of backslash, x and two hex digits into the single character with that code,
     * within the UrlDecoder scheme. It returns how many input characters it consumed, or 0 when
     * the text at index is no such escape.
     */
    public static class HexEscapeTranslator extends UrlDecoder {
        @Override
        public int translate(CharSequence input, int index, Writer out) throws IOException {
            // index < length - 3 keeps index+3 inside the input. For input of length 4 starting at
            // 0, 0 < 1 passes, while length 3 fails.
            if (input.charAt(index) == '\\' && index < input.length() - 3) {
                char next = input.charAt(index + 1);
                if (next == 'x' && isHexDigit(input.charAt(index + 2)) && isHexDigit(input.charAt(index + 3))) {
                    String str = input.subSequence(index + 2, index + 4).toString();
                    // For example, digits 4 and 1 parse to 65, written as one char. The return is
                    // 2 + 2 = 4, covering the backslash, the x and both digits.
                    out.write(Integer.parseInt(str, 16));
                    return 2 + str.length();
                }
            }
            return 0;
        }

        private static boolean isHexDigit(char ch) {
            return (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F');
        }
    }

    /**
     * Collects non-null params into a map created on first use.
     */
    public static class ParamsBuilder {
        private Map<String, Object> params;

        public ParamsBuilder() {
        }

        /**
         * Adopts the given map itself, so later puts modify the caller's map.
         */
        public ParamsBuilder(Map<String, Object> addition) {
            if (addition != null) params = addition;
        }

        /**
         * Null until something is put, unless a map was passed to the constructor.
         */
        public Map<String, Object> getParams() {
            return params;
        }

        /**
         * A null key or null value is ignored, so the map never holds null entries from put.
         */
        public ParamsBuilder put(String key, Object value) {
            if (key != null && value != null) {
                if (params == null) params = new HashMap<>();
                params.put(key, value);
            }
            return this;
        }

        /**
         * Copies every key of a non-empty JSON object. Nested objects and arrays are stored as
         * their JSON text, so the map holds only flat values. Explicit JSON nulls come back from
         * opt as JSONObject.NULL, which is not Java null, so they are stored.
         */
        public ParamsBuilder putJson(JSONObject json) {
            if (json != null && json.length() > 0) {
                if (params == null) params = new HashMap<>();
                Iterator<String> ite = json.keys();
                while (ite.hasNext()) {
                    String key = ite.next();
                    Object value = json.opt(key);
                    if (value instanceof JSONObject || value instanceof JSONArray) {
                        params.put(key, value.toString());
                    } else if (value != null) {
                        params.put(key, value);
                    }
                }
            }
            return this;
        }
    }
}
