package co.adcel.init;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import co.adcel.nativeads.AdCelNative;
import co.adcel.nativeads.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AdCel SDK's static entry point: init records the app key, which decides whether
 * ads are available; native ads load; showing an interstitial does nothing.
 */
public class AdCel {
    /** Base of the stand-in ads' image URLs; a setting, pointed at this machine. */
    public static String mediaBase = "http://localhost/";

    private static String appKey;

    private AdCel() {
    }

    public static void initializeSDK(Activity activity, String appKey, String adTypes) {
        AdCel.appKey = appKey;
    }

    public static boolean isSDKInitialized() {
        return appKey != null;
    }

    /** Null when ads may fill, else why not: no init yet, or an app key that is not a UUID. */
    public static String loadError() {
        if (appKey == null) {
            return "SDK not initialized";
        }
        return appKey.matches("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}")
                ? null : "Invalid app key '" + appKey + "'";
    }

    public static void setLogging(boolean logging) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static boolean isAvailableAd(String adType) {
        return loadError() == null;
    }

    public static void showInterstitialAd(String adType) {
    }

    public static void loadNativeAd(Context context, final int count, boolean loadImages, boolean loadVideo,
                                    final AdCelNative.AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String error = loadError();
            if (error != null) {
                listener.onNativeAdFailed(AdCelNative.ERROR_NO_FILL, error);
                return;
            }
            List<NativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeAd(appKey, i, mediaBase));
            }
            listener.onNativeAdLoaded(ads);
        });
    }
}
