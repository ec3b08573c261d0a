package app.ads;

import android.content.Context;

import co.adcel.init.AdCel;

import java.util.Map;

/**
 * adcel的插页式广告
 */
public class InterstitialAd2 extends FullscreenAd {
	
	private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.LOG_TAG_ADCEL_INTERSTITIAL);
	private AdListener2<FullscreenAd> listener;
	
	@Override
	public void release() {
	}

	@Override
	public void load(Context context, Map<String, Object> param, AdListener2<FullscreenAd> listener) {

		config = AdUtils.getPlacementConfig(param);
		AdTracker trackListener = new AdTracker<FullscreenAd>();
		
		ParamsAdListener param_listener = AdUtils.attachAdUnit(AdUtils.getRequest(param), this);
		AdListener2<FullscreenAd> realListener = new ListenerGroup<FullscreenAd>(trackListener, param_listener, listener);
		// Kept so show() can report to the same listener group.
		this.listener = realListener;

		trackListener.bind(this, AdUtils.getPlacementInterval(param), realListener, log);
		if (!AdUtils.isAdCelAvailable()) {
			AdUtils.postAdError(mainHandler, realListener, this, 6, AdConstants.ERROR_SDK_UNAVAILABLE, AdConstants.ERROR_SDK_UNAVAILABLE);
		} else{
			realListener.onRequest(this);
			trackListener.arm();
			// Availability is checked at load time. Code 8 means no interstitial is ready;
			// otherwise a load event is posted.
			if (!AdCel.isAvailableAd("interstitial")) {
				AdUtils.postAdError(mainHandler, realListener, this, 8, "NotAvailable", "NotAvailable");
			}else{
				AdUtils.postAdLoaded(mainHandler, realListener, this);
			}
		}
	}

	@Override
	public void show(){
		// Checked again because the ad may have become unavailable since load.
		if (!AdCel.isAvailableAd("interstitial")) {
			AdUtils.postShowFailure(mainHandler, listener, this);
		}else{
			AdCel.showInterstitialAd("interstitial");
			// The ad is reported shown right after showing, so it is used only once.
			AdUtils.postAdShown(mainHandler, listener, this);
		}
	}
	
	

}
