package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/** Stand-in for the StartApp SDK's StartAppNativeAd: the asked number of native app ads. */
public class StartAppNativeAd extends Ad {
    /** Base of the stand-in ads' image URLs; a setting, pointed at this machine. */
    public static String mediaBase = "http://localhost/";

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public void loadAd(final NativeAdPreferences preferences, final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            setErrorMessage(StartAppSDK.loadError());
            nativeAds.clear();
            if (getErrorMessage() == null) {
                // Fills with made-up ads, at least one, without any network request, unlike
                // StartApp, which fetches them.
                for (int i = 0; i < Math.max(1, preferences.adsNumber); i++) {
                    nativeAds.add(new NativeAdDetails(StartAppSDK.getAppId(), i));
                }
            }
            if (listener == null) {
                return;
            }
            if (getErrorMessage() == null) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
