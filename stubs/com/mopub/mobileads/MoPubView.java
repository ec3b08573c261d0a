package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stand-in for the MoPub SDK's banner MoPubView: a text ad from the ad unit id; clicks report. */
public class MoPubView extends FrameLayout {
    private String adUnitId;
    private BannerAdListener listener;
    private boolean testing;

    public MoPubView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setTesting(boolean testing) {
        this.testing = testing;
    }

    /**
     * No request is sent as in the SDK: a 32-hex-digit ad unit id always fills with a text view,
     * and any other id gets NO_FILL.
     */
    public void loadAd() {
        final String unitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!MoPubErrorCode.isValidAdUnitId(unitId)) {
                if (listener != null) listener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("MoPub banner " + unitId + (testing ? " (test)" : ""));
            addView(text);
            setOnClickListener(v -> {
                if (listener != null) listener.onBannerClicked(this);
            });
            if (listener != null) listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        removeAllViews();
        setOnClickListener(null);
    }

    /** Banner events; every method is a no-op until overridden. */
    public interface BannerAdListener {
        default void onBannerLoaded(MoPubView banner) {
        }

        default void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        }

        default void onBannerClicked(MoPubView banner) {
        }

        default void onBannerExpanded(MoPubView banner) {
        }

        default void onBannerCollapsed(MoPubView banner) {
        }
    }
}
