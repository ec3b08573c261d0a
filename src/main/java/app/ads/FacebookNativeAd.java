/*
 * Wraps a Facebook Audience Network NativeAd as a NativeAd2. It either fetches the ad itself in
 * load or is built around an SDK ad that is already loaded. It copies the ad's fields through
 * FacebookAdParser into params, and createView fills the holder's views from the SDK object.
 * parseConfig sets three switches from the options map: the flag passed to the show listener,
 * whether a MediaView may replace the image view, and which view types count as clickable.
 * createView reads all three, and SDK load, click and impression callbacks flow into one
 * ListenerGroup that createView also uses for render and show events.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FacebookNativeAd extends NativeAd2 {
    private static final Logger LOG = LoggerFactory.getLogger(AdConstants.ck);

    /**
     * The SDK ad. It is null until load runs or the wrapping constructor sets it, and every getter
     * that reads it returns null while it is null.
     */
    private NativeAd nativeAd;
    /**
     * Set to the ListenerGroup in load. createView posts render and show events to it, so
     * createView relies on load having run first.
     */
    private AdListener2<NativeAd2> listener;
    private boolean autoPlay = true;
    private boolean allowMediaView = true;

    /**
     * Null means no restriction: every filled view passes isAllowed and the whole root view is
     * registered for clicks.
     */
    private String[] clickableTypes = null;

    public FacebookNativeAd() {
    }

    /**
     * Wraps an ad the SDK has already loaded and rejects a null or unloaded ad with
     * IllegalArgumentException. params is built at once, so the text getters work before load is
     * called.
     */
    protected FacebookNativeAd(Map<String, Object> options, NativeAd nativeAd) {
        if (nativeAd == null || !nativeAd.isAdLoaded()) throw new IllegalArgumentException(AdConstants.dG);
        this.config = AdUtils.getPlacementConfig(options);
        parseConfig(options);
        this.nativeAd = nativeAd;
        buildAdInfo();
    }

    private void parseConfig(Map<String, Object> options) {
        this.autoPlay = AdUtils.isAdEnabled(options);
        //有视图类返回MediaView还是ImageView
        this.allowMediaView = AdUtils.isPlacementTest(options);
        // Example: a value of "a|b" splits on the pipe into two entries, which are passed through
        // trimAll. A null or empty value gives null, which isAllowed treats as allowing
        // everything.
        String config = AdUtils.getRequestIdOrFallback(options);
        this.clickableTypes = config == null || config.isEmpty() ? null : AdUtils.trimAll(config.split("\\|"));
    }

    /**
     * Returns true when values is null, when it contains type itself, when it contains aR and type
     * is in aS, or when it contains aT. Example: with values holding only aR, a type passes only
     * if aS contains it.
     */
    private static boolean isAllowed(String[] values, String type) {
        if (values == null) return true;
        if (CollectionUtils.indexOf(values, type) >= 0) return true;
        if (CollectionUtils.indexOf(values, AdConstants.aR) >= 0 && AdConstants.aS.contains(type)) return true;
        if (CollectionUtils.indexOf(values, AdConstants.aT) >= 0) return true;
        return false;
    }

    /**
     * Adds a new MediaView filling parent as its last child and returns it. It returns null when
     * parent is null or not a ViewGroup, or when creating or adding the view throws, so the caller
     * falls back to the image view.
     */
    private static MediaView createMediaView(View parent) {
        MediaView v = null;
        if (parent != null && (parent instanceof ViewGroup)) {
            try {
                v = new MediaView(parent.getContext());
                v.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ((ViewGroup) parent).addView(v);
            } catch (Exception e) {
                v = null;
            }
        }
        return v;
    }

    /**
     * Replaces params with the fields parsed from the current SDK ad. It is run from the
     * constructor and again from onAdLoaded.
     */
    private void buildAdInfo() {
        this.params = FacebookAdParser.fromNativeAd(this.nativeAd);
    }

    @Override
    public View createView(Context context, AdRenderContext renderContext, ViewGroup parent) {
        //加载图片
        if (nativeAd != null) {
            NativeAd nativeAdData = this.nativeAd;
            View view = null;
            // A null holder or null root makes the method return null without registering anything
            // with the SDK.
            AdViewHolder viewHolder = renderContext.createHolder(parent);
            if (view == null && viewHolder != null) view = viewHolder.getRoot();
            if (view != null) {
                // Collects each filled view whose type passes isAllowed. The list is used only
                // when clickableTypes restricts clicks.
                List<View> clickableViews = new ArrayList<>();
                View iconView = viewHolder.getIconView();
                if (iconView != null) {
                    // getExtra returns the SDK icon image, which loadImageInto loads by URL.
                    this.loadImageInto(this.getExtra(), iconView);
                    if (isAllowed(clickableTypes, AdConstants.aE)) clickableViews.add(iconView);
                }
                TextView titleView = (TextView) viewHolder.getTitleView();
                if (titleView != null) {
                    // getIconUrl returns the SDK ad title, so the title view shows the title text.
                    titleView.setText(this.getIconUrl());
                    if (isAllowed(clickableTypes, AdConstants.aF)) clickableViews.add(titleView);
                }
                TextView subtitleView = (TextView) viewHolder.getBodyView();
                if (subtitleView != null) {
                    // getImageUrl returns the SDK subtitle.
                    subtitleView.setText(this.getImageUrl());
                    if (isAllowed(clickableTypes, AdConstants.aG)) clickableViews.add(subtitleView);
                }
                TextView socialView = (TextView) viewHolder.getSocialView();
                if (socialView != null) {
                    socialView.setText(this.getSocialContext());
                    if (isAllowed(clickableTypes, AdConstants.aH)) clickableViews.add(socialView);
                }
                TextView bodyView = (TextView) viewHolder.getCallToActionView();
                if (bodyView != null) {
                    // getDescription returns the SDK call-to-action text.
                    bodyView.setText(this.getDescription());
                    if (isAllowed(clickableTypes, AdConstants.aI)) clickableViews.add(bodyView);
                }
                TextView footerView = (TextView) viewHolder.getFooterView();
                if (footerView != null) {
                    // getFooterText and getExtraText always return null, so the footer and extra
                    // text views get no text.
                    footerView.setText(this.getFooterText());
                    if (isAllowed(clickableTypes, AdConstants.aJ)) clickableViews.add(footerView);
                }
                TextView localTextView = (TextView) viewHolder.getExtraTextView();
                if (localTextView != null) {
                    localTextView.setText(this.getExtraText());
                    if (isAllowed(clickableTypes, AdConstants.aK)) clickableViews.add(localTextView);
                }

                View ratingView = viewHolder.getRatingView();
                if (ratingView != null) {
                    viewHolder.setRating(this.getStarRating());
                    if (isAllowed(clickableTypes, AdConstants.aL)) clickableViews.add(ratingView);
                }

                ViewGroup adChoicesContainer = viewHolder.getAdChoicesContainer();
                if (adChoicesContainer != null) {
                    // A new AdChoicesView for this ad is appended to the container on every
                    // createView call.
                    adChoicesContainer.addView(new AdChoicesView(context, nativeAdData, true));
                    if (isAllowed(clickableTypes, AdConstants.aP)) clickableViews.add(adChoicesContainer);
                }

                //图片
                View imageView = viewHolder.getImageView();
                View mediaView = null;
                // A media view is used only when allowMediaView is set. The holder's own media
                // view comes first; otherwise a new MediaView is created inside the media
                // container or, if there is none, inside the image view's parent.
                if (this.allowMediaView) {
                    mediaView = viewHolder.getMediaView();
                    View mediaParent = viewHolder.getMediaContainer();
                    if (mediaView == null) {
                        if (mediaParent == null && imageView != null) {
                            mediaParent = (View) imageView.getParent();
                        }
                        mediaView = createMediaView(mediaParent);
                    }
                }
                // The image view is hidden up front, so when neither branch below applies no empty
                // image view is left visible.
                if (imageView != null) imageView.setVisibility(View.GONE);
                // When a MediaView exists, the SDK fills it and it takes the media click type.
                // Otherwise a plain ImageView gets the cover image and the image click type.
                if (mediaView instanceof MediaView) {
                    ((MediaView) mediaView).setNativeAd(nativeAdData);
                    AdUtils.setVisibility(mediaView, View.GONE, imageView);
                    if (isAllowed(clickableTypes, AdConstants.aN)) clickableViews.add(mediaView);
                } else if (imageView instanceof ImageView) {
                    this.loadImageInto(this.getData(), imageView);
                    AdUtils.setVisibility(imageView, View.GONE, mediaView);
                    if (isAllowed(clickableTypes, AdConstants.aM)) clickableViews.add(imageView);
                }

                //点击+展示
                AdUtils.postAdRendered(mainHandler, listener, this);
                AdUtils.attachShowListener(LOG, mainHandler, view, this, listener, autoPlay);
                // Whole-view registration is used when clickableTypes is null or contains aT.
                // Otherwise only the collected views receive clicks.
                boolean leaveApp = this.clickableTypes == null || CollectionUtils.indexOf(clickableTypes, AdConstants.aT) >= 0;

                //注册交互事件
                if (leaveApp) {
                    this.registerView(view);
                } else {
                    this.registerViewWithClickables(view, clickableViews);
                }
                return view;
            }
        }
        // Reached when there is no SDK ad, no holder or no root view.
        return null;
    }

    @Override
    public String formatValue(Object data) {
        // Turns an SDK image into its URL string. Any other value, including null, gives null.
        return data instanceof NativeAd.Image ? ((NativeAd.Image) data).getUrl() : null;
    }

    @Override
    public void release() {
        if (nativeAd != null) {
            // Frees the SDK ad. No other field is reset.
            nativeAd.destroy();
        }
    }

    /**
     * If nativeAd is already set (wrapped-ad case), only the listener is attached. The fetch and
     * the onRequest/finish calls are skipped.
     */
    @Override
    public void load(Context context, final Map<String, Object> options, final AdListener2<NativeAd2> listener) {
        //config
        this.config = AdUtils.getPlacementConfig(options);

        //监听
        final AdTracker<NativeAd2> tracker = new AdTracker<NativeAd2>();
        final ParamsAdListener<NativeAd2> paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(options), this);
        // The group fans each event out to the tracker, the params listener and the caller's
        // listener.
        final ListenerGroup<NativeAd2> listenerGroup = new ListenerGroup<NativeAd2>(tracker, paramsListener, listener);
        tracker.track(this, AdUtils.getPlacementInterval(options), listenerGroup, LOG);
        this.listener = listenerGroup;

        //解析配置
        this.parseConfig(options);

        // When the placement flag is on and the Facebook app is not installed, the load fails with
        // code 9, posted on the main handler, before any SDK object is made.
        if (AdUtils.isPlacementEnabled(options) && !FacebookAdParser.isFacebookInstalled(context)) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 9, AdConstants.dW, AdConstants.dW);
            return;
        }

        //audience
        if (!AdUtils.isFacebookAudienceAvailable()) {
            // Code 6 is used when the audience SDK is unavailable.
            AdUtils.postAdError(mainHandler, listenerGroup, this, 6, AdConstants.ds, AdConstants.ds);
            return;
        }

        //载入参数
        final String placementId = AdUtils.getPlacementSpotId(options);
        // Reuses the wrapped ad if the constructor set one. Only when none is set is a new
        // NativeAd created for placementId.
        final NativeAd nativeAd = (this.nativeAd == null) ? new NativeAd(context, placementId) : this.nativeAd;
        // The listener is set on either ad, so a wrapped ad's later clicks and impressions also
        // reach the group.
        nativeAd.setAdListener(new AdListener() {
            public void onAdLoaded(Ad ad) {
                //保存为Native广告信息
                FacebookNativeAd.this.buildAdInfo();

                //call ad report info event
                AdUtils.reportAdInfo(paramsListener, AdConstants.dI + "_" + AdUtils.getTypeName(FacebookNativeAd.this), FacebookNativeAd.this.params);

                // onLoad fires after params has been rebuilt and reported, so listeners read the
                // fresh fields.
                listenerGroup.onLoad(FacebookNativeAd.this);
            }

            public void onError(Ad ad, AdError error) {
                // Every SDK error maps to failure code 1 with the SDK message and the AdError
                // object.
                listenerGroup.onFailure(FacebookNativeAd.this, 1, error.getErrorMessage(), error);
            }

            public void onAdClicked(Ad ad) {
                // The SDK click callback is forwarded as onClick.
                listenerGroup.onClick(FacebookNativeAd.this);
            }

            public void onLoggingImpression(Ad ad) {
                listenerGroup.onImpression(FacebookNativeAd.this);
            }

        });

        //加载数据
        if (this.nativeAd == null) {
            nativeAd.loadAd();
            // onRequest and tracker.arm run right after the request starts, before any SDK
            // callback comes back.
            listenerGroup.onRequest(this);
            tracker.arm();
            // nativeAd is stored only after the request is issued, so until then the getters
            // return null.
            this.nativeAd = nativeAd;
        }
    }

    public void registerView(View view) {
        // Does nothing before an SDK ad exists.
        if (this.nativeAd != null) this.nativeAd.registerViewForInteraction(view);
    }

    public void registerViewWithClickables(View view, List<View> clickableViews) {
        if (this.nativeAd != null) {
            // A null or empty list falls back to registering the whole view. A restricted config
            // that matched no filled view therefore still leaves the ad clickable.
            if (clickableViews != null && clickableViews.size() > 0) {
                this.nativeAd.registerViewForInteraction(view, clickableViews);
            } else {
                this.nativeAd.registerViewForInteraction(view);
            }
        }
    }

    public void loadImageInto(Object obj, View v) {
        // Only SDK Image objects are loaded, by their URL, into the target built for v. Other
        // values are ignored.
        if (obj instanceof NativeAd.Image) {
            //get image url
            String ivUrl = ((NativeAd.Image) obj).getUrl();
            ImageLoader.getInstance().load(ivUrl, ImageViewUtils.target(v));
        }
    }

    @Override
    public Object getData() {
        // The cover image, loaded into the image view when no MediaView is used.
        return this.nativeAd != null ? this.nativeAd.getAdCoverImage() : null;
    }

    @Override
    public Object getExtra() {
        return this.nativeAd != null ? this.nativeAd.getAdIcon() : null;
    }

    @Override
    public String getTitle() {
        // Title and headline come from the parsed params, not from the SDK object.
        return this.params != null ? this.params.getTitle() : null;
    }

    @Override
    public String getHeadline() {
        return this.params != null ? this.params.getHeadline() : null;
    }

    @Override
    public String getDescription() {
        return this.nativeAd != null ? this.nativeAd.getAdCallToAction() : null;
    }

    @Override
    public String getIconUrl() {
        return this.nativeAd != null ? this.nativeAd.getAdTitle() : null;
    }

    @Override
    public String getImageUrl() {
        return this.nativeAd != null ? this.nativeAd.getAdSubtitle() : null;
    }

    public String getFooterText() {
        return null;
    }

    public String getSocialContext() {
        return this.nativeAd != null ? this.nativeAd.getAdSocialContext() : null;
    }

    public String getExtraText() {
        return null;
    }

    public Double getStarRating() {
        // Returns the rating's value boxed as a Double, or null when there is no SDK ad or no
        // rating. Example: a rating with value 4.5 gives 4.5.
        return this.nativeAd != null && this.nativeAd.getAdStarRating() != null ? Double.valueOf(this.nativeAd.getAdStarRating().getValue()) : null;
    }
}
