/*
 * Adapts an Appnext interstitial to FullscreenAd. load creates the Interstitial for the placement
 * spot id, routes its load, error, open, click and close callbacks to one combined listener, and
 * stores the instance; show displays it once it has loaded. A successful load is reported only
 * after a second asynchronous eCPM lookup, which fills params with the eCPM text or clears params
 * on error. The combined listener is also kept in loadCallback, so show posts the shown event to
 * the same listeners that saw the load.
 */
package app.ads;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.ECPM;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnECPMLoaded;

import java.util.Map;

public class AppnextInterstitialAdapter extends FullscreenAd {
    private static final Logger2 logger = LoggerFactory2.getLogger(AdConstants.TAG_APPNEXT_INTERSTITIAL);
    private Interstitial interstitial;
    /**
     * The combined listener built in load, kept so show can report the shown event through it;
     * null until load runs.
     */
    private AdListener2<FullscreenAd> loadCallback;

    @Override
    public void release() {
        if(interstitial != null) {
            interstitial.destroy();
        }
    }

    @Override
    public void load(Context context, Map<String, Object> data, final AdListener2<FullscreenAd> callback) {
        this.config = AdUtils.getPlacementConfig(data);
        AdTracker adTracker = new AdTracker<>();
        final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(data), this);
        final AdListener2<FullscreenAd> adListener = new ListenerGroup<FullscreenAd>(adTracker, paramsListener, callback);
        adTracker.track(this, AdUtils.getPlacementInterval(data), adListener, logger);

        // Stored before the availability check, so it is set even when load returns early with
        // error 6.
        loadCallback = adListener;

        if(!AdUtils.isAppnextAvailable()) {
            AdUtils.postAdError(mainHandler, adListener, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        String placementSpotId = AdUtils.getPlacementSpotId(data);

        final Interstitial interstitialAd = new Interstitial(context, placementSpotId);
        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s) {
                // The load is reported once the eCPM lookup has finished, successfully or not.
                interstitialAd.getECPM(new OnECPMLoaded() {
                    @Override
                    public void ecpm(ECPM ecpm) {
                        params = AdUtils.createLocale();
                        // A non-null ECPM is stored as text, e.g. 1.25f becomes "1.25"; a null
                        // ECPM leaves the eCPM value null.
                        params.setEcpm(ecpm != null ? Float.toString(ecpm.getEcpm()) : null);
                        adListener.onLoad(AppnextInterstitialAdapter.this);
                    }

                    @Override
                    public void error(String s) {
                        // On a lookup error the ad is still reported as loaded, but with params
                        // cleared to null.
                        params = null;
                        adListener.onLoad(AppnextInterstitialAdapter.this);

                    }
                });
            }
        });
        interstitialAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                // The SDK's error string is passed as both the message and the code.
                adListener.onFailure(AppnextInterstitialAdapter.this, 1, s, s);
            }
        });
        interstitialAd.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                adListener.onImpression(AppnextInterstitialAdapter.this);
            }
        });
        interstitialAd.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                adListener.onClick(AppnextInterstitialAdapter.this);
            }
        });
        interstitialAd.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                adListener.onClose(AppnextInterstitialAdapter.this);
            }
        });

        interstitialAd.loadAd();

        adListener.onRequest(this);
        adTracker.arm();
        // The instance is stored only after loadAd and only on the available path, so show does
        // nothing if the SDK was missing.
        this.interstitial = interstitialAd;
    }

    @Override
    public void show() {
        // show does nothing when load never stored an instance or the ad has not finished loading;
        // postAdShown is sent only after showAd has been called.
        if(interstitial != null && interstitial.isAdLoaded()) {
            interstitial.showAd();
            AdUtils.postAdShown(mainHandler, loadCallback, this);
        }
    }
}
