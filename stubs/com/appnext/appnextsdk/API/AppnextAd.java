package com.appnext.appnextsdk.API;

/** Stand-in for the Appnext SDK's AppnextAd: the texts and image URLs of one native app ad. */
public class AppnextAd {
    private final String placementId;
    private final int index;

    AppnextAd(String placementId, int index) {
        this.placementId = placementId;
        this.index = index;
    }

    private String media(String name) {
        return AppnextAPI.mediaBase + "appnext/" + placementId + "/" + index + "/" + name;
    }

    public String getImageURLWide() {
        return media("wide.png");
    }

    public String getImageURL() {
        return media("icon.png");
    }

    public String getAdPackage() {
        return "com.example.appnext.app" + index;
    }

    public String getButtonText() {
        return "Install";
    }

    public String getAdTitle() {
        return "Appnext app " + (index + 1);
    }

    public String getAdDescription() {
        return "App " + (index + 1) + " suggested for placement " + placementId;
    }

    public String getCountry() {
        return "US";
    }

    public String getStoreRating() {
        return "4.2";
    }

    public float getECPM() {
        return 1f + index / 10f;
    }
}
