package com.mopub.nativeads;

/** Stand-in for the MoPub SDK's NativeAd: one loaded ad and its renderer. */
public class NativeAd {
    private final MoPubAdRenderer renderer;
    private final BaseNativeAd baseNativeAd;
    private boolean destroyed;

    NativeAd(MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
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

    /**
     * Only sets the flag, while MoPub also destroys the base native ad.
     */
    public void destroy() {
        destroyed = true;
    }
}
