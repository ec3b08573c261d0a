package com.appnext.core;

import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

/** Stand-in for the Appnext SDK's fullscreen ad base: loads from the placement id; showAd opens, then closes. */
public abstract class Ad {
    protected final String placementId;
    private OnAdLoaded onAdLoaded;
    private OnAdError onAdError;
    private OnAdOpened onAdOpened;
    /**
     * This stub stores the click callback but never calls it, as no ad is drawn to tap; the
     * Appnext SDK calls it when the user taps the ad.
     */
    private OnAdClicked onAdClicked;
    private OnAdClosed onAdClosed;
    private boolean loaded;

    protected Ad(String placementId) {
        this.placementId = placementId;
    }

    /** True for a well-formed placement id (a UUID, 8-4-4-4-12 hex digits). */
    public static boolean isValidPlacementId(String placementId) {
        return placementId != null
                && placementId.matches("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClickedCallback(OnAdClicked callback) {
        onAdClicked = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = isValidPlacementId(placementId);
            if (loaded && onAdLoaded != null) {
                onAdLoaded.adLoaded(placementId);
            } else if (!loaded && onAdError != null) {
                onAdError.adError("No Ads");
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * No full-screen activity starts in this stub: the closed callback follows the opened one at
     * once on the main thread, while in the Appnext SDK it waits until the user dismisses the ad.
     */
    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (onAdOpened != null) onAdOpened.adOpened();
        });
        handler.post(() -> {
            onShown();
            if (onAdClosed != null) onAdClosed.onAdClosed();
        });
    }

    /** Runs after the ad has been on screen, before it closes. */
    protected void onShown() {
    }

    public void destroy() {
        loaded = false;
    }
}
