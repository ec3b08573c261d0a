package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;

/** Stand-in for the Google Mobile Ads SDK's content ad view (behaviour in NativeAdView). */
public class NativeContentAdView extends NativeAdView {
    private View logoView;
    private View advertiserView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }
}
