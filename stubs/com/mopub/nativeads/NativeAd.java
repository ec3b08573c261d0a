package com.mopub.nativeads;

import android.view.View;

/** Stand-in for the MoPub SDK's NativeAd: one loaded ad, its renderer and its impression/click events. */
public class NativeAd {
    private final MoPubAdRenderer renderer;
    private final BaseNativeAd baseNativeAd;
    MoPubNativeEventListener eventListener;
    private boolean destroyed;

    NativeAd(MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
        baseNativeAd.owner = this;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.eventListener = listener;
    }

    public MoPubAdRenderer getMoPubAdRenderer() {
        return renderer;
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** Impression and click of a prepared ad view; every method is a no-op until overridden. */
    public interface MoPubNativeEventListener {
        default void onImpression(View view) {
        }

        default void onClick(View view) {
        }
    }
}
