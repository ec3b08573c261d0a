/*
 * Supplies an offer-style native ad whose data is a UserProfile, taken in load from one of three
 * sources: an offer supplier named in the request, a batch cached in AdStore, or a fresh AdStore
 * request run on a shared background pool. Load and error events are posted through mainHandler,
 * so callers get them on that handler's thread even when the work ran on the pool. createView
 * fills a holder from the offer, may send a tracking URL through the mediation tracker, and
 * installs a click handler that opens the offer's headline URL. A static lock keeps cache reads
 * and writes from overlapping across instances.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppnextOfferAd extends NativeAd2 {
    private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.APPNEXT_OFFER_LOGGER);

    /**
     * Shared by all instances; each load that takes the network path submits one task to it.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Guards the AdStore last-request time and saved snapshot, so a read-and-pick in one task
     * cannot overlap a save in another.
     */
    private static final Object lock = new Object();

    private UserProfile offer;

    private Context context;
    private AdListener2<NativeAd2> listener;

    /**
     * True when the request's ad type has sendEvents set; in that case the click handler does not
     * open the URL and createView sends no tracking.
     */
    private boolean clickHandled = false;
    private boolean cacheable = true;

    private MediationConfig impressionTracker;

    /**
     * Any lookup failure, including a package that is not found, returns false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA) != null;
        } catch (Exception error) {
        }
        return false;
    }

    @Override
    public View createView(Context context, AdRenderContext renderer, ViewGroup parent) {
        UserProfile ad = offer;
        if (ad == null) {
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
        TextView categoryView = (TextView) holder.getCategoryView();
        if (categoryView != null) {
            categoryView.setText(getSubtitle());
        }
        TextView disclaimerView = (TextView) holder.getDisclaimerView();
        if (disclaimerView != null) {
            disclaimerView.setText(getDisclaimer());
        }

        if (holder.getRatingView() != null) {
            holder.setRating(getStoreRating());
        }

        View body = holder.getImageView();
        if (body instanceof ImageView) {
            loadImage(getData(), body);
            body.setVisibility(View.VISIBLE);
        }

        AdUtils.postAdRendered(mainHandler, listener, this);
        AdUtils.attachShowListener(log, mainHandler, rootView, this, listener, cacheable);

        // The summary URL is tracked each time createView runs while these conditions hold, not
        // just once per offer.
        if (!clickHandled && impressionTracker != null && !StringUtils2.isEmpty(offer.getSummary())) {
            String trackingUrl = offer.getSummary();
            // Mark the tracking request when the advertised package is already installed.
            boolean installed = isPackageInstalled(this.context, offer.getPublisher());
            if (installed) {
                // "&" + INSTALLED_PARAM + "=1" is appended to whatever the summary URL already
                // holds.
                trackingUrl += "&" + AdConstants.INSTALLED_PARAM + "=1";
            }
            impressionTracker.track(trackingUrl);
        }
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
    }

    @Override
    public void load(Context context, Map<String, Object> request, final AdListener2<NativeAd2> listener) {
        // The context is kept for the background task, the installed-package check and the click
        // intent.
        this.context = context;
        this.config = AdUtils.getPlacementConfig(request);
        @SuppressWarnings("rawtypes")
        final AdTracker tracker = new AdTracker();
        final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(request), this);
        final ListenerGroup group = new ListenerGroup(tracker, paramsListener, listener);
        tracker.start(this, AdUtils.getPlacementInterval(request), group, log);
        this.listener = group;

        this.cacheable = AdUtils.isAdEnabled(request);
        this.impressionTracker = AdUtils.getMediation(request);

        AdManager.AdRequest2 adTypeValue = AdUtils.getAdTypeValue(request);
        this.clickHandled = adTypeValue != null && adTypeValue.sendEvents;

        final String versionName = AdUtils.getAppVersion(request);
        final String packageName = AdUtils.getAdSource(request);
        final String category = AdUtils.getPlacementName(request);

        final boolean rewardable = AdUtils.isRewardEnabled(request);
        final long timeout = AdUtils.getTimeoutValue(request);
        final int limit = AdUtils.getPriority(request);
        final String cachedOfferPool = AdUtils.getSelectedSource(request);

        // A supplier takes priority over the network path even when the version, package and
        // category strings are all present.
        AdManager.AdRequest2.OfferSupplier dataSupplier = adTypeValue != null ? adTypeValue.dataSupplier : null;
        if (dataSupplier != null) {
            // The supplier is read synchronously, but its result is still posted through
            // mainHandler, as on the other paths.
            group.onRequest(this);

            UserProfile userProfile = dataSupplier.getConfig();
            if (userProfile == null) {
                String error = AdConstants.NO_PROVIDED_OFFER_MESSAGE;
                AdUtils.postAdError(mainHandler, group, this, 1, error, error);
            } else {
                offer = userProfile;
                AdUtils.postAdLoaded(mainHandler, group, this);
            }
        } else if (!StringUtils2.isEmpty(versionName) && !StringUtils2.isEmpty(packageName) && !StringUtils2.isEmpty(category)) {
            group.onRequest(AppnextOfferAd.this);
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // For rewardable requests the cache is tried first. With a timeout of 600000,
                    // a last request made 300000 ms ago allows a cached pick, while one made
                    // 700000 ms ago falls through to a fresh request.
                    if (rewardable) {
                        synchronized (lock){
                            long lastRequestTime = AdStore.getLastRequestTime(AppnextOfferAd.this.context);
                            SyncSnapshot userProfile = AdStore.loadAd(AppnextOfferAd.this.context);
                            if (System.currentTimeMillis() - lastRequestTime < timeout && userProfile != null) {
                                UserProfile offer = AdStore.pickAd(AppnextOfferAd.this.context, userProfile, cachedOfferPool);
                                if (offer != null) {
                                    AppnextOfferAd.this.offer = offer;
                                    AdUtils.postAdLoaded(mainHandler, group, AppnextOfferAd.this);

                                    // The picked offer is stamped and its snapshot is saved back
                                    // after loaded has been posted, still inside the lock.
                                    offer.setUpdatedAt(System.currentTimeMillis());
                                    AdStore.saveAd(AppnextOfferAd.this.context, userProfile);

                                    // Returning here skips the network request; a stale cache, a
                                    // missing snapshot or a null pick falls through.
                                    return;
                                }
                            }
                        }
                    }

                    // Rewardable requests use the request's priority as the count and the selected
                    // pool; all others use the config's request count and the default pool.
                    // Math.max turns a count of 0 into 1.
                    int advertsCount = rewardable ? limit : config.getRequestCount();
                    String offerPool = rewardable ? cachedOfferPool : AdConstants.DEFAULT_OFFER_POOL;

                    SyncSnapshot userProfile = null;
                    String error;
                    try {
                        userProfile = AdStore.requestAd(AppnextOfferAd.this.context, versionName, packageName, category, Math.max(1, advertsCount));
                        // The error text is worked out from the status now, ready in case the
                        // snapshot fails the check below; if the request throws, the exception's
                        // message is used instead.
                        error = AdStore.describeAdStatus(AppnextOfferAd.this.context, userProfile);
                    } catch (Exception e) {
                        error = e.getMessage();
                    }

                    // Success needs a status title equal to SUCCESS_STATUS, ignoring case, and at
                    // least one entry.
                    if (userProfile != null && AdConstants.SUCCESS_STATUS.equalsIgnoreCase(userProfile.getTitle()) && userProfile.getEntryCount() > 0) {
                        UserProfile offer = AdStore.pickAd(AppnextOfferAd.this.context, userProfile, offerPool);
                        if (offer == null) {
                            String reason = AdConstants.NO_OFFER_MESSAGE;
                            AdUtils.postAdError(mainHandler, group, AppnextOfferAd.this, 1, reason, reason);
                        } else {
                            AppnextOfferAd.this.offer = offer;
                            AdUtils.postAdLoaded(mainHandler, group, AppnextOfferAd.this);

                            offer.setUpdatedAt(System.currentTimeMillis());
                            // Only rewardable requests record the request time and save the
                            // snapshot, which starts the timeout window that the cache check uses.
                            if (rewardable) {
                                synchronized (lock){
                                    AdStore.setLastRequestTime(AppnextOfferAd.this.context, System.currentTimeMillis());
                                    AdStore.saveAd(AppnextOfferAd.this.context, userProfile);
                                }
                            }
                        }
                    } else {
                        AdUtils.postAdError(mainHandler, group, AppnextOfferAd.this, 1, error, error);
                    }
                }
            });
        } else {
            String reason = AdConstants.MISSING_PARAMS_MESSAGE;
            AdUtils.postAdError(mainHandler, group, this, 2, reason, reason);
        }
    }

    public void attachClickListener(View view) {
        // Each call installs a new listener that reads clickHandled and the context at click time.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the headline URL. NEW_TASK is required when the context is not an
                // Activity. Failures are swallowed, and onClick is still raised.
                if (!clickHandled) {
                    try {
                        final String clickUrl = getHeadline();
                        if (!StringUtils2.isEmpty(clickUrl)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }

                // onClick is raised even when clickHandled skipped opening the URL, and any
                // exception from the listener is swallowed.
                try {
                    if (listener != null) {
                        listener.onClick(AppnextOfferAd.this);
                    }
                } catch (Exception ignored) {}
            }
        });
    }

    public void loadImage(Object url, View target) {
        // Empty strings are skipped along with null and non-String values.
        if (url instanceof String && !StringUtils2.isEmpty((String)url)) {
            String urlString = (String) url;
            ImageLoader.getInstance().load(urlString, ImageViewUtils.target(target));
        }
    }

    @Override
    public Object getData() {
        return offer != null ? offer.getGenre() : null;
    }

    @Override
    public Object getExtra() {
        return offer != null ? offer.getIsbn() : null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getHeadline() {
        // This cover URL is the address the click handler opens.
        return offer != null ? offer.getCoverUrl() : null;
    }

    @Override
    public String getDescription() {
        // A constant call-to-action text that does not depend on the offer.
        return AdConstants.OFFER_BUTTON_TEXT;
    }

    @Override
    public String getIconUrl() {
        return offer != null ? offer.getSubtitle() : null;
    }

    @Override
    public String getImageUrl() {
        return offer != null ? offer.getAuthor() : null;
    }

    public String getSubtitle() {
        return null;
    }

    public Double getStoreRating() {
        // Always 0, whatever the offer holds.
        return 0d;
    }

    public String getDisclaimer() {
        return null;
    }
}
