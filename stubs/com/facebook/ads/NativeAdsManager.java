package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook Audience Network SDK's NativeAdsManager: loads numAds ready NativeAds. */
public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAds;
    private final List<NativeAd> ads = new ArrayList<>();
    private int next;
    private Listener listener;

    public NativeAdsManager(Context context, String placementId, int numAds) {
        this.context = context;
        this.placementId = placementId;
        this.numAds = numAds;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.check(placementId);
            if (error == null) {
                ads.clear();
                next = 0;
                // Always builds exactly max(1, numAds) ads, so a request for 0 still gives one;
                // the SDK may return fewer than asked.
                for (int i = 0; i < Math.max(1, numAds); i++) {
                    NativeAd ad = new NativeAd(context, placementId);
                    ad.fill(i);
                    ads.add(ad);
                }
            }
            if (listener == null) {
                return;
            }
            if (error == null) {
                listener.onAdsLoaded();
            } else {
                listener.onAdError(error);
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        return ads.isEmpty() ? null : ads.get(next++ % ads.size());
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }
}
