package com.startapp.android.publish.ads.nativead;

import android.content.Context;

/** Stand-in for the StartApp SDK's NativeAdDetails: texts and image URLs of one native app ad. */
public class NativeAdDetails {
    private final String appId;
    private final int index;

    NativeAdDetails(String appId, int index) {
        this.appId = appId;
        this.index = index;
    }

    public String getTitle() {
        return "StartApp app " + (index + 1);
    }

    public String getDescription() {
        return "App " + (index + 1) + " suggested for app id " + appId;
    }

    public String getImageUrl() {
        return StartAppNativeAd.mediaBase + "startapp/" + appId + "/" + index + "/image.png";
    }

    public String getSecondaryImageUrl() {
        return StartAppNativeAd.mediaBase + "startapp/" + appId + "/" + index + "/icon.png";
    }

    public String getPackacgeName() {
        return "com.example.startapp.app" + index;
    }

    public Boolean isApp() {
        return true;
    }

    public float getRating() {
        return 4.0f;
    }

    /**
     * Empty here, unlike StartApp, where sendClick opens the ad's target and sendImpression
     * reports the impression.
     */
    public void sendClick(Context context) {
    }

    public void sendImpression(Context context) {
    }
}
