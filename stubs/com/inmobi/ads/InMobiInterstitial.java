package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/** Stand-in for the InMobi SDK's InMobiInterstitial: show() reports displayed, then dismissed. */
public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdListener2 listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InMobiAdRequestStatus status = InMobiAdRequestStatus.check(placementId);
            ready = status == null;
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, status);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing appears on screen: onAdDisplayed and then onAdDismissed are posted at once, where
     * the SDK opens a full-screen ad and reports dismissal only when the user closes it.
     */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) listener.onAdDisplayed(this);
        });
        handler.post(() -> {
            if (listener != null) listener.onAdDismissed(this);
        });
    }

    /** Interstitial events; every method is a no-op until overridden. */
    public abstract static class InterstitialAdListener2 {
        public void onAdLoadSucceeded(InMobiInterstitial ad) {
        }

        public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
        }

        public void onAdDisplayed(InMobiInterstitial ad) {
        }

        public void onAdDismissed(InMobiInterstitial ad) {
        }

        public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
        }

        public void onUserLeftApplication(InMobiInterstitial ad) {
        }
    }
}
