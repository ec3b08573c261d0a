/*
 * Loads an InMobi interstitial for one placement and shows it on request. load checks, in order,
 * that the SDK is available, that it is initialised, that the context is an Activity, and that the
 * placement id is non-negative, posting an error and stopping at the first check that fails. It
 * then creates the interstitial with a listener that turns SDK callbacks into load, failure,
 * impression, close, click and leave-app events on one ListenerGroup. The group and the
 * interstitial are kept in fields so show can display the ad and report it. release does nothing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public class InMobiInterstitialAd extends FullscreenAd {
    private static final Logger LOG = LoggerFactory.getLogger(AdConstants.cp);

    private AdListener2<FullscreenAd> listener;
    private InMobiInterstitial interstitialAd;

    @Override
    public void load(Context context, final Map<String, Object> options, final AdListener2<FullscreenAd> listener) {
        //config
        this.config = AdUtils.getPlacementConfig(options);

        //监听
        final AdTracker<FullscreenAd> tracker = new AdTracker<FullscreenAd>();
        final ParamsAdListener<FullscreenAd> paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(options), this);
        final ListenerGroup<FullscreenAd> listenerGroup = new ListenerGroup<FullscreenAd>(tracker, paramsListener, listener);
        tracker.track(this, AdUtils.getPlacementInterval(options), listenerGroup, LOG);
        // listener is kept so show() can report the ad shown through the same group.
        this.listener = listenerGroup;

        //audience
        if (!AdUtils.isInMobiAvailable()) {
            // Code 6 is used when the SDK is unavailable. The setup errors below use code 2 with
            // no error object.
            AdUtils.postAdError(mainHandler, listenerGroup, this, 6, AdConstants.ds, AdConstants.ds);
            return;
        }

        final String pid = AdUtils.getPlacementSpotId(options);

        if (!InMobiSdkHelper.isInitialized()) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 2, "Inmobi not inited!", null);
            return;
        }
        // An Activity is required even though the interstitial constructor receives the context as
        // a plain Context.
        if (!(context instanceof Activity)) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 2, "context not a activity!", null);
            return;
        }

        long placementId = InMobiSdkHelper.parseLongId(pid);
        // A negative result means the id did not parse. The message carries the raw id after the
        // constant prefix.
        if (placementId < 0) {
            AdUtils.postAdError(mainHandler, listenerGroup, this, 2, AdConstants.dL + ":" + pid, null);
            return;
        }

        InMobiInterstitial interstitialAd = new InMobiInterstitial(context, placementId, new InMobiInterstitial.InterstitialAdListener2() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial ad) {
                listenerGroup.onLoad(InMobiInterstitialAd.this);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                // Failure code 1 with the status message and the status object.
                listenerGroup.onFailure(InMobiInterstitialAd.this, 1, status.getMessage(), status);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial ad) {
                listenerGroup.onImpression(InMobiInterstitialAd.this);
            }

            @Override
            public void onAdDismissed(InMobiInterstitial ad) {
                listenerGroup.onClose(InMobiInterstitialAd.this);
            }

            @Override
            public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
                listenerGroup.onClick(InMobiInterstitialAd.this);
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial ad) {
                listenerGroup.onLeaveApp(InMobiInterstitialAd.this);
            }
        });
        interstitialAd.load();
        // onRequest and tracker.arm run right after load() is requested, without waiting for the
        // SDK callback.
        listenerGroup.onRequest(this);
        tracker.arm();
        // Stored last, so show does nothing until the request has been issued.
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show() {
        // The ad is shown only when the SDK reports it ready. Once shown, it is reported shown so
        // it is not shown a second time.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show();
            // The shown event is posted on the main handler after the SDK show call returns.
            AdUtils.postAdShown(mainHandler, listener, this);
        }
    }

    @Override
    public void release() {
    }
}
