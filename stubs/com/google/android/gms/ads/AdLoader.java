package com.google.android.gms.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;

/** Stand-in for the Google Mobile Ads SDK's native AdLoader: app-install (else content) ads from the unit id. */
public class AdLoader {
    /** Base of the stand-in ads' image URIs; a setting, pointed at this machine. */
    public static String mediaBase = "http://localhost/";

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String unitId = builder.adUnitId;
            // No request is sent; only the unit id's format decides failure.
            if (!AdRequest.isValidUnitId(unitId)) {
                if (builder.adListener != null) {
                    builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
                return;
            }
            String tail = unitId.substring(unitId.indexOf('/') + 1);
            NativeAd.Image icon = new NativeAd.Image(Uri.parse(mediaBase + "admob/" + tail + "/icon.png"));
            NativeAd.Image image = new NativeAd.Image(Uri.parse(mediaBase + "admob/" + tail + "/image.png"));
            // An app-install listener always wins when both are set, whereas the SDK delivers
            // whichever format the server returns; content is used only without it.
            if (builder.appInstallListener != null) {
                builder.appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd("AdMob app " + tail,
                        "An app install ad for unit " + unitId, "Install", icon, Collections.singletonList(image),
                        builder.adListener));
            } else if (builder.contentListener != null) {
                builder.contentListener.onContentAdLoaded(new NativeContentAd("AdMob content " + tail,
                        "A content ad for unit " + unitId, "Open", icon, Collections.singletonList(image),
                        builder.adListener));
            } else if (builder.adListener != null) {
                builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            this.appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * Options are ignored here; the SDK applies them to the loaded ads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
