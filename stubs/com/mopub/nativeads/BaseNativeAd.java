package com.mopub.nativeads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Stand-in for the MoPub SDK's BaseNativeAd: prepare(view) reports impression and clicks. */
public abstract class BaseNativeAd {
    NativeAd owner;

    public void prepare(final View view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner != null && owner.eventListener != null) owner.eventListener.onImpression(view);
        });
        view.setOnClickListener(v -> {
            if (owner != null && owner.eventListener != null) owner.eventListener.onClick(v);
        });
    }
}
