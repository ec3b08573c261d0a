/*
 * Loads an InMobi native ad and renders it into a holder's views. On load success the SDK fields
 * are copied into a Report held in nativeData, through a JSON object fed to Serializer, and the
 * content getters read only that Report. createView fills each holder view that is present, binds
 * the root to the SDK object, and unbinds it when the root leaves the window. The load callbacks
 * and the separate event listener both feed one ListenerGroup, which createView also uses for
 * render and show events. load runs the same availability, initialisation and id checks as the
 * other InMobi ads but does not require an Activity.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class InMobiNativeAd extends NativeAd2 {
    private static final Logger LOG = LoggerFactory.getLogger(AdConstants.cq);

    private InMobiNative inMobiNative;
    /**
     * Set in load. createView posts render and show events to it.
     */
    private AdListener2<NativeAd2> listener;
    /**
     * The loaded ad's texts and images, set when the SDK reports the load.
     */
    private Report nativeData;

    @Override
    public void load(Context context, final Map<String, Object> options, final AdListener2<NativeAd2> listener) {
        //config
        this.config = AdUtils.getPlacementConfig(options);

        //监听
        final AdTracker<NativeAd2> tracker = new AdTracker<NativeAd2>();
        final ParamsAdListener<NativeAd2> paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(options), this);
        final ListenerGroup<NativeAd2> listenerGroup = new ListenerGroup<NativeAd2>(tracker, paramsListener, listener);
        tracker.track(this, AdUtils.getPlacementInterval(options), listenerGroup, LOG);
        this.listener = listenerGroup;

        //audience
        if (!AdUtils.isInMobiAvailable()) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 6, AdConstants.ds, AdConstants.ds);
            return;
        }

        final String pid = AdUtils.getPlacementSpotId(options);

        if (!InMobiSdkHelper.isInitialized()) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 2, "Inmobi not inited!", null);
            return;
        }

        long placementId = InMobiSdkHelper.parseLongId(pid);
        if (placementId < 0) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 2, AdConstants.dL + ":" + pid, null);
            return;
        }

        // The constructor takes only the placement id and a listener, so no context is passed
        // here.
        final InMobiNative nativeAd = new InMobiNative(placementId, new InMobiNative.NativeAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative ad) {
                // nativeData is set before onLoad so listeners see the content. It is null if
                // toReport fails.
                nativeData = toReport(ad);
                listenerGroup.onLoad(InMobiNativeAd.this);
            }

            @Override
            public void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status) {
                listenerGroup.onFailure(InMobiNativeAd.this, 1, status.getMessage(), status);
            }

            @Override
            public void onAdDisplayed(InMobiNative ad) {
                // Both onAdDisplayed here and onAdImpressed in the event listener forward as
                // impression events.
                listenerGroup.onImpression(InMobiNativeAd.this);
            }

            @Override
            public void onAdDismissed(InMobiNative ad) {
                listenerGroup.onClose(InMobiNativeAd.this);
            }

            @Override
            public void onUserLeftApplication(InMobiNative ad) {
                listenerGroup.onLeaveApp(InMobiNativeAd.this);
            }
        });
        nativeAd.setNativeAdEventListener(new InMobiNative.NativeAdEventsListener() {
            @Override
            public void onAdImpressed(InMobiNative ad) {
                listenerGroup.onImpression(InMobiNativeAd.this);
            }

            @Override
            public void onAdClicked(InMobiNative ad) {
                listenerGroup.onClick(InMobiNativeAd.this);
            }
        });
        nativeAd.load();
        listenerGroup.onRequest(this);
        tracker.arm();
        this.inMobiNative = nativeAd;
    }

    @Override
    public View createView(Context context, AdRenderContext renderContext, ViewGroup parent) {
        // Returns null without binding when load has not stored an SDK ad, or when the holder or
        // its root is missing.
        if (this.inMobiNative == null) return null;
        InMobiNative nativeAd = this.inMobiNative;
        AdViewHolder viewHolder = renderContext.createHolder(parent);
        if (viewHolder == null) return null;
        View root = viewHolder.getRoot();
        if (root == null) return null;

        // 图标
        View iconView = viewHolder.getIconView();
        if (iconView != null) this.loadImageInto(this.getExtra(), iconView);

        // 标题
        TextView titleView = (TextView) viewHolder.getTitleView();
        // getIconUrl returns the Report title, so the title view shows the ad title.
        if (titleView != null) titleView.setText(this.getIconUrl());

        // subtitleView
        TextView subtitleView = (TextView) viewHolder.getBodyView();
        // getImageUrl returns the Report note, which toReport fills with the ad description.
        if (subtitleView != null) subtitleView.setText(this.getImageUrl());

        // bodyView
        TextView bodyView = (TextView) viewHolder.getCallToActionView();
        // getDescription returns the Report tag, which holds the call-to-action text.
        if (bodyView != null) bodyView.setText(this.getDescription());

        //extraTitleView
        TextView extraTitleView = (TextView) viewHolder.getFooterView();
        // getExtraTitle, getDisclaimer and getStarRating always return null, so these views get no
        // content.
        if (extraTitleView != null) extraTitleView.setText(this.getExtraTitle());

        //disclaimerView
        TextView disclaimerView = (TextView) viewHolder.getExtraTextView();
        if (disclaimerView != null) disclaimerView.setText(this.getDisclaimer());

        //ratingView
        if (viewHolder.getRatingView() != null) viewHolder.setRating(this.getStarRating());

        //图片
        View imageView = viewHolder.getImageView();
        // Only a real ImageView receives the image, and it is set visible after its load is
        // started.
        if (imageView instanceof ImageView) {
            this.loadImageInto(this.getData(), imageView);
            imageView.setVisibility(View.VISIBLE);
        }

        //点击
        AdUtils.postAdRendered(mainHandler, listener, this);
        // The show flag is fixed to true. On detach the root is unbound from the SDK, which pairs
        // with the bindView call below.
        AdUtils.attachShowListenerWithCallback(LOG, mainHandler, root, this, listener, true, new View.OnAttachStateChangeListener() {
            public void onViewAttachedToWindow(View v) {

            }

            public void onViewDetachedFromWindow(View v) {
                InMobiNative.unbind(root);
            }
        });
        // The root is bound on every createView call, after the attach listener is in place.
        bindView(root);
        return root;
    }

    @Override
    public String formatValue(Object data) {
        // A Measurement gives its label, which toReport fills with the icon or image URL. Other
        // values give null.
        return data instanceof Measurement ? ((Measurement) data).getLabel() : null;
    }

    @Override
    public void release() {
    }

    public void loadImageInto(Object obj, View v) {
        if (obj instanceof Measurement) {
            //get image url
            String ivUrl = ((Measurement) obj).getLabel();
            // Null or empty labels, as judged by StringUtils2.isEmpty, are skipped, so an ad
            // without that URL leaves the view untouched.
            if (!StringUtils2.isEmpty(ivUrl))
                ImageLoader.getInstance().load(ivUrl, ImageViewUtils.target(v));
        }
    }

    /**
     * The ad's title, text, call to action, icon and image in the fields the getters read.
     */
    private static Report toReport(InMobiNative ad) {
        try {
            // Title, description and call-to-action go in as plain strings. The icon and image
            // URLs are nested as objects under the Measurement label key, which is what getExtra
            // and getData later return.
            JSONObject json = new JSONObject()
                    .put(Report.titleField.getName(), ad.getAdTitle())
                    .put(Report.noteField.getName(), ad.getAdDescription())
                    .put(Report.tagField.getName(), ad.getAdCtaText())
                    .put(Report.primaryField.getName(), new JSONObject().put(Measurement.labelField.getName(), ad.getAdIconUrl()))
                    .put(Report.secondaryField.getName(), new JSONObject().put(Measurement.labelField.getName(), ad.getAdImageUrl()));
            return Serializer.fromJson(json, Report.class);
        } catch (JSONException e) {
            // A JSONException yields null, so nativeData stays null and every getter that reads it
            // returns null.
            return null;
        }
    }

    public void bindView(View view) {
        InMobiNative.bind(view, this.inMobiNative);
    }

    @Override
    public Object getData() {
        // The secondary object holds the image URL. getExtra reads the primary object, which holds
        // the icon URL.
        return this.nativeData != null ? this.nativeData.getSecondary() : null;
    }

    @Override
    public Object getExtra() {
        return this.nativeData != null ? this.nativeData.getPrimary() : null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getHeadline() {
        return this.nativeData != null ? this.nativeData.getCode() : null;
    }

    @Override
    public String getDescription() {
        return this.nativeData != null ? this.nativeData.getTag() : null;
    }

    @Override
    public String getIconUrl() {
        return this.nativeData != null ? this.nativeData.getTitle() : null;
    }

    @Override
    public String getImageUrl() {
        return this.nativeData != null ? this.nativeData.getNote() : null;
    }

    public String getDisclaimer() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getExtraTitle() {
        return null;
    }
}
