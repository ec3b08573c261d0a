package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the MoPub SDK's MoPubInterstitial: show() reports shown, then dismissed. */
public class MoPubInterstitial {
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored here, while the MoPub SDK uses it to mark requests as test requests.
     */
    public void setTesting(boolean testing) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = MoPubErrorCode.isValidAdUnitId(adUnitId);
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onInterstitialLoaded(this);
            } else {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Shown and dismissed are posted back to back with no ad on screen, where the SDK dismisses
     * only when the ad closes.
     */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) listener.onInterstitialShown(this);
        });
        handler.post(() -> {
            if (listener != null) listener.onInterstitialDismissed(this);
        });
    }

    public void destroy() {
        ready = false;
    }

    /** Interstitial events; every method is a no-op until overridden. */
    public interface InterstitialAdListener {
        default void onInterstitialLoaded(MoPubInterstitial interstitial) {
        }

        default void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        }

        default void onInterstitialShown(MoPubInterstitial interstitial) {
        }

        default void onInterstitialClicked(MoPubInterstitial interstitial) {
        }

        default void onInterstitialDismissed(MoPubInterstitial interstitial) {
        }
    }
}
