package com.mopub.nativeads;

import android.view.View;

/** Stand-in for the MoPub SDK's BaseNativeAd: prepare(view) tracks nothing. */
public abstract class BaseNativeAd {
    public void prepare(View view) {
    }
}
