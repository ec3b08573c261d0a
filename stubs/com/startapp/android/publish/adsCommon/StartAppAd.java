package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/** Stand-in for the StartApp SDK's fullscreen StartAppAd: showAd displays, then hides. */
public class StartAppAd extends Ad {
    private AdMode adMode;
    private VideoListener videoListener;
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void loadAd(final AdMode adMode, final AdEventListener listener) {
        this.adMode = adMode;
        new Handler(Looper.getMainLooper()).post(() -> {
            setErrorMessage(StartAppSDK.loadError());
            ready = getErrorMessage() == null;
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        });
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(final AdDisplayListener listener) {
        if (!ready) {
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.adNotDisplayed(this));
            }
            return false;
        }
        ready = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) listener.adDisplayed(this);
        });
        // Hides the ad right after showing it, with no screen shown, unlike StartApp, where
        // adHidden follows the user closing the ad.
        handler.post(() -> {
            if (videoListener != null && (adMode == AdMode.REWARDED_VIDEO || adMode == AdMode.VIDEO)) {
                videoListener.onVideoCompleted();
            }
            if (listener != null) listener.adHidden(this);
        });
        return true;
    }

    public enum AdMode {
        AUTOMATIC, FULLPAGE, OFFERWALL, REWARDED_VIDEO, VIDEO, OVERLAY
    }
}
