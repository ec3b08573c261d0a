package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.Ad;
import com.appnext.core.ECPM;
import com.appnext.core.callbacks.OnECPMLoaded;

/** Stand-in for the Appnext SDK's Interstitial; getECPM answers with a price made from the placement id. */
public class Interstitial extends Ad {
    public Interstitial(Context context, String placementId) {
        super(placementId);
    }

    public void getECPM(final OnECPMLoaded callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (isAdLoaded()) {
                callback.ecpm(new ECPM(1f + (placementId.hashCode() & 0xff) / 100f));
            } else {
                callback.error("No Ads");
            }
        });
    }
}
