/*
 * Offers a rewarded video preloaded by AdPreloader as a FullscreenAd, with download state kept per
 * placement id by AdDownloadTracker. load() registers this adapter for its placement and records
 * the request. It then reports loaded or an error based only on whether the video is already
 * downloaded. show() checks the download again and asks AdPreloader to play the video.
 */
package app.ads;

import android.content.Context;

import java.util.Map;

public class RewardedVideoAdapter extends FullscreenAd {
	private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.LOG_TAG_REWARDED);

	private AdListener2<FullscreenAd> listener;
	private Context context;
	private String placementId;

	@Override
	public void release() {
	}

	@Override
	public void load(final Context context, final Map<String, Object> params, final AdListener2<FullscreenAd> adListener) {
		this.context = context;
		this.config = AdUtils.getPlacementConfig(params);
		final AdTracker<FullscreenAd> tracker = new AdTracker<>();
		final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(params), this);
		final ListenerGroup<FullscreenAd> group = new ListenerGroup<>(tracker, paramsListener, adListener);
		listener = group;
		// Without the preloader, error code 6 is posted before the adapter is registered or the
		// request recorded.
		if (!AdUtils.isAdPreloaderAvailable()) {
			AdUtils.postAdError(mainHandler, group, this, 6, AdConstants.ERROR_SDK_MISSING, AdConstants.ERROR_SDK_MISSING);
			return;
		}

		placementId = AdUtils.getPlacementSpotId(params);
		AdDownloadTracker.registerInstance(placementId, this);
		group.onRequest(this);

		tracker.arm();
		if (!AdDownloadTracker.isDownloaded(placementId)) {
			// Error code 8 is posted when the placement has no downloaded video yet.
			AdUtils.postAdError(mainHandler, group, this, 8, "NotAvailable", "NotAvailable");
		} else {
			AdUtils.postAdLoaded(mainHandler, group, this);
		}
	}

	@Override
	public void show() {
		// The download state is checked again at show time and may differ from what load() saw.
		if (!AdDownloadTracker.isDownloaded(placementId)) {
			AdUtils.postShowFailure(mainHandler, listener, this);
		} else {
			AdPreloader.getInstance().show(context, placementId);
			AdUtils.postAdShown(mainHandler, listener, this);
		}
	}

	/**
	 * Returns the group built by load(), or null if load() has not run.
	 */
	public AdListener2<FullscreenAd> getListener() {
		return listener;
	}
}
