package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the MoPub SDK's MoPubNative: one static native ad from the ad unit id. */
public class MoPubNative {
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private MoPubAdRenderer renderer;
    private boolean destroyed;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * The parameters are ignored and nothing is fetched; a 32-hex-digit unit id with a registered
     * renderer always yields the same static ad.
     */
    public void makeRequest(RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (adUnitId == null || !adUnitId.matches("[0-9a-fA-F]{32}")) {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            } else if (renderer == null) {
                listener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
            } else {
                String tail = adUnitId.substring(24);
                listener.onNativeLoad(new NativeAd(renderer, new StaticNativeAd("MoPub ad " + tail,
                        "A native ad for unit " + adUnitId, "Learn More")));
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    /** Native load events; every method is a no-op until overridden. */
    public interface MoPubNativeNetworkListener {
        default void onNativeLoad(NativeAd nativeAd) {
        }

        default void onNativeFail(NativeErrorCode errorCode) {
        }
    }
}
