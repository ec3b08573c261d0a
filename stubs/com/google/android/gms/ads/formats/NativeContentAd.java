package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;

import java.util.List;

/** Stand-in for the Google Mobile Ads SDK's content native ad. */
public class NativeContentAd extends NativeAd {

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image logo,
                           List<Image> images, AdListener adListener) {
        super(headline, body, callToAction, logo, images, adListener);
    }

    public Image getLogo() {
        return icon;
    }

    /**
     * The SDK returns the ad's own advertiser text; this stub builds it from the headline.
     */
    public CharSequence getAdvertiser() {
        return "Advertiser of " + headline;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
