package app.ads;

/**
 * Names used by AdUtils: param-map keys, network and format names of the ad config, selection
 * modes and the parts of event keys. The PARAM_ values are map keys and must stay distinct.
 */
public final class AdStrings {

    public static final String PARAM_APP_CONFIG = "app_config";
    public static final String PARAM_ZONE_CONFIG = "zone_config";
    public static final String PARAM_PLACEMENT = "placement";
    public static final String PARAM_PLACEMENT_OVERRIDE = "placement_override";
    public static final String PARAM_SESSION_ID = "session_id";
    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_SPOT_ID = "spot_id";
    public static final String PARAM_SHOW_COUNT = "show_count";
    public static final String PARAM_ORIENTATION = "orientation";
    public static final String PARAM_REQUEST = "request";
    public static final String PARAM_MEDIATION = "mediation";
    public static final String PARAM_AD_TYPE = "ad_type";
    public static final String PARAM_ADVERT_ID = "advert_id";
    public static final String PARAM_IS_TEST = "is_test";
    public static final String PARAM_CLICK_URL = "click_url";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_EXTRA = "extra";
    public static final String PARAM_ICON_URL = "icon_url";
    public static final String PARAM_IMAGE_URL = "image_url";
    public static final String PARAM_DESCRIPTION = "description";
    public static final String PARAM_HEADLINE = "headline";

    public static final String NETWORK_ADMOB = "admob";
    public static final String NETWORK_FACEBOOK = "facebook";
    public static final String NETWORK_URL = "url";
    public static final String NETWORK_INMOBI = "inmobi";
    public static final String NETWORK_MOPUB = "mopub";
    public static final String NETWORK_NATIVE_ONLY = "native_only";
    public static final String NETWORK_LOOPME = "loopme";
    public static final String NETWORK_BANNER_ONLY = "banner_only";
    public static final String NETWORK_APP_INSTALL = "app_install";
    public static final String NETWORK_APPNEXT = "appnext";
    public static final String NETWORK_DISPLAY_IO = "display_io";
    public static final String NETWORK_STARTAPP = "startapp";
    public static final String NETWORK_ADCEL = "adcel";
    public static final String NETWORK_FAKE_FAIL = "fake_fail";

    public static final String FORMAT_BANNER = "banner";
    public static final String FORMAT_INTERSTITIAL = "interstitial";
    public static final String FORMAT_NATIVE = "native";
    public static final String FORMAT_NATIVE_LOADER = "native_loader";
    public static final String FORMAT_APP_NATIVE = "app_native";
    public static final String FORMAT_REWARDED = "rewarded";
    public static final String FORMAT_OVERLAY = "overlay";
    public static final String FORMAT_FULLSCREEN = "fullscreen";

    public static final String SELECT_FIRST = "first";
    public static final String SELECT_WEIGHTED = "weighted";
    public static final String MODE_CANDIDATE_CHAIN = "chain";
    public static final String PLACEMENT_NONE = "none";

    public static final String PREFIX_ADMOB = "admob";
    public static final String PREFIX_FACEBOOK = "fb";
    public static final String PREFIX_URL = "url";
    public static final String PREFIX_INMOBI = "inmobi";
    public static final String PREFIX_MOPUB = "mopub";
    public static final String PREFIX_NATIVE_ONLY = "native_only";
    public static final String PREFIX_LOOPME = "loopme";
    public static final String PREFIX_BANNER_ONLY = "banner_only";
    public static final String PREFIX_APP_INSTALL = "app_install";
    public static final String PREFIX_DISPLAY_IO = "display_io";
    public static final String PREFIX_APPNEXT = "appnext";
    public static final String PREFIX_STARTAPP = "startapp";
    public static final String PREFIX_ADCEL = "adcel";

    public static final String SUFFIX_BANNER = "banner";
    public static final String SUFFIX_INTERSTITIAL = "interstitial";
    public static final String SUFFIX_NATIVE = "native";
    public static final String SUFFIX_NATIVE_LOADER = "native_loader";
    public static final String SUFFIX_APP_NATIVE = "app_native";
    public static final String SUFFIX_REWARDED = "rewarded";
    public static final String SUFFIX_OVERLAY = "overlay";
    public static final String SUFFIX_FAKE_FAIL = "fake_fail";

    public static final String TYPE_CANDIDATE_CHAIN = "chain";
    public static final String TYPE_NULL = "null";
    public static final String TYPE_NAME_FALLBACK = "unknown";
    public static final String TYPE_NAME_NONE = "none";
    public static final String TYPE_NAME_CHAIN = "chain";

    public static final String KEY_PREFIX = "ad";
    public static final String LAYOUT_FULLSCREEN_1 = "fullscreen_1";
    public static final String LAYOUT_FULLSCREEN_2 = "fullscreen_2";
    public static final String LOG_TAG = "AdUtils";

    public static final String OPEN_FILE_LOG_PREFIX = "open file: ";
    public static final String OPEN_FILE_EXTRA_KEY = "from";
    public static final String OPEN_FILE_EXTRA_VALUE = "ad";
    public static final String OPEN_FILE_MIME_TYPE = "application/vnd.android.package-archive";
    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    private AdStrings() {
    }
}
