package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for the Google Mobile Ads SDK's banner view base: a text ad from unit id and size; clicks open. */
public class BaseAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final String unitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With no listener nothing is shown at all, whereas the SDK displays a loaded
                // banner regardless of listeners.
                if (adListener == null) {
                    return;
                }
                if (!AdRequest.isValidUnitId(unitId)) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText("AdMob " + getClass().getSimpleName() + " " + adSize + " " + unitId);
                addView(text);
                // Clicks only fire the two callbacks; nothing opens.
                setOnClickListener(v -> {
                    adListener.onAdOpened();
                    adListener.onAdLeftApplication();
                });
                adListener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        removeAllViews();
        setOnClickListener(null);
    }
}
