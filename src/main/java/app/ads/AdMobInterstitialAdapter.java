/*
 * Loads and shows an AdMob interstitial. load() creates an InterstitialAd, relays its callbacks to
 * a listener group that also feeds an AdTracker, and stores the ad. show() displays the ad once it
 * has loaded and posts a shown event through the same group. load must run before show; until then
 * interstitialAd is null and show does nothing.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Map;

public class AdMobInterstitialAdapter extends FullscreenAd {

    private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.ADMOB_INTERSTITIAL_TAG);
    /**
     * Assigned at the end of a successful SDK path in load; null otherwise.
     */
    private InterstitialAd interstitialAd;
    private AdListener2<FullscreenAd> loadListener;

    @Override
    public void release() {

    }

    @Override
    public void load(Context context, Map<String, Object> params, AdListener2<FullscreenAd> listener){
        this.config = AdUtils.getPlacementConfig(params);
        AdTracker resultAdTracker = new AdTracker();
        ParamsAdListener<FullscreenAd> paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(params), this);
        AdListener2<FullscreenAd> resultAdListener = new ListenerGroup<FullscreenAd>(resultAdTracker, paramsListener, listener);
        resultAdTracker.init(this, AdUtils.getPlacementInterval(params), resultAdListener, log);
        // Kept so that show() can report the ad shown through the same listener chain.
        this.loadListener = resultAdListener;
        if (!AdUtils.isAdMobAvailable()) {
            // Code 6 is posted without a request, and the tracker is not armed.
            AdUtils.postAdError(mainHandler, resultAdListener, this, 6, AdConstants.SDK_UNAVAILABLE_MESSAGE, AdConstants.SDK_UNAVAILABLE_MESSAGE);
        } else {
            String token = AdUtils.getPlacementSpotId(params);
            InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(token);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Parses ad details from the stored interstitial once the SDK reports a load.
                    AdMobInterstitialAdapter.this.params = AdMobNativeParser.fromInterstitial(AdMobInterstitialAdapter.this.interstitialAd);
                    // Unlike the banner key, this key has no limit suffix.
                    AdUtils.reportAdInfo(paramsListener, AdConstants.AD_INFO_PREFIX + "_" + AdUtils.getTypeName(AdMobInterstitialAdapter.this), AdMobInterstitialAdapter.this.params);
                    resultAdListener.onLoad(AdMobInterstitialAdapter.this);
                }

                @Override
                public void onAdClosed() {
                    resultAdListener.onClose(AdMobInterstitialAdapter.this);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Failures carry code 1, with the SDK code and its name.
                    resultAdListener.onFailure(AdMobInterstitialAdapter.this, 1, AdMobNativeParser.errorCodeName(errorCode), errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the app reports a click first, then the leave, in that order.
                    resultAdListener.onClick(AdMobInterstitialAdapter.this);
                    resultAdListener.onLeaveApp(AdMobInterstitialAdapter.this);
                }

                @Override
                public void onAdOpened() {
                    // Opening the interstitial is reported as an impression, not as a click.
                    resultAdListener.onImpression(AdMobInterstitialAdapter.this);
                }
            });
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            String testDevice = AdUtils.getSpotId(params);
            if (!StringUtils2.isEmpty(testDevice)) {
                adRequestBuilder.addTestDevice(testDevice);
            }
            // The request starts first, then onRequest is reported and the tracker armed.
            interstitialAd.loadAd(adRequestBuilder.build());
            resultAdListener.onRequest(this);
            resultAdTracker.arm();
            // The field is set last, so show() finds no ad until a request has been started.
            this.interstitialAd = interstitialAd;
        }
    }

    @Override
    public void show() {

        // Does nothing before a load has finished. The shown event is posted only when show() was actually
        // called on a loaded ad.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            AdUtils.postAdShown(mainHandler, loadListener, this);
        }
    }
}
