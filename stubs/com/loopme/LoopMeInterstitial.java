package com.loopme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopme.common.LoopMeError;

/** Stand-in for the LoopMe SDK's LoopMeInterstitial: show() reports shown, complete, then hidden. */
public class LoopMeInterstitial {
    private final String appKey;
    private Listener listener;
    private boolean ready;

    private LoopMeInterstitial(String appKey) {
        this.appKey = appKey;
    }

    public static LoopMeInterstitial getInstance(String appKey, Context context) {
        return new LoopMeInterstitial(appKey);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK's network request, this load fails only when the app key is not 10 to 32
     * letters or digits, never for lack of fill.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoopMeError error = LoopMeError.check(appKey);
            ready = error == null;
            if (listener == null) {
                return;
            }
            if (ready) {
                listener.onLoopMeInterstitialLoadSuccess(this);
            } else {
                listener.onLoopMeInterstitialLoadFail(this, error);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing appears on screen: show and complete are posted together and hide right after, where
     * the SDK opens a full-screen ad.
     */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) {
                listener.onLoopMeInterstitialShow(this);
                listener.onLoopMeInterstitialComplete(this);
            }
        });
        handler.post(() -> {
            if (listener != null) listener.onLoopMeInterstitialHide(this);
        });
    }

    public void destroy() {
        ready = false;
    }

    /** Interstitial events; every method is a no-op until overridden. */
    public abstract static class Listener {
        public void onLoopMeInterstitialLoadSuccess(LoopMeInterstitial interstitial) {
        }

        public void onLoopMeInterstitialLoadFail(LoopMeInterstitial interstitial, LoopMeError error) {
        }

        public void onLoopMeInterstitialShow(LoopMeInterstitial interstitial) {
        }

        public void onLoopMeInterstitialHide(LoopMeInterstitial interstitial) {
        }

        public void onLoopMeInterstitialComplete(LoopMeInterstitial interstitial) {
        }

        public void onLoopMeInterstitialLeaveApp(LoopMeInterstitial interstitial) {
        }

        public void onLoopMeInterstitialClicked(LoopMeInterstitial interstitial) {
        }

        public void onLoopMeInterstitialExpired(LoopMeInterstitial interstitial) {
        }
    }
}
