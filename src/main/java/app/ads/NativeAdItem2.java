/*
 * Wraps one StartApp native ad's details as a NativeAd2 that renders into a view and reports
 * impressions and clicks to StartApp and to a listener chain. An item is either built by
 * NativeAdLoader with details already fetched, or built empty and filled by load, which requests a
 * single ad. In both cases load must run before the item is shown, because it builds the listener
 * group (watchdog, per-item params reporter, caller listener) that the click and impression
 * handlers call. createView copies the details into a view holder's fields, posts the render
 * event, and attaches the impression and click hooks to the root view.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.List;
import java.util.Map;

public class NativeAdItem2 extends NativeAd2 {
    private static final Logger2 logTag = LoggerFactory2.getLogger(AdConstants.NATIVE_ITEM_TAG);
    private Context context;
    private NativeAdDetails details;
    /**
     * True only for items built through the details constructor.
     */
    private final boolean hasDetails;
    /**
     * Set by load to the listener group, not to the caller's listener itself; null until load has
     * run.
     */
    private AdListener2<NativeAd2> listener;
    /**
     * The click handler checks this, so clicks do nothing until a holder exists, either from the
     * loader's constructor call or after load sends its request.
     */
    private StartAppNativeAd nativeAdHolder;
    /**
     * Replaced by applyOptions with AdUtils.isAdEnabled and passed to the show-listener hook in
     * createView.
     */
    private boolean downloadImages = true;
    private boolean trackClicks;
    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks before a holder and details exist are ignored; a handled click is reported as
            // onClick.
            if (NativeAdItem2.this.nativeAdHolder != null && NativeAdItem2.this.details != null) {
                NativeAdItem2.this.details.sendClick(NativeAdItem2.this.context);
                NativeAdItem2.this.listener.onClick(NativeAdItem2.this);
            }
        }
    };

    public NativeAdItem2() {
        this.trackClicks = true;
        this.hasDetails = false;
    }

    protected NativeAdItem2(Context context, Map<String, Object> params, StartAppNativeAd holder, NativeAdDetails details) {
        this.trackClicks = true;
        // Null details are rejected before the context is read.
        if (details == null) {
            throw new IllegalArgumentException(AdConstants.MSG_NULL_DETAILS);
        }
        // Only the application context is kept, so the item holds no reference to the caller's
        // context object.
        this.context = context.getApplicationContext();
        this.config = AdUtils.getPlacementConfig(params);
        applyOptions(params);
        this.nativeAdHolder = holder;
        this.details = details;
        this.hasDetails = true;
    }

    private void applyOptions(Map<String, Object> params) {
        this.downloadImages = AdUtils.isAdEnabled(params);
        this.trackClicks = AdUtils.isPlacementTest(params);
    }

    /**
     * getTitle returns the package name, while the ad's title comes from getIconUrl, its
     * description from getImageUrl, and the primary and secondary image URLs from getData and
     * getExtra; createView fills the views by this mapping.
     */
    @Override
    public Object getData() {
        return this.details != null ? this.details.getImageUrl() : null;
    }

    @Override
    public Object getExtra() {
        return this.details != null ? this.details.getSecondaryImageUrl() : null;
    }

    @Override
    public String getTitle() {
        return this.details != null ? this.details.getPackacgeName() : null;
    }

    @Override
    public String getHeadline() {
        return null;
    }

    @Override
    public String getDescription() {
        // Uses the placement config's call-to-action when non-empty; otherwise Install when
        // details.isApp() is exactly true and Go when it is false or null. Null details give null.
        String callToAction = null;
        if (this.details != null) {
            if (this.config != null) {
                callToAction = this.config.getCallToAction();
            }
            if (StringUtils2.isEmpty(callToAction)) {
                callToAction = Boolean.valueOf(true).equals(this.details.isApp()) ? "Install" : "Go";
            }
        }
        return callToAction;
    }

    @Override
    public String getIconUrl() {
        return this.details != null ? this.details.getTitle() : null;
    }

    @Override
    public String getImageUrl() {
        return this.details != null ? this.details.getDescription() : null;
    }

    public String getDisclaimer() {
        return null;
    }

    public Double getRatingValue() {
        return this.details != null ? Double.valueOf(this.details.getRating()) : null;
    }

    public String getExtraText() {
        return null;
    }

    @Override
    public View createView(Context context, AdRenderContext renderContext, ViewGroup parent) {
        // Returns null when details, the holder or its root view is missing; in those cases no
        // render, impression or click hook is set up.
        if (this.details == null) {
            return null;
        }
        NativeAdDetails details = this.details;
        AdViewHolder holder = renderContext.createHolder(parent);
        if (holder == null) {
            return null;
        }
        View rootView = holder.getRoot();
        if (rootView == null) {
            return null;
        }
        View extraImage = holder.getSecondaryImageView();
        if (extraImage != null) {
            loadImage(getExtra(), extraImage);
        }
        // Each holder view is optional and skipped when null; the casts require the text slots to
        // be TextViews.
        TextView titleView = (TextView) holder.getTitleView();
        if (titleView != null) {
            // The title slot shows the ad's title through getIconUrl, and the body slot below
            // shows the description through getImageUrl.
            titleView.setText(getIconUrl());
        }
        TextView subtitleView = (TextView) holder.getBodyView();
        if (subtitleView != null) {
            subtitleView.setText(getImageUrl());
        }
        TextView buttonView = (TextView) holder.getCallToActionView();
        if (buttonView != null) {
            buttonView.setText(getDescription());
        }
        TextView extraTextView = (TextView) holder.getExtraTextView();
        if (extraTextView != null) {
            extraTextView.setText(getExtraText());
        }
        TextView disclaimerView = (TextView) holder.getDisclaimerView();
        if (disclaimerView != null) {
            disclaimerView.setText(getDisclaimer());
        }
        if (holder.getRatingView() != null) {
            holder.setRating(getRatingValue());
        }
        View imageView = holder.getImageView();
        // Only a real ImageView gets the primary image, and only then is it made visible.
        if (imageView instanceof ImageView) {
            loadImage(getData(), imageView);
            imageView.setVisibility(View.VISIBLE);
        }
        // The render event is posted through mainHandler before the attach hook is installed.
        AdUtils.postAdRendered(this.mainHandler, this.listener, this);
        // the impression is sent once the ad view is attached to a window
        AdUtils.attachShowListenerWithCallback(logTag, this.mainHandler, rootView, this, this.listener, this.downloadImages, new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The StartApp impression is sent before the listener chain is told; the listener
                // here is the group that load set.
                NativeAdItem2.this.details.sendImpression(NativeAdItem2.this.context);
                NativeAdItem2.this.listener.onImpression(NativeAdItem2.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Only the root view gets the click handler.
        attachClickListener(rootView);
        return rootView;
    }

    @Override
    public String formatValue(Object value) {
        return value != null ? value.toString() : null;
    }

    @Override
    public void release() {
    }

    @Override
    public void load(Context context, Map<String, Object> params, final AdListener2<NativeAd2> listener) {
        this.context = context.getApplicationContext();
        this.config = AdUtils.getPlacementConfig(params);
        // A new watchdog is made for each load and placed first in the group, so it sees every
        // event before the params reporter and the caller's listener.
        AdTracker watchdog = new AdTracker();
        ParamsAdListener paramsAdListener = AdUtils.attachAdUnit(AdUtils.getRequest(params), this);
        final AdListener2 listener2 = new ListenerGroup<>(watchdog, paramsAdListener, listener);
        // Started before any request; it is armed only after a request has actually been sent.
        watchdog.start(this, AdUtils.getPlacementInterval(params), listener2, logTag);
        this.listener = listener2;
        // Options are read again from this call's params and replace any the details constructor
        // set.
        applyOptions(params);
        if (!AdUtils.isStartAppAvailable()) {
            // Errors are posted through mainHandler instead of being called directly, with the
            // same text as both message and cause.
            AdUtils.postAdError(this.mainHandler, listener2, this, 6, AdConstants.MSG_SDK_UNAVAILABLE, AdConstants.MSG_SDK_UNAVAILABLE);
        } else if (StartAppHelper.isInitialized()) {
            // When details already exist, nothing is requested and no onLoad fires here; the
            // watchdog is set up but never armed.
            if (this.details == null) {
                final StartAppNativeAd adHolder = new StartAppNativeAd(context);
                // Requests exactly one ad with automatic bitmap download off; loadImage later
                // fetches the images from their URLs.
                adHolder.loadAd(new NativeAdPreferences().setAdsNumber(1).setAutoBitmapDownload(false).setPrimaryImageSize(4).setSecondaryImageSize(2), new AdEventListener() {
                    @Override
                    public void onReceiveAd(Ad ad) {
                        List nativeAds = adHolder.getNativeAds();
                        if (nativeAds == null || nativeAds.size() <= 0) {
                            listener2.onFailure(NativeAdItem2.this, 1, AdConstants.MSG_NO_ADS, AdConstants.MSG_NO_ADS);
                            return;
                        }
                        // Only the first returned ad is kept.
                        NativeAdItem2.this.details = (NativeAdDetails) nativeAds.get(0);
                        listener2.onLoad(NativeAdItem2.this);
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {
                        listener2.onFailure(NativeAdItem2.this, 1, "fail", "fail");
                    }
                });
                // As in the loader, onRequest and the watchdog arming come right after the request is
                // sent.
                listener2.onRequest(this);
                watchdog.arm();
                // The holder is stored only after the request is sent, so a click before this
                // point is ignored.
                this.nativeAdHolder = adHolder;
                return;
            }
        } else {
            AdUtils.postAdError(this.mainHandler, listener2, this, 4, "not inited", "not inited");
        }
    }

    public void attachClickListener(View view) {
        view.setOnClickListener(this.clickListener);
    }

    public void loadImage(Object imageData, View view) {
        // Only String data is loaded; null or any other type leaves the view as it is.
        if (imageData instanceof String) {
            ImageLoader.getInstance().load((String) imageData, ImageViewUtils.target(view));
        }
    }
}
