package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the Google Mobile Ads SDK's app-install native ad (a free 4.5-star app); its JSON
 * holds the headline and image URL.
 */
public class NativeAppInstallAd extends NativeAd {
    private final JSONObject appInstallAdJson;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image icon,
                              List<Image> images, AdListener adListener) {
        super(headline, body, callToAction, icon, images, adListener);
        appInstallAdJson = new JSONObject(Map.of("locale", headline.toString(), "detail", images.get(0).getUri().toString()));
    }

    public Image getIcon() {
        return icon;
    }

    public CharSequence getPrice() {
        return "Free";
    }

    public CharSequence getStore() {
        return "Google Play";
    }

    public Double getStarRating() {
        return 4.5;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
