/*
 * Pulls ad details out of Facebook Audience Network ad objects by reading their internal fields
 * through ReflectionUtils, and reads and changes SDK state the same way. The from* methods find
 * either creative markup or JSON. Markup goes to parseMarkup, which scans it with two regexes for
 * a store URL and backup URLs; JSON is mapped onto a ProfileRecord by Serializer and parseJson.
 * extractStoreId then derives a store id from a store URL's query. init() runs the SDK init and
 * sets a flag, and buildSdkInfo() packs the initialized state, the retry count and two flags into
 * an SdkStatus.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;

import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FacebookAdParser {
    private static final Pattern storeUrlPattern = Pattern.compile(AdConstants.STORE_URL_PATTERN);
    private static final Pattern fallbackUrlPattern = Pattern.compile(AdConstants.FALLBACK_URL_PATTERN);

    /**
     * Null-safe getUrl for the optional icon and image addresses.
     */
    private static String getValueOrNull(Address2 value) {
        return value != null ? value.getUrl() : null;
    }

    /**
     * Each boolean becomes 1 or 0, and the retry count comes from getRetryCount().
     */
    public static SdkStatus buildSdkInfo() {
        return new SdkStatus(initialized ? 1 : 0, getRetryCount(), hasAudienceNetwork() ? 1 : 0,
                getStoredFlag() ? 1 : 0);
    }

    /**
     * Returns the text after the first '?', the whole string when there is no '?', or null for
     * null. For example, "a?b=1" gives "b=1".
     */
    private static String stripQuery(String query) {
        if (query == null) {
            return null;
        }
        int index = query.indexOf("?");
        if (index < 0) {
            return query;
        }
        return query.substring(index + 1);
    }

    /**
     * Looks up store_id in the URL's query. If that is empty, it looks up the id parameter inside
     * the nested store_url value, then inside store_url_web_fallback. For example, a query that
     * maps store_url to "x?id=pkg" yields "pkg". An empty final result becomes null.
     */
    private static String extractStoreId(String marketUrl) {
        if (StringUtils2.isEmpty(marketUrl)) {
            return null;
        }

        Map<String, String> params = StringUtils2.parseQuery(stripQuery(marketUrl));
        String result = params.get("store_id");
        if (StringUtils2.isEmpty(result)) {
            result = StringUtils2
                    .parseQuery(stripQuery(params.get("store_url"))).get("id");
        }
        if (StringUtils2.isEmpty(result)) {
            result = StringUtils2.parseQuery(stripQuery(params.get("store_url_web_fallback")))
                    .get("id");
            if (StringUtils2.isEmpty(result)) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Reads the banner's markup string from an internal field. Any exception is printed and yields
     * null, and markup without a store URL also yields null.
     */
    public static ProfileRecord fromBannerView(AdView adView) {
        ProfileRecord params = null;
        try {
            String html = ReflectionUtils.getField(adView, AdConstants.BANNER_MARKUP_FIELD, String.class);
            if (html != null) {
                params = parseMarkup(html);
                AdUtils.fillAdInfo(params, html);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Tries two markup fields in turn, then the JSON field. The first markup found decides the
     * result, even when it contains no store URL.
     */
    public static ProfileRecord fromInterstitial(InterstitialAd interstitialAd) {
        ProfileRecord params = null;
        try {

            String nativeHtmlCreativeString = ReflectionUtils.getField(interstitialAd, AdConstants.INTERSTITIAL_MARKUP_FIELD, String.class);
            if (nativeHtmlCreativeString != null) {
                String html = nativeHtmlCreativeString;
                params = parseMarkup(html);
                AdUtils.fillAdInfo(params, html);
                return params;
            }
            nativeHtmlCreativeString = ReflectionUtils.getField(interstitialAd,
                    AdConstants.INTERSTITIAL_ALT_MARKUP_FIELD, String.class);
            if (nativeHtmlCreativeString != null) {
                String html = nativeHtmlCreativeString;
                params = parseMarkup(html);
                AdUtils.fillAdInfo(params, html);
                return params;
            }
            JSONObject jsonObject = ReflectionUtils.getField(interstitialAd, AdConstants.INTERSTITIAL_JSON_FIELD, JSONObject.class);
            // A null JSON field makes the toString call throw inside the try, so the method
            // returns null.
            params = AdUtils.fillAdInfo(parseJson(jsonObject), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Prefers the native JSON field mapped to a Record. If that is missing or throws, it falls
     * back to the markup field and uses the whole string as the store URL.
     */
    public static ProfileRecord fromNativeAd(NativeAd ad) {
        ProfileRecord params = null;
        JSONObject jsonObject;
        try {
            jsonObject = ReflectionUtils.getField(ad, AdConstants.NATIVE_JSON_FIELD, JSONObject.class);
            Record adData = Serializer.fromJson(jsonObject, Record.class);
            if (adData != null) {
                params = AdUtils.createLocale();

                params.setStoreId(FacebookAdParser.extractStoreId(adData.getStoreUrl()));
                params.setTitle(adData.getTitle());
                params.setBody(adData.getBody());
                params.setCallToAction(adData.getCallToAction());
                params.setStoreUrl(adData.getStoreUrl());
                params.setIconUrl(getValueOrNull(adData.getIcon()));
                params.setImageUrl(getValueOrNull(adData.getImage()));
                AdUtils.fillAdInfo(params, jsonObject.toString());
                return params;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String nativeHtmlCreativeString = ReflectionUtils.getField(ad, AdConstants.NATIVE_MARKUP_FIELD, String.class);
        if (nativeHtmlCreativeString != null) {
            params = AdUtils.createLocale();
            params.setStoreId(FacebookAdParser.extractStoreId(nativeHtmlCreativeString));
            params.setStoreUrl(nativeHtmlCreativeString);
        } else {
            params = null;
        }
        return params;
    }

    /**
     * Only the first storeUrlPattern match counts, taken from group 1. Backup URLs are collected
     * only once a store URL is found: each fallbackUrlPattern match adds its group 3, unless group
     * 2, lowercased in Locale.US so the device locale cannot change it, contains
     * EXCLUDED_URL_TYPE. backupUrl stays null when no match qualifies.
     */
    private static ProfileRecord parseMarkup(String html) {
        ProfileRecord params = null;
        String storeUrl = null;
        Vector<String> backupUrl = null;

        Matcher matcher = storeUrlPattern.matcher(html);
        if (matcher.find()) {
            storeUrl = matcher.group(1);
        }
        if (storeUrl != null) {
            matcher = fallbackUrlPattern.matcher(html);
            while (matcher.find()) {
                String type = matcher.group(2);
                if (type == null || !type.toLowerCase(Locale.US).contains(AdConstants.EXCLUDED_URL_TYPE)) {
                    if (backupUrl == null) {
                        backupUrl = new Vector<String>();
                    }
                    backupUrl.add(matcher.group(3));
                }
            }

            params = AdUtils.createLocale();
            params.setStoreId(FacebookAdParser.extractStoreId(storeUrl));
            params.setStoreUrl(storeUrl);
            params.setBackupUrls(backupUrl);
        }
        return params;
    }

    /**
     * Maps the parsed Account onto a ProfileRecord. The getPhones text and value become title and
     * body; getSessions supplies call to action, store URL and store id; and the billing and
     * primary addresses supply the icon and image URLs.
     */
    private static ProfileRecord parseJson(JSONObject adData) {
        ProfileRecord params = null;
        String email = null;
        Account parsedAdData = Serializer.fromJson(adData,
                Account.class);
        // Returns null when either the JSON or its parsed form is null.
        if (adData == null || parsedAdData == null) {
            return params;
        }
        params = AdUtils.createLocale();

        if (parsedAdData.getPhones() != null) {
            params.setTitle(parsedAdData.getPhones().getText());
            params.setBody(parsedAdData.getPhones().getValue());
        }
        if (parsedAdData.getSessions() != null) {
            params.setCallToAction(parsedAdData.getSessions().getText());
            params.setStoreUrl(parsedAdData.getSessions().getValue());
            params.setStoreId(FacebookAdParser
                    .extractStoreId(parsedAdData.getSessions().getValue()));
        }
        params.setIconUrl(getValueOrNull(parsedAdData.getBillingAddress()));
        // The subtitle stays null when there are no emails, since email is never assigned.
        params.setSubtitle(parsedAdData.getEmails() != null ? parsedAdData.getEmails().getText() : email);
        params.setImageUrl(getValueOrNull(parsedAdData.getPrimaryAddress()));
        return params;
    }

    /**
     * Set only by init(), once both the SDK init call and the mode write have returned; read by
     * buildSdkInfo().
     */
    private static boolean initialized = false;

    /**
     * The SDK init and mode setting run only when the app's version name is not empty. The flag is set
     * whenever the audience-network field exists. All failures, including Errors, are swallowed.
     */
    public static void init(Context context) {
        try {
            if (!StringUtils2.isEmpty(AppHelper.getAppVersionName(context))) {
                ReflectionUtils.invoke(null, AdConstants.SDK_INIT_METHOD,
                        new Class[]{Context.class}, new Object[]{context});

                ReflectionUtils.setField(null, AdConstants.SDK_MODE_FIELD, AdConstants.SDK_MODE_VALUE);
                initialized = true;
            }

            if (hasAudienceNetwork()) {
                setFlag(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the flag field only when its current value differs. Returns false when the field
     * lookup yields null.
     */
    private static boolean setFlag(boolean current) {
        Object sdkInfo = ReflectionUtils.findFieldValue(null, AdConstants.SDK_FLAG_FIELD);
        if (sdkInfo == null) {
            return false;
        }
        if (!sdkInfo.equals(current)) {
            ReflectionUtils.setField(null, AdConstants.SDK_FLAG_FIELD, current);
        }
        return true;
    }

    /**
     * Reads the retry value from the SDK settings object and reports one less. Missing settings, a
     * non-positive value or any exception give 2. For example, a stored 3 gives 2, a stored 1
     * gives 0, and a stored 0 gives 2.
     */
    private static int getRetryCount() {
        int retryCount = 2;
        Object bundle = ReflectionUtils.invoke(null, AdConstants.SDK_SETTINGS_METHOD, new Class[0], new Object[0]);
        if (bundle == null) {
            return retryCount;
        }
        try {
            retryCount = (Integer) ReflectionUtils.getValue(bundle, AdConstants.SDK_RETRY_KEY);
            if (retryCount > 0) {
                retryCount--;
            } else {
                retryCount = 2;
            }
        } catch (Exception e) {
        }
        return retryCount;
    }

    public static boolean isFacebookInstalled(Context context) {
        return DeviceInfo.isPackageInstalled(context, "com.facebook.katana");
    }

    private static boolean hasAudienceNetwork() {
        Object audienceNetworkAdsApi = ReflectionUtils.findFieldValue(null, AdConstants.AUDIENCE_NETWORK_FIELD);
        return audienceNetworkAdsApi != null;
    }

    private static boolean getStoredFlag() {
        Object storedFlag = ReflectionUtils.findFieldValue(null, AdConstants.SDK_FLAG_FIELD);

        // A missing or non-Boolean value counts as false.
        return storedFlag instanceof Boolean ? (Boolean) storedFlag : false;
    }
}
