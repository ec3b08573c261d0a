/*
 * Adapts the AdMob rewarded video instance to AdLifecycle. load fetches the shared RewardedVideoAd
 * for the context, maps its callbacks onto one combined listener and starts loading the placement
 * spot id, and show plays it once loaded. pause, resume and destroy forward the context to the
 * stored instance, while release destroys it without a context. The combined listener is also kept
 * in loadCallback so show can post the shown event through it.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Map;

public class GoogleRewardedAdapter extends AdLifecycle {
    private static final Logger2 logger = LoggerFactory2.getLogger(AdConstants.TAG_REWARDED);
    private RewardedVideoAd rewardedAd;
    /**
     * Set before the availability check, so it is null only before load runs.
     */
    private AdListener2<AdLifecycle> loadCallback;

    @Override
    public void release() {
        if(rewardedAd != null) {
            rewardedAd.destroy();
        }
    }

    @Override
    public void resume(Context context) {
        if(rewardedAd != null) {
            rewardedAd.resume(context);
        }
    }

    @Override
    public void load(Context context, Map<String, Object> data, final AdListener2<AdLifecycle> callback) {
        this.config = AdUtils.getPlacementConfig(data);
        AdTracker adTracker = new AdTracker<>();
        final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(data), this);
        final AdListener2<AdLifecycle> adListener = new ListenerGroup<AdLifecycle>(adTracker, paramsListener, callback);
        adTracker.track(this, AdUtils.getPlacementInterval(data), adListener, logger);

        loadCallback = adListener;

        if(!AdUtils.isAdMobAvailable()) {
            AdUtils.postAdError(mainHandler, adListener, this, 6, AdConstants.ERROR_NOT_AVAILABLE, AdConstants.ERROR_NOT_AVAILABLE);
            return;
        }
        String placementSpotId = AdUtils.getPlacementSpotId(data);

        // The SDK hands out one shared instance, so setting the listener here replaces any
        // listener an earlier load set on it.
        RewardedVideoAd adView = MobileAds.getRewardedVideoAdInstance(context);
        adView.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                // The reward is reported with an empty Info; the RewardItem's type and amount are
                // not passed on.
                adListener.onReward(GoogleRewardedAdapter.this, new AdListener2.Info() {});
            }

            @Override
            public void onRewardedVideoAdClosed() {
                adListener.onClose(GoogleRewardedAdapter.this);
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                adListener.onFailure(GoogleRewardedAdapter.this, 1, AdMobNativeParser.errorCodeName(errorCode), errorCode);
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                // Leaving the app is reported as two events, first a click and then leave-app, in
                // that order.
                adListener.onClick(GoogleRewardedAdapter.this);
                adListener.onLeaveApp(GoogleRewardedAdapter.this);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                adListener.onLoad(GoogleRewardedAdapter.this);
            }

            @Override
            public void onRewardedVideoAdOpened() {
                adListener.onImpression(GoogleRewardedAdapter.this);
            }

            // Video start is not reported; the impression comes from onRewardedVideoAdOpened
            // instead.
            @Override
            public void onRewardedVideoStarted() {

            }
        });

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        String spotId = AdUtils.getSpotId(data);
        // A non-empty spot id from the data is registered as a test device on the request.
        if(!StringUtils2.isEmpty(spotId)) {
            adRequestBuilder.addTestDevice(spotId);
        }
        // The placement spot id is passed with each request, not when the instance is obtained.
        adView.loadAd(placementSpotId, adRequestBuilder.build());

        adListener.onRequest(this);
        adTracker.arm();
        // Stored only after loadAd on the available path, so after an early return show and every
        // lifecycle method do nothing.
        this.rewardedAd = adView;
    }

    @Override
    public void show() {
        // Shows the ad only once it has loaded. Otherwise nothing happens and nothing is reported.
        if(rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show();
            AdUtils.postAdShown(mainHandler, loadCallback, this);
        }
    }

    @Override
    public void pause(Context context) {
        if(rewardedAd != null) {
            rewardedAd.pause(context);
        }
    }

    @Override
    public void destroy(Context context) {
        // This calls the SDK's context form of destroy, while release calls the form without
        // arguments.
        if(rewardedAd != null) {
            rewardedAd.destroy(context);
        }
    }
}
