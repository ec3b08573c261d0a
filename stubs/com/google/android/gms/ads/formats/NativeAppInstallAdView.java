package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/** Stand-in for the Google Mobile Ads SDK's app-install ad view (behaviour in NativeAdView). */
public class NativeAppInstallAdView extends NativeAdView {
    private View iconView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public void setIconView(View view) {
        iconView = view;
    }
}
