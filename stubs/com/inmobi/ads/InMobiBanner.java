package com.inmobi.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the InMobi SDK's InMobiBanner: a text ad from placement id and size; clicks report. */
public class InMobiBanner extends RelativeLayout {
    private final long placementId;
    private int widthDp;
    private int heightDp;
    private BannerAdListener listener;

    public InMobiBanner(Activity activity, long placementId) {
        super(activity);
        this.placementId = placementId;
    }

    public void setBannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * The InMobi SDK fetches an ad over the network. This load only checks that init has run and
     * that the placement id is above zero, then fills with a text view, and it never calls
     * onAdDisplayed or onAdDismissed.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InMobiAdRequestStatus status = InMobiAdRequestStatus.check(placementId);
            if (status != null) {
                if (listener != null) listener.onAdLoadFailed(this, status);
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("InMobi banner " + widthDp + "x" + heightDp + " " + placementId);
            addView(text);
            setOnClickListener(v -> {
                if (listener != null) {
                    Map<Object, Object> params = new HashMap<>();
                    listener.onAdClicked(this, params);
                    listener.onUserLeftApplication(this);
                }
            });
            if (listener != null) listener.onAdLoadSucceeded(this);
        });
    }

    /** Banner events; every method is a no-op until overridden. */
    public abstract static class BannerAdListener {
        public void onAdLoadSucceeded(InMobiBanner ad) {
        }

        public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {
        }

        public void onAdDisplayed(InMobiBanner ad) {
        }

        public void onAdDismissed(InMobiBanner ad) {
        }

        public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {
        }

        public void onUserLeftApplication(InMobiBanner ad) {
        }
    }
}
