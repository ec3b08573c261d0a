package com.appnext.appnextsdk.API;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.Ad;

import java.util.ArrayList;

/** Stand-in for the Appnext SDK's native AppnextAPI: app ads from the placement id. */
public class AppnextAPI {
    /** Base of the stand-in ads' image URLs; a setting, pointed at this machine. */
    public static String mediaBase = "http://localhost/";

    private final String placementId;
    private AppnextAdListener listener;

    public AppnextAPI(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AppnextAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(final AppnextAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (!Ad.isValidPlacementId(placementId)) {
                listener.onError("No Ads");
                return;
            }
            ArrayList<AppnextAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, request.getCount()); i++) {
                ads.add(new AppnextAd(placementId, i));
            }
            listener.onAdsLoaded(ads);
        });
    }

    /**
     * This stub's body is empty, so a click opens nothing, while the Appnext SDK's adClicked
     * carries out the ad's click-through.
     */
    public void adClicked(AppnextAd ad) {
    }

    public void privacyClicked(AppnextAd ad) {
    }

    public void adImpression(AppnextAd ad) {
    }

    public void finish() {
        listener = null;
    }

    public interface AppnextAdListener {
        void onError(String error);

        void onAdsLoaded(ArrayList<AppnextAd> ads);
    }
}
