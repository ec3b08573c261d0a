package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** Stand-in for the Facebook Audience Network SDK's banner AdView: a text ad from placement id and size. */
public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressionLogged;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Makes no network request, unlike the SDK: after one main-looper post, a placement id of
     * digits, underscore, digits always loads a text banner.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.check(placementId);
            if (error != null) {
                if (adListener != null) adListener.onError(this, error);
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Audience Network banner " + adSize + " " + placementId);
            addView(text);
            setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked(this);
            });
            loaded = true;
            if (adListener != null) adListener.onAdLoaded(this);
            if (isAttachedToWindow()) logImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) logImpression();
    }

    private void logImpression() {
        if (!impressionLogged && adListener != null) {
            impressionLogged = true;
            adListener.onLoggingImpression(this);
        }
    }

    public void destroy() {
        loaded = false;
        removeAllViews();
        setOnClickListener(null);
    }
}
