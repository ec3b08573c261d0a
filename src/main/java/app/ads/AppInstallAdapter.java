/*
 * Shows a full-screen app-install ad that it fetches itself. load() checks four config values,
 * fetches the ad through AdRequestFactory on a shared cached thread pool and keeps the first
 * catalog entry. show() registers the receiver on the application context, then launches
 * InterstitialActivity2 with that ad and a per-load session id. The receiver keeps only broadcasts
 * whose parsed ad and tracking id match the stored ones, and turns the impression, click and
 * dismiss actions into listener callbacks posted through mainHandler. show() returns at once while
 * appAd is null, so a load must succeed first.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.interstitial.InterstitialActivity2;

public class AppInstallAdapter extends FullscreenAd {
	private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.LOG_TAG_APP_INSTALL);
	/**
	 * Shared by every instance. load() runs each network request here, so results arrive off the
	 * main thread and are handed back through mainHandler.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Set on each load() from params. It may be null, in which case impression reporting skips it.
	 */
	private MediationConfig trackingConfig;
	private Context context;
	/**
	 * A fresh UUID per load() that passes the parameter check. It is passed to the interstitial
	 * activity and compared with each broadcast's tracking id, so events that belong to another
	 * load are ignored.
	 */
	private String sessionId;
	/**
	 * First catalog entry of the last successful response; null until a load succeeds.
	 */
	private ProfileRef appAd;
	private Summary adResponse;
	/**
	 * The ListenerGroup built in load(), shared by show() and the receiver.
	 */
	private AdListener2<FullscreenAd> listener;

	/**
	 * Registered in show() and unregistered on dismiss or in release(). Each adapter has exactly
	 * one receiver object.
	 */
	final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (log.isDebugEnabled()) {
			}
			// Broadcasts that arrive before a successful load are dropped.
			if (appAd == null || sessionId == null) {
				return;
			}
			final ProfileRef albumAd = InterstitialActivity2.parseAd(intent);
			final String trackingId = InterstitialActivity2.getTrackingId(intent);
			// Example: a broadcast carrying the same ad but the session id of an earlier load
			// fails this check and is ignored.
			if (!appAd.isSame(albumAd) || !sessionId.equals(trackingId)) {
				return;
			}
			// A null intent gives a null action, which matches none of the three checks below.
			String action = intent != null ? intent.getAction() : null;
			if (InterstitialActivity2.getImpressionAction(AppInstallAdapter.this.context).equals(action)) {
				if (log.isDebugEnabled()) {
				}
				// After the impression is posted, the producer id from the ad's store info is
				// reported to the mediation config, if one was supplied.
				AdUtils.postAdImpression(mainHandler, listener, AppInstallAdapter.this);
				final UrlTarget storeInfo = appAd.getDetail().getUrlTarget();
				final String producerId = storeInfo.getProducerId();
				if (trackingConfig != null) {
					trackingConfig.report(producerId);
				}
			}
			if (InterstitialActivity2.getClickAction(AppInstallAdapter.this.context).equals(action)) {
				if (log.isDebugEnabled()) {
				}
				AdUtils.postAdClicked(mainHandler, listener, AppInstallAdapter.this);
				final UrlTarget storeInfo = appAd.getDetail().getUrlTarget();
				final String storeUrl = storeInfo.getStoreUrl();
				// With no store URL the click is still reported, but nothing is opened.
				if (!StringUtils2.isEmpty(storeUrl)) {
					// FLAG_ACTIVITY_NEW_TASK is required because the stored context may not be an
					// Activity.
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
					marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppInstallAdapter.this.context.startActivity(marketIntent);
				}
			}
			if (InterstitialActivity2.getDismissAction(AppInstallAdapter.this.context).equals(action)) {
				if (log.isDebugEnabled()) {
				}
				AdUtils.postAdClosed(mainHandler, listener, AppInstallAdapter.this);
				// Unregistering ends event handling for this show. A later show() registers the
				// receiver again.
				AppHelper.unregisterReceiver(AppInstallAdapter.this.context.getApplicationContext(), receiver);
			}
		}
	};

	@Override
	public void release() {
		// Uses the context stored by load() and the same application context that show()
		// registered on.
		AppHelper.unregisterReceiver(context.getApplicationContext(), receiver);
	}

	@Override
	public void load(final Context context, final Map<String, Object> params, AdListener2<FullscreenAd> adListener) {
		this.context = context;
		this.config = AdUtils.getPlacementConfig(params);
		final AdTracker<FullscreenAd> tracker = new AdTracker<>();
		final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(params), this);

		final ListenerGroup<FullscreenAd> group = new ListenerGroup<>(tracker, paramsListener, adListener);
		// Stored so that show() and the receiver report through the same group as load().
		listener = group;

		this.trackingConfig = AdUtils.getMediation(params);
		CacheConfig ids = AdUtils.getAppConfig(params);
		final String region = ids.getRegion();
		final String visitId = ids.getVisitId();
		final String business = ids.getBusiness();
		final String spotId = AdUtils.getPlacementSpotId(params);

		// Any empty value posts error code 2 before onRequest, so no request is recorded.
		if (StringUtils2.isEmpty(region) || StringUtils2.isEmpty(visitId) || StringUtils2.isEmpty(business) || StringUtils2.isEmpty(spotId)) {
			AdUtils.postAdError(mainHandler, group, this, 2, "Param Error", "Param Error");
			return;
		}
		group.onRequest(this);
		// A new session id on each load makes broadcasts tied to the previous one fail the match.
		sessionId = AdUtils.generateUuid();
		executor.submit(new Runnable() {
			@Override
			public void run() {
				// Holds either a failure reason or STATUS_OK. It is reported only when the checks
				// after the try fail.
				String errorCode = null;
				Summary adResponse = null;
				try {
					adResponse = AdRequestFactory.requestAd(AppInstallAdapter.this.context, visitId, region, business, spotId);
					if (adResponse == null) {
						errorCode = AdConstants.ERROR_NO_RESPONSE;
					} else {
						// Success needs a label equal to STATUS_OK, ignoring case, and at least
						// one catalog entry. Otherwise the server's code becomes the error, or
						// ERROR_UNKNOWN_STATUS when that code is empty.
						if (AdConstants.STATUS_OK.equalsIgnoreCase(adResponse.getLabel())) {
							Catalog adInfo = adResponse.getCatalog();
							if (adInfo == null || adInfo.countEntries() <= 0) {
								errorCode = AdConstants.ERROR_NO_ADS;
							} else {
								errorCode = AdConstants.STATUS_OK;
							}
						} else {
							if (!StringUtils2.isEmpty(adResponse.getCode())) {
								errorCode = adResponse.getCode();
							} else {
								errorCode = AdConstants.ERROR_UNKNOWN_STATUS;
							}
						}
					}
				} catch (Exception e) {
					// An exception leaves adResponse null, so its message becomes the error code
					// posted below.
					errorCode = e.getMessage();
				}

				// Success is judged again from the response itself, using the same conditions as
				// above, rather than from errorCode.
				if (adResponse == null || !AdConstants.STATUS_OK.equalsIgnoreCase(adResponse.getLabel()) || adResponse.getCatalog() == null
						|| adResponse.getCatalog().countEntries() <= 0) {
					AdUtils.postAdError(mainHandler, group, AppInstallAdapter.this, 1, errorCode, errorCode);
					return;
				} else {
					// Only the first entry is used, and the cast requires it to be a ProfileRef.
					ProfileRef newAppAd = (ProfileRef) adResponse.getCatalog().getEntries().get(0);
					// Both fields are written on the executor thread before postAdLoaded hands off
					// to mainHandler.
					AppInstallAdapter.this.adResponse = adResponse;
					appAd = newAppAd;
					AdUtils.postAdLoaded(mainHandler, group, AppInstallAdapter.this);
				}
			}
		});
	}

	@Override
	public void show() {
		if (appAd == null) {
			return;
		}
		// The receiver is registered before the activity is launched, so it is already listening
		// when the activity sends its first broadcast.
		AppHelper.registerReceiverWithFilter(context.getApplicationContext(), receiver,
				InterstitialActivity2.addActions(context, new IntentFilter()));

		InterstitialActivity2.launch(context, appAd, sessionId);

		// The shown event is posted right after the launch and does not wait for the impression
		// broadcast.
		AdUtils.postAdShown(mainHandler, listener, AppInstallAdapter.this);
	}
}
