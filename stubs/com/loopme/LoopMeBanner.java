package com.loopme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.loopme.common.LoopMeError;

/** Stand-in for the LoopMe SDK's LoopMeBanner: a text ad from app key and size, shown once loaded. */
public class LoopMeBanner {
    private final String appKey;
    private Listener listener;
    private LoopMeBannerView bannerView;
    private boolean loaded;
    private boolean showWanted;
    private boolean shown;

    private LoopMeBanner(String appKey) {
        this.appKey = appKey;
    }

    public static LoopMeBanner getInstance(String appKey, Context context) {
        return new LoopMeBanner(appKey);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void bindView(LoopMeBannerView view) {
        this.bannerView = view;
    }

    public LoopMeBannerView getBannerView() {
        return bannerView;
    }

    /**
     * The LoopMe SDK fetches an ad over the network; this load only checks the app key's form,
     * then runs a show() that was called before the load finished.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoopMeError error = LoopMeError.check(appKey);
            loaded = error == null;
            if (listener == null) {
                return;
            }
            if (!loaded) {
                listener.onLoopMeBannerLoadFail(this, error);
                return;
            }
            listener.onLoopMeBannerLoadSuccess(this);
            if (showWanted) {
                show();
            }
        });
    }

    public void show() {
        showWanted = true;
        if (!loaded || shown || bannerView == null) {
            return;
        }
        shown = true;
        bannerView.removeAllViews();
        TextView text = new TextView(bannerView.getContext());
        text.setText("LoopMe banner " + bannerView.widthPx + "x" + bannerView.heightPx + " " + appKey);
        bannerView.addView(text);
        bannerView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLoopMeBannerClicked(this);
                listener.onLoopMeBannerLeaveApp(this);
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLoopMeBannerShow(this);
        });
    }

    /**
     * pause and resume do nothing in this stub; in the SDK they pause and resume the banner's
     * playback.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        if (shown && listener != null) {
            listener.onLoopMeBannerHide(this);
        }
        loaded = false;
        shown = false;
        if (bannerView != null) {
            bannerView.removeAllViews();
            bannerView.setOnClickListener(null);
        }
    }

    /** Banner events; every method is a no-op until overridden. */
    public abstract static class Listener {
        public void onLoopMeBannerLoadSuccess(LoopMeBanner banner) {
        }

        public void onLoopMeBannerLoadFail(LoopMeBanner banner, LoopMeError error) {
        }

        public void onLoopMeBannerShow(LoopMeBanner banner) {
        }

        public void onLoopMeBannerHide(LoopMeBanner banner) {
        }

        public void onLoopMeBannerLeaveApp(LoopMeBanner banner) {
        }

        public void onLoopMeBannerExpired(LoopMeBanner banner) {
        }

        public void onLoopMeBannerVideoFinish(LoopMeBanner banner) {
        }

        public void onLoopMeBannerClicked(LoopMeBanner banner) {
        }
    }
}
