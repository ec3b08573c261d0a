/*
 * Holds only static strings and one static list, in a class that cannot be instantiated. A name
 * declared as another constant stays equal to it and changes with it; both are compile-time
 * constants of one literal, so even == holds between them. AD_SERVICE_ENDPOINT is the one field
 * that is not final: it is read from the system property ads.service.endpoint when the class is
 * first initialized, and a later assignment replaces that reading. PLACEMENT_KEY copies a value
 * from AdStrings, so that class decides it.
 */
package app.ads;

import java.util.Arrays;
import java.util.List;

/**
 * Constants of the ad adapters: log tags, error messages, event names, server status values and
 * the names the creative parsers look up. Names that mean the same thing share one value.
 */
public final class AdConstants {

    /**
     * The app maker's ad service (AdRequestFactory). A setting with no host by default: the
     * RpcClient stand-in answers in-process and connects nowhere.
     */
    public static String AD_SERVICE_ENDPOINT = System.getProperty("ads.service.endpoint", "");

    /** Must be AdStrings.SELECT_FIRST or SELECT_WEIGHTED, or every chain group yields nothing. */
    public static final String PLACEMENT_KEY = AdStrings.SELECT_WEIGHTED;

    // Log tags
    public static final String CANDIDATE_CHAIN = "CandidateChain";
    public static final String FAKE_FAIL_TAG = "FakeFail";
    public static final String ADMOB_BANNER_TAG = "AdMobBanner";
    public static final String ADMOB_INTERSTITIAL_TAG = "AdMobInterstitial";
    public static final String TAG_NATIVE = "AdMobNative";
    public static final String TAG_REWARDED = "AdMobRewarded";
    public static final String LOG_TAG_BANNER = "FbBanner";
    public static final String LOG_TAG_INTERSTITIAL = "FbInterstitial";
    /**
     * The two-letter names from ck to cr hold Facebook, InMobi and LoopMe tags like the longer
     * names around them; every tag value in this block differs from every other.
     */
    public static final String ck = "FbNative";
    public static final String cl = "FbNativeLoader";
    public static final String cm = "FbRewarded";
    public static final String cn = "InMobiBanner";
    public static final String co = "InMobiSdk";
    public static final String cp = "InMobiInterstitial";
    public static final String cq = "InMobiNative";
    public static final String cr = "LoopMeBanner";
    /**
     * The field named LOOPME_BANNER prints LoopMeOverlay, while LoopMeBanner is in cr and
     * LOOPME_FULLSCREEN prints LoopMeRewarded; search the log by value, not by field name.
     */
    public static final String LOOPME_BANNER = "LoopMeOverlay";
    public static final String LOOPME_INTERSTITIAL = "LoopMeInterstitial";
    public static final String LOOPME_FULLSCREEN = "LoopMeRewarded";
    public static final String MOPUB_BANNER = "MoPubBanner";
    public static final String MOPUB_INTERSTITIAL = "MoPubInterstitial";
    public static final String MOPUB_NATIVE = "MoPubNative";
    public static final String TAG_APPLOVIN_BANNER = "AppLovinBanner";
    public static final String LOG_TAG_APP_INSTALL = "AppInstall";
    /**
     * LOG_TAG_REWARDED prints DisplayIo, and APPNEXT_OFFER_LOGGER below prints UrlOffer, not an
     * Appnext tag.
     */
    public static final String LOG_TAG_REWARDED = "DisplayIo";
    public static final String TAG_APPNEXT = "Appnext";
    public static final String TAG_APPNEXT_INTERSTITIAL = "AppnextInterstitial";
    public static final String APPNEXT_NATIVE_LOGGER = "AppnextNative";
    public static final String APPNEXT_NATIVE_LOADER_LOGGER = "AppnextNativeLoader";
    public static final String APPNEXT_VIDEO_LOGGER = "AppnextVideo";
    public static final String APPNEXT_OFFER_LOGGER = "UrlOffer";
    public static final String START_APP_TAG = "StartApp";
    public static final String START_APP_HELPER_TAG = "StartAppSdk";
    public static final String NATIVE_ITEM_TAG = "StartAppNative";
    public static final String NATIVE_LOADER_TAG = "StartAppNativeLoader";
    public static final String LOG_TAG_ADCEL = "AdCel";
    public static final String LOG_TAG_ADCEL_BANNER = "AdCelBanner";
    public static final String LOG_TAG_ADCEL_INTERSTITIAL = "AdCelInterstitial";
    public static final String ADCEL_NATIVE_TAG = "AdCelNative";

    // Error messages
    public static final String ERROR_SDK_UNAVAILABLE = "sdk not available";
    /**
     * Seven names, down to ds, are this one message, so a log line or failure text reading sdk not
     * available does not tell which of them the code used.
     */
    public static final String ERROR_NOT_AVAILABLE = ERROR_SDK_UNAVAILABLE;
    public static final String ERROR_SDK_MISSING = ERROR_SDK_UNAVAILABLE;
    public static final String SDK_UNAVAILABLE_MESSAGE = ERROR_SDK_UNAVAILABLE;
    public static final String UNAVAILABLE_MESSAGE = ERROR_SDK_UNAVAILABLE;
    public static final String MSG_SDK_UNAVAILABLE = ERROR_SDK_UNAVAILABLE;
    public static final String ds = ERROR_SDK_UNAVAILABLE;
    /**
     * ERROR_APP_NOT_INSTALLED and dW are one text; dL and dG below are literals of their own.
     */
    public static final String ERROR_APP_NOT_INSTALLED = "facebook app not installed";
    public static final String dW = ERROR_APP_NOT_INSTALLED;
    public static final String dL = "invalid placement id";
    public static final String dG = "ad not loaded";
    public static final String NULL_AD_MESSAGE = "ad is null";
    public static final String MSG_NULL_DETAILS = "ad details are null";
    public static final String NO_ADS_MESSAGE = "no ads";
    /**
     * MSG_NO_ADS and ERROR_NO_ADS repeat NO_ADS_MESSAGE.
     */
    public static final String MSG_NO_ADS = NO_ADS_MESSAGE;
    public static final String ERROR_NO_ADS = NO_ADS_MESSAGE;
    public static final String NO_OFFER_MESSAGE = "no offer";
    public static final String NO_PROVIDED_OFFER_MESSAGE = "no provided offer";
    public static final String MISSING_PARAMS_MESSAGE = "missing params";
    public static final String ERROR_NO_VIEW_BINDER = "no view binder";
    /**
     * AdStore.describeAdStatus returns this text when it gets no snapshot, in place of the status
     * and offer count.
     */
    public static final String ERROR_NO_RESPONSE = "no response";
    public static final String ERROR_UNKNOWN_STATUS = "unknown status";

    // Server values
    public static final String STATUS_OK = "ok";
    /**
     * STATUS_OK and SUCCESS_STATUS are one value, so either name tests for the same answer.
     */
    public static final String SUCCESS_STATUS = STATUS_OK;
    public static final String REQUEST_TITLE = "app_install";
    public static final String REQUEST_SOURCE = "android";
    public static final String OFFER_BUTTON_TEXT = "Install";
    public static final String DEFAULT_OFFER_POOL = "default";
    public static final String INSTALLED_PARAM = "installed";

    // Event names (AdEventReporter) and listener labels (AdListenerDelegate)
    public static final String AD_INFO_PREFIX = "ad_info";
    /**
     * AD_INFO_PREFIX, AD_INFO_KEY_PREFIX, EVENT_KEY_PREFIX and dI are one string.
     */
    public static final String AD_INFO_KEY_PREFIX = AD_INFO_PREFIX;
    public static final String EVENT_KEY_PREFIX = AD_INFO_PREFIX;
    public static final String dI = AD_INFO_PREFIX;
    public static final String EVENT_LOAD = "load";
    public static final String EVENT_FAILURE = "failure";
    public static final String EVENT_RESULT = "result";
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_DISMISS = "dismiss";
    public static final String EVENT_CLOSE = "close";
    public static final String EVENT_IMPRESSION = "impression";
    public static final String EVENT_REWARD = "reward";
    public static final String EVENT_EXPIRE = "expire";
    /**
     * Each LABEL_ name from RESULT to EXPIRE is its EVENT_ twin, so event name and listener label
     * match; EVENT_LOAD, EVENT_FAILURE and EVENT_SHOW have no label, and LABEL_PAUSE has no event.
     */
    public static final String LABEL_RESULT = EVENT_RESULT;
    public static final String LABEL_CLICK = EVENT_CLICK;
    public static final String LABEL_DISMISS = EVENT_DISMISS;
    public static final String LABEL_CLOSE = EVENT_CLOSE;
    public static final String LABEL_IMPRESSION = EVENT_IMPRESSION;
    public static final String LABEL_REWARD = EVENT_REWARD;
    public static final String LABEL_EXPIRE = EVENT_EXPIRE;
    public static final String LABEL_PAUSE = "pause";

    // Clickable view types of a Facebook native ad: aR selects all text types (aS), aT every type
    public static final String aE = "icon";
    public static final String aF = "title";
    public static final String aG = "subtitle";
    public static final String aH = "social";
    public static final String aI = "body";
    public static final String aJ = "footer";
    public static final String aK = "extra";
    public static final String aL = "rating";
    public static final String aM = "image";
    public static final String aN = "media";
    public static final String aP = "choices";
    public static final String aR = "text";
    /**
     * Arrays.asList gives a fixed-size list: add or remove throws UnsupportedOperationException,
     * while set writes into this shared static list for every reader. It holds the six names from
     * title to extra and none of icon, rating, image, media or choices.
     */
    public static final List<String> aS = Arrays.asList(aF, aG, aH, aI, aJ, aK);
    public static final String aT = "all";

    // Names the creative parsers read by reflection or from JSON; unknown names read as null
    public static final String AD_VIEW_FIELD = "adView";
    /**
     * Each reflected field name comes twice, as written and with a zz prefix; per the note above,
     * a name a class lacks reads as null, so both spellings can be tried.
     */
    public static final String AD_VIEW_FIELD_OLD = "zzadView";
    public static final String INTERSTITIAL_FIELD = "interstitialAd";
    public static final String INTERSTITIAL_FIELD_OLD = "zzinterstitialAd";
    public static final String INSTALL_AD_JSON_FIELD = "appInstallAdJson";
    public static final String INSTALL_AD_JSON_FIELD_OLD = "zzappInstallAdJson";
    public static final String CONTENT_AD_JSON_FIELD = "contentAdJson";
    public static final String CONTENT_AD_JSON_FIELD_OLD = "zzcontentAdJson";
    public static final String DETAIL_KEY = "detail";
    public static final String LOCALE_KEY = "locale";
    public static final String HEADLINE_KEY = "0.headline";
    public static final String BODY_KEY = "0.body";
    public static final String BODY_FALLBACK_KEY = "0.text";
    public static final String CHANNEL_KEY = "0.channel";
    public static final String TOKEN_KEY = "0.token";
    public static final String NONCE_KEY = "0.nonce";
    /**
     * Greedy .* reaches from the first [ to the last ] on a line, as . stops at line ends without
     * DOTALL: in a [1] b [2] c, group 1 is [1] b [2].
     */
    public static final String NATIVE_JSON_REGEX = "(\\[.*\\])";
    /**
     * The scheme is optional and kept out of group 1, so an address written with http:, https: or
     * neither gives the same group, starting at the two slashes and ending before a quote,
     * apostrophe or whitespace.
     */
    public static final String IMAGE_URL_REGEX = "(?:https?:)?(//[^\"'\\s]+)";
    /**
     * Group 1 is the text between the quotes, with any whitespace allowed around the colon:
     * "headline" : "Hi" gives Hi.
     */
    public static final String HEADLINE_REGEX = "\"headline\"\\s*:\\s*\"([^\"]*)\"";
    public static final String BODY_REGEX = "\"body\"\\s*:\\s*\"([^\"]*)\"";
    /**
     * BANNER_MARKUP_FIELD, INTERSTITIAL_MARKUP_FIELD and NATIVE_MARKUP_FIELD are the same literal
     * markup, and both JSON fields are dataModel; only htmlMarkup differs.
     */
    public static final String BANNER_MARKUP_FIELD = "markup";
    public static final String INTERSTITIAL_MARKUP_FIELD = "markup";
    public static final String INTERSTITIAL_ALT_MARKUP_FIELD = "htmlMarkup";
    public static final String INTERSTITIAL_JSON_FIELD = "dataModel";
    public static final String NATIVE_JSON_FIELD = "dataModel";
    public static final String NATIVE_MARKUP_FIELD = "markup";
    public static final String STORE_URL_PATTERN = "(https?://[^\"'\\s]*store_id=[^\"'\\s]*)";
    /**
     * For fallback_url_video=abc&x, group 2 is video, equal to EXCLUDED_URL_TYPE, and group 3 is
     * abc, stopping at &; for plain fallback_url=abc, groups 1 and 2 are null.
     */
    public static final String FALLBACK_URL_PATTERN = "fallback_url(_(\\w+))?=([^&\"'\\s]+)";
    public static final String EXCLUDED_URL_TYPE = "video";
    public static final String SDK_INIT_METHOD = "com.facebook.ads.internal.SdkSetup.init";
    public static final String SDK_MODE_FIELD = "com.facebook.ads.internal.SdkSetup.mode";
    public static final String SDK_MODE_VALUE = "default";
    public static final String SDK_FLAG_FIELD = "com.facebook.ads.internal.SdkSetup.enabled";
    public static final String SDK_SETTINGS_METHOD = "com.facebook.ads.internal.SdkSetup.settings";
    public static final String SDK_RETRY_KEY = "retries";
    public static final String AUDIENCE_NETWORK_FIELD = "com.facebook.ads.internal.SdkSetup.api";

    /**
     * Private and empty: every member is static, so no instance is needed.
     */
    private AdConstants() {
    }
}
