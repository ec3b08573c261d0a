/*
 * Wraps a single Appnext native ad and renders it into the views of an AdRenderContext holder.
 * There are two ways to build it: the public constructor, after which load creates its own
 * AppnextAPI and requests one ad, and the protected constructor, which a loader uses to pass in a
 * shared AppnextAPI and an ad it has already fetched. The initialized flag records which path was
 * taken, so release finishes only an API this object created. createView fills the views from the
 * getters, reports rendering, and reports an impression to both the SDK and the listener once the
 * root view is attached to a window.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.View.OnAttachStateChangeListener;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAPI.AppnextAdListener;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.bright.flashlight.free.R;

import java.util.ArrayList;
import java.util.Map;

public class AppnextNativeAd extends NativeAd2 {
    private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.APPNEXT_NATIVE_LOGGER);

    private AppnextAd ad;
    private AppnextAPI appnextApi;

    /**
     * Both flags default to true and are overwritten by applyConfig from the request; showBanner
     * is the flag passed to attachShowListenerWithCallback.
     */
    private boolean showBanner = true;
    private boolean showIcon = true;

    // Set when the ad is handed in by a loader, which owns and finishes the shared AppnextAPI.
    private final boolean initialized;
    /**
     * load sets this to its ListenerGroup; on the constructor path it stays null until load runs,
     * and clickListener calls it directly, so load must run before a click arrives.
     */
    private AdListener2<NativeAd2> listener;

    /**
     * Reports the click to the SDK first and then to the listener; it does nothing until both the
     * API and the ad exist.
     */
    final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (appnextApi != null && ad != null) {
                appnextApi.adClicked(ad);
                listener.onClick(AppnextNativeAd.this);
            }
        }
    };

    /**
     * Privacy clicks go only to the SDK; no listener event is raised.
     */
    final OnClickListener privacyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (appnextApi != null && ad != null) {
                appnextApi.privacyClicked(ad);
            }
        }
    };

    public AppnextNativeAd() {
        initialized = false;
    }

    /**
     * A null ad is rejected up front. Config and params are set here because load skips the SDK
     * request for an ad that is already present.
     */
    protected AppnextNativeAd(Map<String, Object> request, AppnextAPI appnextApi, AppnextAd ad) {
        if (ad == null) {
            throw new IllegalArgumentException(AdConstants.NULL_AD_MESSAGE);
        }
        config = AdUtils.getPlacementConfig(request);
        applyConfig(request);

        this.appnextApi = appnextApi;
        this.ad = ad;

        populateParams();

        initialized = true;
    }

    private void applyConfig(Map<String, Object> request) {
        showBanner = AdUtils.isAdEnabled(request);
        showIcon = AdUtils.isPlacementTest(request);
    }

    /**
     * Must run after ad is assigned, since getCountry and getEcpmText return null without it; the
     * constructor and onAdsLoaded both call it only after setting ad.
     */
    private void populateParams() {
        params = AdUtils.createLocale();
        params.setCountry(getCountry());
        params.setEcpmText(getEcpmText());
    }

    @Override
    public View createView(Context context, AdRenderContext renderer, ViewGroup parent) {
        AppnextAd nativeAppInstallAd = ad;
        // Returns null, and renders nothing, until an ad is present.
        if (nativeAppInstallAd == null) {
            return null;
        }

        AdViewHolder holder = renderer.createHolder(parent);
        if (holder == null) {
            return null;
        }

        View rootView = holder.getRoot();
        if (rootView == null) {
            return null;
        }

        View logoView = holder.getIconView();
        if (logoView != null) {
            loadImage(getExtra(), logoView);
        }

        // Text follows the getters as written: the title view gets getIconUrl (the ad title), the
        // body view gets getImageUrl (the description), and the call-to-action view gets
        // getDescription (the button text).
        TextView titleView = (TextView) holder.getTitleView();
        if (titleView != null) {
            titleView.setText(getIconUrl());
        }
        TextView btnView = (TextView) holder.getBodyView();
        if (btnView != null) {
            btnView.setText(getImageUrl());
        }
        TextView sloganView = (TextView) holder.getCallToActionView();
        if (sloganView != null) {
            sloganView.setText(getDescription());
        }
        // The category view gets getDisclaimer and the disclaimer view gets getCategory; both
        // return null in this class.
        TextView categoryView = (TextView) holder.getCategoryView();
        if (categoryView != null) {
            categoryView.setText(getDisclaimer());
        }
        TextView disclaimerView = (TextView) holder.getDisclaimerView();
        if (disclaimerView != null) {
            disclaimerView.setText(getCategory());
        }

        View privacyView = holder.getPrivacyView();
        if (privacyView != null) {
            // An ImageView receives the privacy drawable as its image, and any other view receives
            // it as its background.
            if (privacyView instanceof ImageView) {
                ((ImageView) privacyView).setImageResource(R.drawable.ad_appnext_privacy);
            } else {
                privacyView.setBackgroundResource(R.drawable.ad_appnext_privacy);
            }
            privacyView.setOnClickListener(privacyClickListener);
        }

        // getStoreRating may pass null here when the rating is missing or cannot be parsed.
        if (holder.getRatingView() != null) {
            holder.setRating(getStoreRating());
        }

        View body = holder.getImageView();
        // The wide image is loaded only into an ImageView, which is made visible even when getData
        // is not a String and loadImage therefore does nothing.
        if (body instanceof ImageView) {
            loadImage(getData(), body);
            body.setVisibility(View.VISIBLE);
        }

        AdUtils.postAdRendered(mainHandler, listener, this);
        // The impression is reported from the attach callback, first to the SDK through
        // adImpression and then to the listener; detaching is ignored.
        AdUtils.attachShowListenerWithCallback(log, mainHandler, rootView, this, listener, showBanner, new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                appnextApi.adImpression(ad);
                listener.onImpression(AppnextNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        attachClickListener(rootView);

        return rootView;
    }

    @Override
    public String formatValue(Object value) {
        if (value != null)
            return value.toString();
        else
            return null;
    }

    @Override
    public void release() {
        // When the API came from a loader (initialized is true), the loader finishes it; finishing
        // it here would end the API that every ad in that batch shares.
        if (appnextApi != null && !initialized) {
            appnextApi.finish();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> request, final AdListener2<NativeAd2> listener) {
        config = AdUtils.getPlacementConfig(request);
        @SuppressWarnings("rawtypes")
        final AdTracker tracker = new AdTracker();
        final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(request), this);
        final ListenerGroup group = new ListenerGroup(tracker, paramsListener, listener);
        tracker.start(this, AdUtils.getPlacementInterval(request), group, log);
        this.listener = group;

        // applyConfig runs again here, so the request passed to load sets the flags even for an ad
        // built by the constructor.
        applyConfig(request);

        if (!AdUtils.isAppnextAvailable()) {
            AdUtils.postAdError(mainHandler, group, this, 6, AdConstants.SDK_UNAVAILABLE_MESSAGE, AdConstants.SDK_UNAVAILABLE_MESSAGE);
            return;
        }

        String placementId = AdUtils.getPlacementSpotId(request);

        // An ad handed in by the constructor skips the request entirely. load then only sets
        // config and listener, and never calls onRequest or tracker.arm.
        if (ad == null) {
            AppnextAPI appnextApi = new AppnextAPI(context, placementId);
            appnextApi.setAdListener(new AppnextAdListener() {
                @Override
                public void onError(String error) {
                    group.onFailure(AppnextNativeAd.this, 1, error, error);
                }

                @Override
                public void onAdsLoaded(ArrayList<AppnextAd> nativeAppInstallAdsList) {
                    // Only the first ad is used, matching the request count of 1 below; a null or
                    // empty list is reported as a failure.
                    if (nativeAppInstallAdsList != null && nativeAppInstallAdsList.size() > 0) {
                        AppnextAd nativeAppAd = nativeAppInstallAdsList.get(0);
                        // ad is set and params are populated before onLoad, so listeners already
                        // see country and eCPM when they handle onLoad.
                        ad = nativeAppAd;

                        populateParams();
                        group.onLoad(AppnextNativeAd.this);
                    } else {
                        String error = AdConstants.NO_ADS_MESSAGE;
                        group.onFailure(AppnextNativeAd.this, 1, error, error);
                    }
                }
            });
            // loadAds is issued before onRequest and tracker.arm, and the field is assigned last,
            // so release does nothing until this point.
            appnextApi.loadAds(new AppnextAdRequest().setCount(1));

            group.onRequest(AppnextNativeAd.this);
            tracker.arm();

            this.appnextApi = appnextApi;
        }
    }

    public void attachClickListener(View view) {
        view.setOnClickListener(clickListener);
    }

    public void loadImage(Object url, View target) {
        // Any value that is not a String, including null, is ignored.
        if (url instanceof String) {
            String urlString = (String) url;
            ImageLoader.getInstance().load(urlString, ImageViewUtils.target(target));
        }
    }

    @Override
    public Object getData() {
        return ad != null ? ad.getImageURLWide() : null;
    }

    @Override
    public Object getExtra() {
        return ad != null ? ad.getImageURL() : null;
    }

    /**
     * Getters map the ad's fields by these names: getTitle returns the package name, getIconUrl
     * the title, getImageUrl the description, and getData and getExtra the wide and regular image
     * URLs; each returns null while there is no ad.
     */
    @Override
    public String getTitle() {
        return ad != null ? ad.getAdPackage() : null;
    }

    @Override
    public String getHeadline() {
        return null;
    }

    @Override
    public String getDescription() {
        return ad != null ? ad.getButtonText() : null;
    }

    @Override
    public String getIconUrl() {
        return ad != null ? ad.getAdTitle() : null;
    }

    @Override
    public String getImageUrl() {
        return ad != null ? ad.getAdDescription() : null;
    }

    public String getCountry() {
        return ad != null ? ad.getCountry() : null;
    }

    /**
     * The float eCPM is turned into text with Float.toString, so 1.5f becomes "1.5"; any exception
     * from the SDK yields null.
     */
    public String getEcpmText() {
        try {
            return ad != null ? Float.toString(ad.getECPM()) : null;
        } catch (Exception error) {}

        return null;
    }

    public String getCategory() {
        return null;
    }

    /**
     * The rating string is parsed as a double, so "4.5" gives 4.5; a missing or unparsable value
     * gives null, because the NumberFormatException is caught.
     */
    public Double getStoreRating() {
        try {
            return ad != null && ad.getStoreRating() != null ? Double.parseDouble(ad.getStoreRating()) : null;
        } catch (Exception error) {}

        return null;
    }

    public String getDisclaimer() {
        return null;
    }
}
