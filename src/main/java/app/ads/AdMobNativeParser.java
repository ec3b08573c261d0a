/*
 * Static helpers that turn AdMob objects and configuration strings into app values. They map size
 * names to AdSize values, error codes to names, and loaded AdMob views, interstitials and native
 * ads to ProfileRecord objects. The extractors read a private String or JSONObject field by
 * reflection, and the field name depends on the Play Services version that initVersion stores;
 * until initVersion runs, the old names are used. For views and interstitials, parsing tries a
 * JSON block matched by a regex, then headline and body regexes on the raw text, then the same
 * regexes on a URL-decoded copy. Any exception gives null, and URLs found this way get an https:
 * prefix when missing.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdMobNativeParser {

    /**
     * Width 320, height 250; the banner adapter uses it as the default size when it builds the
     * native express view.
     */
    public static final AdSize SMALL_RECTANGLE_SIZE = new AdSize(320, 250);

    /**
     * Stays 0 until initVersion succeeds, and 0 selects the old field names in every key getter.
     */
    private static int googlePlayVersion = 0;
    private static final Pattern jsonPattern = Pattern.compile(AdConstants.NATIVE_JSON_REGEX);
    private static final Pattern imageUrlPattern = Pattern.compile(AdConstants.IMAGE_URL_REGEX);
    private static final Pattern headlinePattern = Pattern.compile(AdConstants.HEADLINE_REGEX);
    private static final Pattern bodyPattern = Pattern.compile(AdConstants.BODY_REGEX);
    /**
     * Decodes the raw text for the last parsing attempt in fromView and fromInterstitial.
     */
    private static final UrlDecoder cleaner = new UrlDecoderImpl(new AdUtils.HexEscapeTranslator(), Encodings.DEFAULT);

    /**
     * Checks a fixed list of names first. Any other non-null string goes to AdUtils.parsePoint,
     * and if that gives a point, its x and y become the width and height. Null, or a string that
     * parsePoint cannot read, returns defAdSize unchanged.
     */
    public static AdSize toAdSize(String advert, AdSize defAdSize) {
        AdSize extraAdSize = defAdSize;
        if (advert != null) {
            if (advert.equals("320x50_mb")) {
                extraAdSize = AdSize.BANNER;
            } else if (advert.equals("468x60_as")) {
                extraAdSize = AdSize.FULL_BANNER;
            } else if (advert.equals("320x100_as")) {
                extraAdSize = AdSize.LARGE_BANNER;
            } else if (advert.equals("728x90_as")) {
                extraAdSize = AdSize.LEADERBOARD;
            } else if (advert.equals("300x250_as")) {
                extraAdSize = AdSize.MEDIUM_RECTANGLE;
            } else if (advert.equals("160x600_as")) {
                extraAdSize = AdSize.WIDE_SKYSCRAPER;
            } else if (advert.equals("smart_banner")) {
                extraAdSize = AdSize.SMART_BANNER;
            } else if (advert.equals("fluid")) {
                extraAdSize = AdSize.FLUID;
            } else if (advert.equals("search_v2")) {
                extraAdSize = AdSize.SEARCH;
            } else {
                Point extraPoint = AdUtils.parsePoint(advert);
                if (extraPoint != null) {
                    extraAdSize = new AdSize(extraPoint.x, extraPoint.y);
                }
            }
        }
        return extraAdSize;
    }

    /**
     * Bounds-checked lookup: a null list, a negative index or an index past the end gives null,
     * for example index 2 on a two-element list.
     */
    public static NativeAd.Image getImageAt(List<NativeAd.Image> objects, int index) {
        return objects != null && index >= 0 && objects.size() > index ? objects.get(index) : null;
    }

    // Newer Play Services builds keep the ad data under a different field name
    private static String getNativeJsonKey() {
        return googlePlayVersion >= 11717000 ? AdConstants.INSTALL_AD_JSON_FIELD : AdConstants.INSTALL_AD_JSON_FIELD_OLD;
    }

    public static String errorCodeName(int code) {
        // Codes 0 to 3 have names; any other value, including negatives, gives ERROR_CODE_UNKNOWN.
        return code == 0 ? "ERROR_CODE_INTERNAL_ERROR" : (code == 1 ? "ERROR_CODE_INVALID_REQUEST" : (code == 2 ? "ERROR_CODE_NETWORK_ERROR" : (code == 3 ? "ERROR_CODE_NO_FILL" : "ERROR_CODE_UNKNOWN")));
    }

    private static String ensureHttps(String url) {
        return url == null || url.isEmpty() || url.startsWith("https:") ? url : "https:" + url;
    }

    /**
     * Returns null when the reflected field is missing or null, and also when any step throws.
     */
    public static ProfileRecord fromView(ViewGroup view) {
        ProfileRecord record;
        try {
            String key = ReflectionUtils.getValue(view, getViewKey(), String.class);
            if (key == null) {
                record = null;
            } else {
                // The three parsers run in order and stop at the first non-null record; a
                // JSONException from parseJson skips the text attempts and leads to null.
                record = parseJson(key);
                if (record == null) {
                    record = parseFromText(key);
                }
                if (record == null) {
                    record = parseFromText(cleaner.decode(key));
                }
                // The raw text goes to fillAdInfo together with whatever record the parsers
                // produced.
                AdUtils.fillAdInfo(record, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            record = null;
        }
        return record;
    }

    /**
     * Same chain as fromView, but it reads the interstitial's own field name.
     */
    public static ProfileRecord fromInterstitial(InterstitialAd interstitialAd) {
        ProfileRecord record;
        try {
            String object = ReflectionUtils.getValue(interstitialAd, getInterstitialKey(), String.class);
            if (object == null) {
                record = null;
            } else {
                record = parseJson(object);
                if (record == null) {
                    record = parseFromText(object);
                }
                if (record == null) {
                    record = parseFromText(cleaner.decode(object));
                }
                AdUtils.fillAdInfo(record, object);
            }
        } catch (Exception e) {
            e.printStackTrace();
            record = null;
        }
        return record;
    }

    /**
     * App-install ads and content ads are read from different fields; any other NativeAd type, or
     * null, gives null.
     */
    public static ProfileRecord fromNativeAd(NativeAd data) {
        return data instanceof NativeAppInstallAd ? fromAppInstall((NativeAppInstallAd) data) : (data instanceof NativeContentAd ? fromContent((NativeContentAd) data) : null);
    }

    private static ProfileRecord fromAppInstall(NativeAppInstallAd data) {
        ProfileRecord record;
        try {
            JSONObject json = ReflectionUtils.getValue(data, getNativeJsonKey(), JSONObject.class);
            if (json == null) {
                record = null;
            } else {
                // The record is built from the whole JSON text, and detail and locale are then
                // filled from two of its keys.
                record = AdUtils.createAdInfo(json.toString());
                record.setDetail(ReflectionUtils.getValue(json, AdConstants.DETAIL_KEY, String.class));
                record.setLocale(ReflectionUtils.getValue(json, AdConstants.LOCALE_KEY, String.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            record = null;
        }
        return record;
    }

    private static ProfileRecord fromContent(NativeContentAd data) {
        ProfileRecord record;
        try {
            JSONObject json = ReflectionUtils.getValue(data, getContentJsonKey(), JSONObject.class);
            if (json == null) {
                record = null;
            } else {
                record = AdUtils.createAdInfo(json.toString());
                record.setDetail(ReflectionUtils.getValue(json, AdConstants.DETAIL_KEY, String.class));
                record.setLocale(ReflectionUtils.getValue(json, AdConstants.LOCALE_KEY, String.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            record = null;
        }
        return record;
    }

    /**
     * Reads the version integer resource; on any Throwable, the stored version keeps its previous
     * value, which starts at 0.
     */
    public static void initVersion(Context context) {
        try {
            googlePlayVersion = context.getResources().getInteger(GoogleResources.Integers.google_play_services_version);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private static String getContentJsonKey() {
        return googlePlayVersion >= 11717000 ? AdConstants.CONTENT_AD_JSON_FIELD : AdConstants.CONTENT_AD_JSON_FIELD_OLD;
    }

    private static String extractImageUrl(String imageUrl) {
        String url = null;
        if (imageUrl != null) {
            Matcher matcher = imageUrlPattern.matcher(imageUrl);
            if (matcher.find()) {
                url = matcher.group(1);
            }
            // When the pattern finds no match, url stays null and ensureHttps returns it
            // unchanged.
            url = ensureHttps(url);
        }
        return url;
    }

    /**
     * True only when PackageManager finds the named WebView package; a missing package gives
     * false.
     */
    public static boolean hasWebView(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.webview", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String getViewKey() {
        return googlePlayVersion >= 11717000 ? AdConstants.AD_VIEW_FIELD : AdConstants.AD_VIEW_FIELD_OLD;
    }

    /**
     * A headline match is required, and without one the result is null. The body is optional and
     * may stay null. The detail is the image URL extracted from the headline text.
     */
    private static ProfileRecord parseFromText(String data) {
        ProfileRecord record;
        Matcher matcher = headlinePattern.matcher(data);
        String headline = matcher.find() ? matcher.group(1) : null;
        String headline2 = ensureHttps(headline);
        if (headline2 == null) {
            record = null;
        } else {
            matcher = bodyPattern.matcher(data);
            String body = matcher.find() ? matcher.group(1) : null;
            String body2 = ensureHttps(body);
            record = AdUtils.createLocale();
            record.setDetail(extractImageUrl(headline2));
            record.setLocale(headline2);
            record.setSource(body2);
        }
        return record;
    }

    private static String getInterstitialKey() {
        return googlePlayVersion >= 11717000 ? AdConstants.INTERSTITIAL_FIELD : AdConstants.INTERSTITIAL_FIELD_OLD;
    }

    /**
     * Group 1 of the JSON pattern is parsed as a JSONArray, and a malformed array throws
     * JSONException to the caller. The headline is required. The body falls back to a second key,
     * and channel, token and nonce are copied as they are.
     */
    private static ProfileRecord parseJson(String key) throws JSONException {
        Matcher matcher = jsonPattern.matcher(key);
        ProfileRecord record;
        if (!matcher.find()) {
            record = null;
        } else {
            String json = matcher.group(1);
            JSONArray array = new JSONArray(json);
            String headline = ensureHttps(ReflectionUtils.getValue(array, AdConstants.HEADLINE_KEY, String.class));
            if (headline == null) {
                record = null;
            } else {
                String body = ensureHttps(ReflectionUtils.getValue(array, AdConstants.BODY_KEY, String.class));
                if (body == null) {
                    body = ensureHttps(ReflectionUtils.getValue(array, AdConstants.BODY_FALLBACK_KEY, String.class));
                }
                record = AdUtils.createLocale();
                record.setDetail(extractImageUrl(headline));
                record.setChannel(ReflectionUtils.getValue(array, AdConstants.CHANNEL_KEY, String.class));
                record.setToken(ReflectionUtils.getValue(array, AdConstants.TOKEN_KEY, String.class));
                record.setNonce(ReflectionUtils.getValue(array, AdConstants.NONCE_KEY, String.class));
                record.setLocale(headline);
                record.setSource(body);
            }
        }
        return record;
    }
}
