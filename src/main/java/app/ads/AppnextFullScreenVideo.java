/*
 * Loads one Appnext full-screen or rewarded video and turns its SDK callbacks into listener
 * events. load builds a ListenerGroup that joins the tracker, the params listener and the caller's
 * listener, starts the tracker, and keeps the group so that show can report to it later. load must
 * run before show, because show only acts on the video that load stored, and only once the SDK
 * reports that video as loaded. release destroys that video, while resume, pause and destroy do
 * nothing.
 */
package app.ads;

import android.content.Context;

import com.appnext.ads.fullscreen.FullScreenVideo;
import com.appnext.ads.fullscreen.RewardedVideo;
import com.appnext.ads.fullscreen.Video;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.appnext.core.callbacks.OnVideoEnded;

import java.util.Map;

public class AppnextFullScreenVideo extends AdLifecycle {
    private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.APPNEXT_VIDEO_LOGGER);

    /**
     * Holds the ListenerGroup built in load, not the caller's own listener, so the shown event
     * posted by show reaches the tracker and params listener too.
     */
    private AdListener2<AdLifecycle> listener;
    /**
     * Assigned only after every callback is set and loadAd has been called; it stays null when the
     * SDK is unavailable, and then show and release do nothing.
     */
    private Video video;

    @Override
    public void resume(Context context) {
    }

    @Override
    public void load(Context context, Map<String, Object> request, final AdListener2<AdLifecycle> listener) {
        this.config = AdUtils.getPlacementConfig(request);
        @SuppressWarnings("rawtypes")
        final AdTracker tracker = new AdTracker();
        final ParamsAdListener paramsListener = AdUtils.attachAdUnit(AdUtils.getRequest(request), this);
        final ListenerGroup group = new ListenerGroup(tracker, paramsListener, listener);
        // The tracker is started before the availability check, so it is already running when load
        // returns early with an error.
        tracker.start(this, AdUtils.getPlacementInterval(request), group, log);
        this.listener = group;

        if (!AdUtils.isAppnextAvailable()) {
            // The error goes out through mainHandler, and load returns without creating a video.
            AdUtils.postAdError(mainHandler, group, this, 6, AdConstants.SDK_UNAVAILABLE_MESSAGE, AdConstants.SDK_UNAVAILABLE_MESSAGE);
            return;
        }

        String placementId = AdUtils.getPlacementSpotId(request);

        Video fullscreenVideo;
        // A placement limit equal to ClickFlags.ONE selects the plain FullScreenVideo, and any
        // other value selects RewardedVideo; both take the same Video callback setters below.
        if (AdUtils.getPlacementLimit(request) == ClickFlags.ONE.getValue()) {
            fullscreenVideo = new FullScreenVideo(context, placementId);
        } else {
            fullscreenVideo = new RewardedVideo(context, placementId);
        }
        fullscreenVideo.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementId) {
                group.onLoad(AppnextFullScreenVideo.this);
            }
        });
        fullscreenVideo.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                group.onFailure(AppnextFullScreenVideo.this, 1, error, error);
            }
        });
        // SDK callbacks map to listener events: opened to onImpression, clicked to onClick,
        // closed to onClose, ended to onReward with an empty Info.
        fullscreenVideo.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
                group.onImpression(AppnextFullScreenVideo.this);
            }
        });
        fullscreenVideo.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                group.onClick(AppnextFullScreenVideo.this);
            }
        });
        fullscreenVideo.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                group.onClose(AppnextFullScreenVideo.this);
            }
        });
        fullscreenVideo.setOnVideoEndedCallback(new OnVideoEnded() {
            @Override
            public void videoEnded() {
                group.onReward(AppnextFullScreenVideo.this, new AdListener2.Info() {});
            }
        });
        // Every callback is set before loadAd, so any result that loadAd reports reaches the
        // group.
        fullscreenVideo.loadAd();

        // onRequest is raised after loadAd is issued, and tracker.arm follows it.
        group.onRequest(AppnextFullScreenVideo.this);
        tracker.arm();

        video = fullscreenVideo;
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public void destroy(Context context) {
    }

    @Override
    public void show() {
        // show shows a loaded video and then reports it shown. When nothing is loaded it does
        // nothing.
        if (video != null && video.isAdLoaded()) {
            video.showAd();
            // The shown event is posted through mainHandler after showAd returns, not raised
            // inline.
            AdUtils.postAdShown(mainHandler, listener, this);
        }
    }

    @Override
    public void release() {
        // Only the SDK video is destroyed; the listener group is kept.
        if (video != null) {
            video.destroy();
        }
    }
}
