package app.ads;

import android.content.Context;
import android.view.View;

import co.adcel.adbanner.BannerAdContainer;
import co.adcel.adbanner.BannerListener;

import java.util.Map;

/**
 * adcel的banner
 */
public class BannerAd extends ViewAd {
	
	
	private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.LOG_TAG_ADCEL_BANNER);
	private BannerAdContainer container;

	
	
	@Override
	public void release() {
		// Throws if called before a successful load, because container is still null.
		container.destroy();
	}

	@Override
	public void load(Context context, Map<String, Object> param, AdListener2<ViewAd> listener) {

		config = AdUtils.getPlacementConfig(param);
		AdTracker trackListener = new AdTracker<ViewAd>();
		
		// Tracker, params listener and caller listener all receive each event, in that order.
		ParamsAdListener param_listener = AdUtils.attachAdUnit(AdUtils.getRequest(param), this);
		AdListener2<ViewAd> realListener = new ListenerGroup<ViewAd>(trackListener, param_listener, listener);
		
		trackListener.bind(this, AdUtils.getPlacementInterval(param), realListener, log);
		if (!AdUtils.isAdCelAvailable()) {
			// The SDK is unavailable: a failure with code 6 is posted and the container stays
			// null.
			AdUtils.postAdError(mainHandler, realListener, this, 6, AdConstants.ERROR_SDK_UNAVAILABLE, AdConstants.ERROR_SDK_UNAVAILABLE);
		} else{
			BannerAdContainer bannerAdContainer = new BannerAdContainer(context);
			bannerAdContainer.setBannerListener(new BannerListener() {
				
				// AdCel reports a filled banner by its impression, so that is also the load.
				@Override
				public void onImpression() {
					realListener.onLoad(BannerAd.this);
					realListener.onImpression(BannerAd.this);
				}
				
				@Override
				public void onError(String message) {
					realListener.onFailure(BannerAd.this, 1, message, message);
				}
				
				@Override
				public void onClick() {
					realListener.onClick(BannerAd.this);
				}
			});
			
			bannerAdContainer.loadNextAd();
			// onRequest is sent right after the load request, without waiting for the SDK to report
			// it.
			realListener.onRequest(this);
			trackListener.arm();
			AdUtils.attachShowListener(log, mainHandler, bannerAdContainer, BannerAd.this, realListener, AdUtils.isAdEnabled(param));
			this.container = bannerAdContainer;
		}
		
	}

	@Override
	public View createView() {
		// Null until load succeeds.
		return container;
	}
	
	

	@Override
	public void pause2() {
		container.pause();
	}

	@Override
	public void resume2() {
		container.resume();
	}
	

}
