package com.google.android.gms.ads.formats;

/** Stand-in for the Google Mobile Ads SDK's NativeAdOptions (the stand-in always returns image URIs). */
public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
