package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Stand-in for the Google Mobile Ads SDK's content native ad; its JSON holds the headline and image URL. */
public class NativeContentAd extends NativeAd {
    private final JSONObject contentAdJson;

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image logo,
                           List<Image> images, AdListener adListener) {
        super(headline, body, callToAction, logo, images, adListener);
        contentAdJson = new JSONObject(Map.of("locale", headline.toString(), "detail", images.get(0).getUri().toString()));
    }

    public Image getLogo() {
        return icon;
    }

    public CharSequence getAdvertiser() {
        return "Advertiser of " + headline;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
