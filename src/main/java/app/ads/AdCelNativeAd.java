/*
 * Wraps one AdCel native ad for the app's ad pipeline. load() asks the AdCel SDK for one native
 * ad, keeps the first result, and reports request, load and failure through a listener group that
 * also feeds an AdTracker. createView() later wraps a holder from the render context in a
 * NativeAdView and fills its text, rating and image slots from the getters, then either attaches a
 * MediaLayout for video or loads the image URL into the image view. createView returns null until
 * a load has stored an ad, and it reads the reportImpressions, useVideo and loadListener values
 * that load set.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import co.adcel.init.AdCel;
import co.adcel.nativeads.AdCelNative;
import co.adcel.nativeads.MediaLayout;
import co.adcel.nativeads.NativeAd;
import co.adcel.nativeads.NativeAdView;

import java.util.List;
import java.util.Map;

public class AdCelNativeAd extends NativeAd2 {

    private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.ADCEL_NATIVE_TAG);
    /**
     * Set from AdUtils.isAdEnabled in load and passed to attachShowListener in createView; stays
     * true if load never runs.
     */
    private boolean reportImpressions = true;
    /**
     * Set from AdUtils.isPlacementTest in load; when false, createView never attaches a
     * MediaLayout, even for a video ad.
     */
    private boolean useVideo = true;
    /**
     * Written by the SDK load callback; null before that, and also null when the SDK returns an
     * empty list.
     */
    private NativeAd nativeAd;
    /**
     * The listener group built in load, reused by createView for the rendered and show events.
     */
    private AdListener2<NativeAd2> loadListener;

    /**
     * Adds a MediaLayout that fills the given view as its child and returns it; returns null for a
     * null or non-ViewGroup view, or when creating or adding the layout throws, so callers must
     * accept null.
     */
    private static MediaLayout attachMediaLayout(View view) {
        MediaLayout layout = null;
        if (view != null && view instanceof ViewGroup) {
            try {
                layout = new MediaLayout(view.getContext());
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ((ViewGroup) view).addView(layout);
            } catch (Exception e) {
                layout = null;
            }
        }
        return layout;
    }

    @Override
    public View createView(Context context, AdRenderContext renderContext, ViewGroup parent) {
        NativeAdView adView = null;
        // Reads the field once, so every step below works on the same ad.
        final NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            AdViewHolder holder = renderContext.createHolder(parent);
            if (holder != null) {
                View view = holder.getRoot();
                if (view != null) {
                        adView = new NativeAdView(parent.getContext());
                        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // The holder's root becomes the child of the NativeAdView that is
                        // returned.
                        adView.addView(view);

                        View iconView = holder.getIconView();
                        if (iconView != null) {
                            // getExtra gives the SDK icon URL, and registerView loads it only when
                            // it is a String.
                            registerView(getExtra(), iconView);
                        }

                        // These casts throw ClassCastException if the holder returns a view that
                        // is not a TextView for a text slot.
                        TextView titleView = (TextView)holder.getTitleView();
                        if (titleView != null) {
                            // getIconUrl returns the ad's title text.
                            titleView.setText(getIconUrl());
                        }

                        TextView bodyView = (TextView)holder.getBodyView();
                        if (bodyView != null) {
                            // getImageUrl returns the ad's description text.
                            bodyView.setText(getImageUrl());
                        }

                        TextView browserView = (TextView)holder.getBrowserView();
                        if (browserView != null) {
                            browserView.setText(getSecondaryText());
                        }

                        TextView callView = (TextView)holder.getCallToActionView();
                        if (callView != null) {
                            // getDescription yields the call-to-action text, or "Go" when that
                            // text is empty.
                            callView.setText(getDescription());
                        }

                        TextView priceView = (TextView)holder.getPriceView();
                        if (priceView != null) {
                            priceView.setText(getPriceText());
                        }

                        TextView storeView = (TextView)holder.getStoreView();
                        if (storeView != null) {
                            storeView.setText(getTertiaryText());
                        }

                        if (holder.getRatingView() != null) {
                            holder.setRating(getStarRating());
                        }

                        View imageView = holder.getImageView();
                        MediaLayout mediaLayout = null;
                        if (useVideo && nativeAd.isVideo()) {
                            // Fall back to the image's parent when no media container is provided
                            View mediaContainer = holder.getMediaContainer();
                            if (mediaContainer == null) {
                                // If the image view is also null, attachMediaLayout receives null
                                // and returns null, so setMediaLayout is given null.
                                mediaContainer = imageView != null ? (View) imageView.getParent() : null;
                            }
                            mediaLayout = attachMediaLayout(mediaContainer);
                            adView.setMediaLayout(mediaLayout);
                        }

                        if (imageView != null) {
                            // The image view is hidden in every case; the branch below lets
                            // AdUtils.setVisibility settle which of the image and the media layout
                            // ends up shown.
                            imageView.setVisibility(View.GONE);
                        }

                        if (mediaLayout != null) {
                            AdUtils.setVisibility(mediaLayout, View.GONE, imageView);
                        } else if (imageView instanceof ImageView) {
                            // Reached for non-video ads, or when no media layout could be
                            // attached; getData gives the image URL, which is loaded into the
                            // view.
                            this.registerView(getData(), imageView);
                            AdUtils.setVisibility(imageView, View.GONE, mediaLayout);
                        }

                        // The ad is bound only after every child view is in place, and the
                        // rendered event and show listener follow it.
                        adView.setNativeAd(nativeAd);
                        AdUtils.postAdRendered(mainHandler, loadListener, this);
                        AdUtils.attachShowListener(log, mainHandler, adView, this, loadListener, reportImpressions);
                        // Empty hook that gets the holder's root after wiring; subclasses can
                        // override it.
                        onViewReady(view);
                }
            }
        }
        return adView;
    }

    @Override
    public String formatValue(Object data) {
        // Returns String input unchanged and null for anything else, including null.
        return data instanceof String && data != null ? data.toString() : null;
    }

    @Override
    public void release()
    {

    }

    @Override
    public void load(Context context, Map<String, Object> params, AdListener2<NativeAd2> listener){
        this.config = AdUtils.getPlacementConfig(params);
        AdTracker tracker = new AdTracker();
        AdCelNativeAd thisObj = this;
        ParamsAdListener<NativeAd2> paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(params), thisObj);
        // Every event below goes through this group, which fans it out to the tracker, the ad-unit
        // listener and the caller's listener.
        AdListener2<NativeAd2> listener2 = new ListenerGroup<NativeAd2>(tracker, paramsListener, listener);
        // The tracker is initialised before any event can reach it.
        tracker.init(this, AdUtils.getPlacementInterval(params), listener2, log);
        this.loadListener = listener2;
        this.reportImpressions = AdUtils.isAdEnabled(params);
        this.useVideo = AdUtils.isPlacementTest(params);
        // Code 6 is posted through the main handler when the SDK is unavailable. In that case no
        // request is made and the tracker is never armed.
        if (!AdUtils.isAdCelAvailable()) {
            AdUtils.postAdError(mainHandler, listener2, this, 6, AdConstants.SDK_UNAVAILABLE_MESSAGE, AdConstants.SDK_UNAVAILABLE_MESSAGE);
        } else {
            AdCel.loadNativeAd(context, 1, false, false, new AdCelNative.AdLoadListener() {
                @Override
                public void onNativeAdLoaded(List<NativeAd> ads) {
                    // Only the first ad is used; with an empty list the field becomes null, yet
                    // onLoad still fires, so a later createView returns null.
                    NativeAd nativeAd = ads.size() > 0 ? ads.get(0) : null;
                    thisObj.nativeAd = nativeAd;
                    listener2.onLoad(thisObj);
                }

                @Override
                public void onNativeAdFailed(int adCode, String errorMessage) {
                    // Failures are reported with code 1, and the SDK's own code is passed as the
                    // last argument.
                    listener2.onFailure(thisObj, 1, errorMessage, adCode);
                }
            });
            // onRequest is reported right after the request is issued, before the ad has loaded.
            listener2.onRequest(this);
            tracker.arm();
        }
    }

    public void onViewReady(View view)
    {

    }

    /**
     * Loads a String URL into the view through ImageLoader; null and non-String data are ignored.
     */
    public void registerView(Object data, View iconView) {
        if (data instanceof String) {
            String imageUrl = data.toString();
            ImageLoader.getInstance().load(imageUrl, ImageViewUtils.target(iconView));
        }
    }

    @Override
    public Object getData() {
        return nativeAd != null ? nativeAd.getImageUrl() : null;
    }

    @Override
    public Object getExtra() {
        return nativeAd != null ? nativeAd.getIconUrl() : null;
    }

    @Override
    public String getTitle() {
        return params != null ? params.getTitle() : null;
    }

    @Override
    public String getHeadline() {
        return params != null ? params.getHeadline() : null;
    }

    @Override
    public String getDescription() {
        return nativeAd != null ? (nativeAd != null ? (StringUtils2.isEmpty(nativeAd.getCtaText()) ? "Go" : nativeAd.getCtaText()) : null) : null;
    }

    @Override
    public String getIconUrl() {
        return nativeAd != null ? nativeAd.getTitle() : null;
    }

    @Override
    public String getImageUrl() {
        return nativeAd != null ? nativeAd.getDescriptionText() : null;
    }

    public String getSecondaryText() {
        return null;
    }

    public String getTertiaryText() {
        return null;
    }

    public Double getStarRating() {
        // Boxes the SDK rating; this returns null only when no ad is loaded.
        return nativeAd != null ? Double.valueOf(nativeAd.getStarRaiting()) : null;
    }

    public String getPriceText() {
        return null;
    }
}
