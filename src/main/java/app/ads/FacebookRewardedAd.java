/*
 * Loads a Facebook rewarded video for one placement and translates its SDK callbacks into the
 * shared listener events. These are load, failure code 1, impression, click, close when the video
 * is dismissed, and reward when it completes. The ListenerGroup built in load is kept so that show
 * can report the display through it. show plays only a loaded video, release destroys the SDK
 * object, and resume, pause and destroy do nothing.
 */
package app.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Map;

public class FacebookRewardedAd extends AdLifecycle {
   private static final Logger LOG = LoggerFactory.getLogger(AdConstants.cm);

   private RewardedVideoAd rewardedVideoAd;
   /**
    * Set in load. show posts the shown event to it.
    */
   private AdListener2<AdLifecycle> listener;

   @Override
   public void resume(Context context) {

   }

   @Override
   public void load(Context context, final Map<String, Object> options, final AdListener2<AdLifecycle> listener) {
      //config
      this.config = AdUtils.getPlacementConfig(options);

      //监听
      final AdTracker<AdLifecycle> tracker = new AdTracker<AdLifecycle>();
      final ParamsAdListener<AdLifecycle> paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(options), this);
      final ListenerGroup<AdLifecycle> listenerGroup = new ListenerGroup<AdLifecycle>(tracker, paramsListener, listener);
      tracker.track(this, AdUtils.getPlacementInterval(options), listenerGroup, LOG);
      this.listener = listenerGroup;

      //audience
      if (!AdUtils.isFacebookAudienceAvailable()) {
         // Code 6 is used when the audience SDK is unavailable. No SDK object is created, so show
         // then does nothing.
         AdUtils.postAdError(mainHandler, listenerGroup, this, 6, AdConstants.ds, AdConstants.ds);
         return;
      }

      //载入参数
      final String placementId = AdUtils.getPlacementSpotId(options);
      // A new RewardedVideoAd is made for the placement on each load call.
      RewardedVideoAd videoAd = new RewardedVideoAd(context, placementId);
      final RewardedVideoAd rewardedVideoAd = videoAd;
      rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
         public void onAdClicked(Ad ad) {
            // The SDK click callback is forwarded as onClick.
            listenerGroup.onClick(FacebookRewardedAd.this);
         }

         public void onAdLoaded(Ad ad) {
            listenerGroup.onLoad(FacebookRewardedAd.this);
         }

         public void onError(Ad ad, AdError adError) {
            // Every SDK error becomes failure code 1 carrying the SDK message and the AdError.
            listenerGroup.onFailure(FacebookRewardedAd.this, 1, adError.getErrorMessage(), adError);
         }

         public void onLoggingImpression(Ad ad) {
            listenerGroup.onImpression(FacebookRewardedAd.this);
         }

         public void onRewardedVideoClosed() {
            // Closing the video is reported as onClose.
            listenerGroup.onClose(FacebookRewardedAd.this);
         }

         public void onRewardedVideoCompleted() {
            // Completing the video is reported as onReward with an empty Info.
            listenerGroup.onReward(FacebookRewardedAd.this, new AdListener2.Info() {
            });
         }
      });

      rewardedVideoAd.loadAd();
      // Request and arm follow the load call at once, without waiting for an SDK callback.
      listenerGroup.onRequest(this);
      tracker.arm();
      // Stored last, so show and release see the ad only after the request has been issued.
      this.rewardedVideoAd = rewardedVideoAd;
   }

   @Override
   public void pause(Context context) {
   }

   @Override
   public void destroy(Context context) {
   }

   @Override
   public void show() {
      // Here show() shows the video if it has loaded and then reports it shown. Freeing
      // the SDK object happens in release().
      if (this.rewardedVideoAd != null && this.rewardedVideoAd.isAdLoaded()) {
         this.rewardedVideoAd.show();
         AdUtils.postAdShown(mainHandler, listener, this);
      }
   }

   @Override
   public void release() {
      if (this.rewardedVideoAd != null) this.rewardedVideoAd.destroy();
   }
}
