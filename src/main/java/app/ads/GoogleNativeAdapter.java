/*
 * Loads an AdMob native ad in app-install or content format, chosen by format flags from the
 * placement data, and renders it into a layout supplied by a holder. load builds an AdLoader whose
 * per-format callbacks store the ad in nativeAd, fill params through AdMobNativeParser, report the
 * ad info and then fire onLoad, while a general AdListener maps close, failure, leave-app and open
 * events onto the combined listener. createView must run after a load has delivered an ad: it
 * picks the matching SDK ad view, fills the holder's widgets from the getters, chooses between a
 * MediaView for video and a plain image, then posts the rendered event and attaches show tracking.
 * The getters that read nativeAd branch on its runtime type and return null when no ad has
 * arrived.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.Map;

public class GoogleNativeAdapter extends NativeAd2 {
    private static final Logger2 logger = LoggerFactory2.getLogger(AdConstants.TAG_NATIVE);
    private NativeAd nativeAd;
    /**
     * The combined listener from load; createView uses it to post the rendered event and to attach
     * show tracking.
     */
    private AdListener2<NativeAd2> loadCallback;
    /**
     * Overwritten by load from AdUtils.isAdEnabled and passed to attachShowListener in createView;
     * the default of true applies only if createView runs before load.
     */
    private boolean trackClicks = true;
    /**
     * Overwritten by load from AdUtils.isPlacementTest; when false, createView never looks for or
     * creates a MediaView and falls through to the image branch.
     */
    private boolean useMediaView = true;

    // Adds a full-size MediaView to the given container; null if that is not possible.
    private static MediaView createMediaView(View root) {
        MediaView result = null;
        // Null and non-ViewGroup roots are skipped, and any exception while constructing or adding
        // the view is swallowed and yields null, which sends callers to the image branch.
        if(root != null && root instanceof ViewGroup) {
            try {
                result = new MediaView(root.getContext());
                result.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                ((ViewGroup) root).addView(result);
            } catch (Exception ignored) {
                result = null;
            }
        }
        return result;
    }

    private void bindNativeData() {
        // Called from each per-format load callback right after nativeAd is replaced, so params
        // describes the newest ad before onLoad fires.
        this.params = AdMobNativeParser.fromNativeAd(nativeAd);
    }

    @Override
    public View createView(Context context, AdRenderContext adRenderContext, ViewGroup parent) {
        AdViewHolder holder;
        View result = null;
        // Only the two SDK formats are handled; if nativeAd is null or of another type, or the
        // holder factory returns null, the method returns null and posts nothing.
        if(nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd rawAd = (NativeAppInstallAd) nativeAd;
            NativeAppInstallAdView adView = new NativeAppInstallAdView(context);
            // Each widget the holder provides is filled from the getters and, for the assets the
            // SDK view knows, registered with adView; widgets the holder lacks are skipped.
            holder = adRenderContext.createHolder(adView);
            if(holder != null) {

                final View localIconWidget = holder.getIconView();
                if(localIconWidget != null) {
                    // For this format getExtra gives the app icon image, which loadImage fetches
                    // asynchronously into the icon widget.
                    loadImage(this.getExtra(), localIconWidget);
                    adView.setIconView(localIconWidget);
                }
                final TextView localHeadlineWidget = (TextView) holder.getTitleView();
                if(localHeadlineWidget != null) {
                    // getIconUrl returns the ad's headline text, so the title widget shows the
                    // headline; in the same way getImageUrl gives the body and getDescription the
                    // call to action.
                    localHeadlineWidget.setText(this.getIconUrl());
                    adView.setHeadlineView(localHeadlineWidget);
                }
                final TextView localBodyWidget = (TextView) holder.getBodyView();
                if(localBodyWidget != null) {
                    localBodyWidget.setText(this.getImageUrl());
                    adView.setBodyView(localBodyWidget);
                }
                final TextView localActionWidget = (TextView) holder.getCallToActionView();
                if(localActionWidget != null) {
                    localActionWidget.setText(this.getDescription());
                    adView.setCallToActionView(localActionWidget);
                }

                // Store, price and rating are only filled in here and are not registered with
                // adView.
                final TextView localStoreWidget = (TextView) holder.getStoreView();
                if(localStoreWidget != null) {
                    localStoreWidget.setText(this.getStore2());
                }
                final TextView localPriceWidget = (TextView) holder.getPriceView();
                if(localPriceWidget != null) {
                    localPriceWidget.setText(this.getPrice2());
                }
                if(holder.getRatingView() != null) {
                    holder.setRating(this.getStarRating2());
                }

                // Video counts only when the ad has a video controller and that controller reports
                // video content.
                final boolean hasVideo = rawAd.getVideoController() != null && rawAd.getVideoController().hasVideoContent();
                final View localImageWidget = holder.getImageView();
                // A MediaView is sought only when useMediaView is set and the ad has video: first
                // the holder's own media view, else a new one added to the media container, else
                // one added to the image widget's parent; if neither container nor image widget
                // exists, createMediaView gets null and returns null.
                if(useMediaView) {
                    if (hasVideo) {
                        final View rawMediaWidget = holder.getMediaView();

                        final View localRootWidget = holder.getMediaContainer();
                        View localMediaWidget = null;
                        if (rawMediaWidget != null) {
                            localMediaWidget = rawMediaWidget;
                        } else {
                            final View parentWidget = localRootWidget == null && localImageWidget != null ? (View) localImageWidget.getParent() : localRootWidget;
                            localMediaWidget = createMediaView(parentWidget);
                        }
                        result = localMediaWidget;
                    }
                }

                if(localImageWidget != null) {
                    // The image widget is hidden before either branch below runs; the branches
                    // then call AdUtils.setVisibility with the chosen view and the other one.
                    localImageWidget.setVisibility(View.GONE);
                }

                // The media path needs all three: a non-null result, of type MediaView, and video;
                // a holder media view of another type falls to the image branch. That branch runs
                // only for an ImageView, e.g. with useMediaView false result stays null and the
                // first image from getData is loaded.
                if(result != null && result instanceof MediaView && hasVideo) {
                    adView.setMediaView((MediaView) result);
                    AdUtils.setVisibility(result, View.GONE, localImageWidget);
                } else {
                    if(localImageWidget instanceof ImageView) {
                        loadImage(this.getData(), localImageWidget);
                        adView.setImageView(localImageWidget);
                        AdUtils.setVisibility(localImageWidget, View.GONE, result);
                    }
                }
                // The holder's root is added inside adView before setNativeAd, so the registered
                // widgets are in adView's hierarchy when the ad is bound.
                adView.addView(holder.getRoot());
                adView.setNativeAd(rawAd);

                // Rendering is reported and show tracking is attached to adView itself, and result
                // is replaced by adView, so on this path the caller gets the SDK view rather than
                // the media view.
                AdUtils.postAdRendered(mainHandler, loadCallback, this);
                AdUtils.attachShowListener(logger, mainHandler, adView, this, loadCallback, trackClicks);
                this.onAdViewReady(adView);
                result = adView;
            }
        } else if(nativeAd instanceof NativeContentAd) {
            // Mirrors the app-install branch with two differences: the icon widget is registered
            // as the logo view and filled from the ad's logo via getExtra, and an advertiser
            // widget is filled and registered.
            NativeContentAd rawAd = (NativeContentAd) nativeAd;
            NativeContentAdView adView = new NativeContentAdView(context);
            holder = adRenderContext.createHolder(adView);
            if(holder != null) {

                final View localIconWidget = holder.getIconView();
                if(localIconWidget != null) {
                    loadImage(this.getExtra(), localIconWidget);
                    adView.setLogoView(localIconWidget);
                }
                TextView localHeadlineWidget = (TextView) holder.getTitleView();
                if(localHeadlineWidget != null) {
                    localHeadlineWidget.setText(this.getIconUrl());
                    adView.setHeadlineView(localHeadlineWidget);
                }
                final TextView localBodyWidget = (TextView) holder.getBodyView();
                if(localBodyWidget != null) {
                    localBodyWidget.setText(this.getImageUrl());
                    adView.setBodyView(localBodyWidget);
                }
                final TextView localActionWidget = (TextView) holder.getCallToActionView();
                if(localActionWidget != null) {
                    localActionWidget.setText(this.getDescription());
                    adView.setCallToActionView(localActionWidget);
                }

                final TextView localStoreWidget = (TextView) holder.getStoreView();
                if(localStoreWidget != null) {
                    localStoreWidget.setText(this.getStore2());
                }
                final TextView localPriceWidget = (TextView) holder.getPriceView();
                if(localPriceWidget != null) {
                    localPriceWidget.setText(this.getPrice2());
                }
                if(holder.getRatingView() != null) {
                    holder.setRating(this.getStarRating2());
                }
                // getAdvertiser2 returns null for app-install ads, so the advertiser widget is
                // handled only in this branch.
                final TextView localAdvertiserWidget = (TextView) holder.getAdvertiserView();
                if(localAdvertiserWidget != null) {
                    localAdvertiserWidget.setText(this.getAdvertiser2());
                    adView.setAdvertiserView(localAdvertiserWidget);
                }

                final boolean hasVideo = rawAd.getVideoController() != null && rawAd.getVideoController().hasVideoContent();
                final View localImageWidget = holder.getImageView();
                if(useMediaView) {
                    if (hasVideo) {
                        final View rawMediaWidget = holder.getMediaView();

                        final View localRootWidget = holder.getMediaContainer();
                        View localMediaWidget = null;
                        if (rawMediaWidget != null) {
                            localMediaWidget = rawMediaWidget;
                        } else {
                            final View parentWidget = localRootWidget == null && localImageWidget != null ? (View) localImageWidget.getParent() : localRootWidget;
                            localMediaWidget = createMediaView(parentWidget);
                        }
                        result = localMediaWidget;
                    }
                }

                if(localImageWidget != null) {
                    localImageWidget.setVisibility(View.GONE);
                }

                if(result != null && result instanceof MediaView && hasVideo) {
                    adView.setMediaView((MediaView) result);
                    AdUtils.setVisibility(result, View.GONE, localImageWidget);
                } else {
                    if(localImageWidget instanceof ImageView) {
                        loadImage(this.getData(), localImageWidget);
                        adView.setImageView(localImageWidget);
                        AdUtils.setVisibility(localImageWidget, View.GONE, result);
                    }
                }

                adView.addView(holder.getRoot());
                adView.setNativeAd(rawAd);

                AdUtils.postAdRendered(mainHandler, loadCallback, this);
                AdUtils.attachShowListener(logger, mainHandler, adView, this, loadCallback, trackClicks);
                this.onAdViewReady(adView);
                result = adView;
            }
        }
        return result;
    }

    @Override
    public String formatValue(Object data) {
        // Only NativeAd.Image values are formatted, to their URI string; any other value, or an
        // image without a URI, gives null.
        String result = null;
        if(data instanceof NativeAd.Image) {
            NativeAd.Image rawImage = ((NativeAd.Image) data);
            Uri rawUri = rawImage.getUri();
            if(rawUri != null) {
                result = rawUri.toString();
            }
        }
        return result;
    }

    @Override
    public void release() {
        // Both checks are instanceof, so a null nativeAd destroys nothing.
        if(nativeAd instanceof NativeAppInstallAd) {
            ((NativeAppInstallAd) nativeAd).destroy();
        }
        if(nativeAd instanceof NativeContentAd) {
            ((NativeContentAd) nativeAd).destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> data, final AdListener2<NativeAd2> callback) {
        this.config = AdUtils.getPlacementConfig(data);
        AdTracker adTracker = new AdTracker<>();
        final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(data), this);
        final AdListener2<NativeAd2> adListener = new ListenerGroup<NativeAd2>(adTracker, paramsListener, callback);
        adTracker.track(this, AdUtils.getPlacementInterval(data), adListener, logger);

        loadCallback = adListener;
        // Both flags are read before the availability check, so they are set even when load fails
        // early.
        trackClicks = AdUtils.isAdEnabled(data);
        useMediaView = AdUtils.isPlacementTest(data);

        if(!AdUtils.isAdMobAvailable()) {
            AdUtils.postAdError(mainHandler, adListener, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        String placementSpotId = AdUtils.getPlacementSpotId(data);
        int placementLimit = AdUtils.getPlacementLimit(data);

        // When AdUtils.isAppEnabled holds and hasWebView reports false, load posts error 5 with
        // code 0 and never builds a loader.
        if(AdUtils.isAppEnabled(data) && !AdMobNativeParser.hasWebView(context)) {
            AdUtils.postAdError(mainHandler, adListener, this, 5, "webview not exist!", 0);
            return;
        }

        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, placementSpotId);

        // A limit of 0 accepts app install ads only; otherwise the limit is a set of format flags.
        if(placementLimit == 0 || (placementLimit & ElevationFlags.ONE.getValue()) != 0) {
            // Worked cases: a limit with both the ONE and TWO bits registers both formats; a limit
            // with only the TWO bit registers content ads only; 0 passes this test but fails the
            // TWO test below because 0 & x is 0; a nonzero limit with neither bit registers no
            // format listener.
            adLoaderBuilder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                    // The order matters: nativeAd is replaced, then params is rebuilt, and only
                    // then is that params passed to reportAdInfo under a key of the event prefix,
                    // an underscore and the adapter's type name, before onLoad fires.
                    nativeAd = nativeAppInstallAd;
                    bindNativeData();
                    AdUtils.reportAdInfo(paramsListener, AdConstants.EVENT_KEY_PREFIX + "_" + AdUtils.getTypeName(GoogleNativeAdapter.this), params);
                    adListener.onLoad(GoogleNativeAdapter.this);
                }
            });
        }

        if((placementLimit & ElevationFlags.TWO.getValue()) != 0) {
            adLoaderBuilder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd nativeContentAd) {
                    nativeAd = nativeContentAd;
                    bindNativeData();
                    AdUtils.reportAdInfo(paramsListener, AdConstants.EVENT_KEY_PREFIX + "_" + AdUtils.getTypeName(GoogleNativeAdapter.this), params);
                    adListener.onLoad(GoogleNativeAdapter.this);
                }
            });
        }

        // Load success is reported by the format callbacks, so onAdLoaded is left empty;
        // onAdOpened is reported as a click. Image assets are requested as URLs, so the SDK
        // returns image URIs without downloading them and loadImage fetches them.
        AdLoader adLoader = adLoaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                adListener.onClose(GoogleNativeAdapter.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The message is the name AdMobNativeParser gives the error code, while the raw
                // code is kept as the numeric value.
                adListener.onFailure(GoogleNativeAdapter.this, 1, AdMobNativeParser.errorCodeName(errorCode), errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                adListener.onLeaveApp(GoogleNativeAdapter.this);
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
                adListener.onClick(GoogleNativeAdapter.this);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .setReturnUrlsForImageAssets(true)
                .build()).build();

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        String spotId = AdUtils.getSpotId(data);
        // A non-empty spot id from the data is registered as a test device on the request; an
        // empty one adds nothing.
        if(!StringUtils2.isEmpty(spotId)) {
            adRequestBuilder.addTestDevice(spotId);
        }

        adLoader.loadAd(adRequestBuilder.build());
        // onRequest fires after loadAd, and the tracker is armed last.
        adListener.onRequest(this);
        adTracker.arm();
    }

    /**
     * Called by createView with the finished ad view; it does nothing in this class, and being
     * public and non-final it may be overridden by a subclass.
     */
    public void onAdViewReady(View container) {

    }

    public void loadImage(Object data, View toView) {
        // Only NativeAd.Image values with a URI are loaded, by passing the URI text to the shared
        // ImageLoader with a target built from the view; any other data, including null, is
        // ignored.
        if(data instanceof NativeAd.Image) {
            NativeAd.Image rawImage = ((NativeAd.Image) data);
            Uri rawUri = rawImage.getUri();
            if(rawUri != null) {
                String uriText = rawUri.toString();
                ImageLoader.getInstance().load(uriText, ImageViewUtils.target(toView));
            }
        }
    }

    @Override
    public Object getData() {
        // Returns the first image of the ad's image list for either format; createView loads it as
        // the main image.
        Object result = null;
        if(nativeAd instanceof NativeAppInstallAd) {
            result = AdMobNativeParser.getImageAt(((NativeAppInstallAd) nativeAd).getImages(), 0);
        } else if(nativeAd instanceof NativeContentAd) {
            result = AdMobNativeParser.getImageAt(((NativeContentAd) nativeAd).getImages(), 0);
        }
        return result;
    }

    @Override
    public Object getExtra() {
        // App-install ads give their icon and content ads their logo; createView loads whichever
        // applies into the icon widget.
        Object result = null;
        if(nativeAd instanceof NativeAppInstallAd) {
            result = ((NativeAppInstallAd) nativeAd).getIcon();
        } else if(nativeAd instanceof NativeContentAd) {
            result = ((NativeContentAd) nativeAd).getLogo();
        }
        return result;
    }

    @Override
    public String getTitle() {
        // Reads params built by bindNativeData rather than nativeAd, so it reflects the ad as of
        // its load callback.
        return params != null ? params.getTitle() : null;
    }

    @Override
    public String getHeadline() {
        // Like getTitle, reads params rather than nativeAd.
        return params != null ? params.getHeadline() : null;
    }

    @Override
    public String getDescription() {
        // Returns the call-to-action text through StringUtils2.toText; createView puts it on the
        // call-to-action widget.
        String result = null;
        if(nativeAd instanceof NativeAppInstallAd) {
            result = StringUtils2.toText(((NativeAppInstallAd) nativeAd).getCallToAction());
        } else if(nativeAd instanceof NativeContentAd) {
            result = StringUtils2.toText(((NativeContentAd) nativeAd).getCallToAction());
        }
        return result;
    }

    @Override
    public String getIconUrl() {
        // Returns the headline text through StringUtils2.toText; createView shows it in the title
        // widget.
        String result = null;
        if(nativeAd instanceof NativeAppInstallAd) {
            result = StringUtils2.toText(((NativeAppInstallAd) nativeAd).getHeadline());
        } else if(nativeAd instanceof NativeContentAd) {
            result = StringUtils2.toText(((NativeContentAd) nativeAd).getHeadline());
        }
        return result;
    }

    @Override
    public String getImageUrl() {
        // Returns the body text through StringUtils2.toText; createView shows it in the body
        // widget.
        String result = null;
        if(nativeAd instanceof NativeAppInstallAd) {
            result = StringUtils2.toText(((NativeAppInstallAd) nativeAd).getBody());
        } else if(nativeAd instanceof NativeContentAd) {
            result = StringUtils2.toText(((NativeContentAd) nativeAd).getBody());
        }
        return result;
    }

    public String getAdvertiser2() {
        // Only content ads give an advertiser; for app-install ads the empty branch leaves the
        // result null.
        String result = null;
        if(nativeAd instanceof NativeAppInstallAd) {
        } else if(nativeAd instanceof NativeContentAd) {
            result = StringUtils2.toText(((NativeContentAd) nativeAd).getAdvertiser());
        }
        return result;
    }

    public String getPrice2() {
        // Price, star rating and store are read only from app-install ads; content ads and a
        // missing ad give null.
        String result = null;
        if(nativeAd instanceof NativeAppInstallAd) {
            result = StringUtils2.toText(((NativeAppInstallAd) nativeAd).getPrice());
        } else if(nativeAd instanceof NativeContentAd) {
        }
        return result;
    }

    public Double getStarRating2() {
        Double result = null;
        if(nativeAd instanceof NativeAppInstallAd) {
            // The SDK's Double is returned unchanged; createView passes it to holder.setRating
            // when a rating view exists.
            result = ((NativeAppInstallAd) nativeAd).getStarRating();
        } else if(nativeAd instanceof NativeContentAd) {
        }
        return result;
    }

    public String getStore2() {
        // Store text comes only from app-install ads; createView shows it in the store widget.
        String result = null;
        if(nativeAd instanceof NativeAppInstallAd) {
            result = StringUtils2.toText(((NativeAppInstallAd) nativeAd).getStore());
        } else if(nativeAd instanceof NativeContentAd) {
        }
        return result;
    }
}
