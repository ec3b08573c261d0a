package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

/** Stand-in for the AppLovin SDK's banner AppLovinAdView: always fills with a text ad of its size. */
public class AppLovinAdView extends RelativeLayout {
    private final AppLovinAdSize adSize;
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAd ad;
    private boolean displayed;
    private int loads;

    public AppLovinAdView(AppLovinAdSize adSize, Context context) {
        super(context);
        this.adSize = adSize;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    /**
     * Every load in this stub succeeds and failedToReceiveAd is never called, whereas the AppLovin
     * SDK reports a failed load through that callback.
     */
    public void loadNextAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            hide();
            final AppLovinAd next = new AppLovinAd() {
            };
            ad = next;
            loads++;
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("AppLovin ad " + loads + " " + adSize);
            addView(text);
            setOnClickListener(v -> {
                if (clickListener != null) clickListener.adClicked(next);
            });
            if (loadListener != null) loadListener.adReceived(next);
            if (isAttachedToWindow()) display();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        display();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hide();
    }

    private void display() {
        if (ad != null && !displayed) {
            displayed = true;
            if (displayListener != null) displayListener.adDisplayed(ad);
        }
    }

    private void hide() {
        if (ad != null && displayed) {
            displayed = false;
            if (displayListener != null) displayListener.adHidden(ad);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        hide();
        ad = null;
        removeAllViews();
        setOnClickListener(null);
    }
}
