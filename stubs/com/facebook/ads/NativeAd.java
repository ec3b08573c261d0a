package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.ads.Address2;
import app.ads.Record;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAd: texts, image URLs and its data model
 * (under the keys the app's parser reads) from the placement id.
 */
public class NativeAd implements Ad {
    /** Base of the stand-in ads' image URLs; a setting, pointed at this machine. */
    public static String mediaBase = "http://localhost/";

    private final String placementId;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressionLogged;
    private String title;
    private String subtitle;
    private String callToAction;
    private String socialContext;
    private Image icon;
    private Image cover;
    /** The ad's data and creative, under the names and keys the app's parser reads. */
    private JSONObject dataModel;
    private String markup;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.check(placementId);
            if (error == null) {
                fill(0);
            }
            if (adListener == null) {
                return;
            }
            if (error == null) {
                adListener.onAdLoaded(this);
            } else {
                adListener.onError(this, error);
            }
        });
    }

    /** Makes this the index-th ad of its placement (NativeAdsManager fills its ads this way). */
    void fill(int index) {
        String name = placementId + (index > 0 ? "#" + index : "");
        title = "Audience Network ad " + name;
        subtitle = "Sponsored";
        callToAction = "Learn More";
        socialContext = "Native ad for placement " + name;
        icon = new Image(mediaBase + "facebook/" + name + "/icon.png");
        cover = new Image(mediaBase + "facebook/" + name + "/cover.png");
        markup = mediaBase + "facebook/" + name + "/click?store_id=" + name;
        dataModel = new JSONObject(Map.of(
                Record.firstKeyDesc.getName(), title,
                Record.secondKeyDesc.getName(), socialContext,
                Record.thirdKeyDesc.getName(), callToAction,
                Record.seventhKeyDesc.getName(), markup,
                Record.tenthKeyDesc.getName(), Map.of(Address2.firstDesc.getName(), icon.getUrl()),
                Record.twentiethKeyDesc.getName(), Map.of(Address2.firstDesc.getName(), cover.getUrl())));
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }

    public void registerViewForInteraction(View view) {
        registerViewForInteraction(view, Collections.singletonList(view));
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked(this);
            });
        }
        if (view.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(this::logImpression);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    logImpression();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void logImpression() {
        if (loaded && !impressionLogged && adListener != null) {
            impressionLogged = true;
            adListener.onLoggingImpression(this);
        }
    }

    public String getAdTitle() {
        return title;
    }

    public String getAdSubtitle() {
        return subtitle;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public String getAdSocialContext() {
        return socialContext;
    }

    public Image getAdIcon() {
        return icon;
    }

    public Image getAdCoverImage() {
        return cover;
    }

    public Rating getAdStarRating() {
        return loaded ? new Rating(4.0) : null;
    }

    /** An image asset, given by its URL. */
    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    /** A star rating. */
    public static class Rating {
        private final double value;

        public Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }
}
