package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Stand-in for the InMobi SDK's InMobiNative: texts and image URLs from the placement id; bind() clicks. */
public class InMobiNative {
    /** Base of the stand-in ads' image URLs; a setting, pointed at this machine. */
    public static String mediaBase = "http://localhost/";

    private final long placementId;
    private final NativeAdListener listener;
    private NativeAdEventsListener eventListener;
    private boolean loaded;

    public InMobiNative(long placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setNativeAdEventListener(NativeAdEventsListener eventListener) {
        this.eventListener = eventListener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InMobiAdRequestStatus status = InMobiAdRequestStatus.check(placementId);
            loaded = status == null;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoadSucceeded(this);
            } else {
                listener.onAdLoadFailed(this, status);
            }
        });
    }

    /**
     * The SDK takes these texts and URLs from the served ad; here each is built from the placement
     * id and is null until a load succeeds.
     */
    public String getAdTitle() {
        return loaded ? "InMobi ad " + placementId : null;
    }

    public String getAdDescription() {
        return loaded ? "A native ad for placement " + placementId : null;
    }

    public String getAdCtaText() {
        return loaded ? "Install" : null;
    }

    public String getAdIconUrl() {
        return loaded ? mediaBase + "inmobi/" + placementId + "/icon.png" : null;
    }

    public String getAdImageUrl() {
        return loaded ? mediaBase + "inmobi/" + placementId + "/image.png" : null;
    }

    public static void bind(View view, InMobiNative ad) {
        if (ad == null || !ad.loaded) {
            return;
        }
        // The impression is posted as soon as bind runs, whether or not the view is ever on
        // screen.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad.eventListener != null) ad.eventListener.onAdImpressed(ad);
        });
        view.setOnClickListener(v -> {
            if (ad.eventListener != null) ad.eventListener.onAdClicked(ad);
            if (ad.listener != null) ad.listener.onUserLeftApplication(ad);
        });
    }

    public static void unbind(View view) {
        view.setOnClickListener(null);
    }

    /** Native load and screen events; every method is a no-op until overridden. */
    public abstract static class NativeAdListener {
        public void onAdLoadSucceeded(InMobiNative ad) {
        }

        public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {
        }

        public void onAdDisplayed(InMobiNative ad) {
        }

        public void onAdDismissed(InMobiNative ad) {
        }

        public void onUserLeftApplication(InMobiNative ad) {
        }
    }

    /** Native impression and click events; every method is a no-op until overridden. */
    public abstract static class NativeAdEventsListener {
        public void onAdImpressed(InMobiNative ad) {
        }

        public void onAdClicked(InMobiNative ad) {
        }
    }
}
