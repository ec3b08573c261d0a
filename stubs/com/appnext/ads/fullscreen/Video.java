package com.appnext.ads.fullscreen;

import com.appnext.core.Ad;
import com.appnext.core.callbacks.OnVideoEnded;

/** Stand-in for the Appnext SDK's video ad base: like every Appnext ad, and showAd reports the video ended. */
public abstract class Video extends Ad {
    private OnVideoEnded onVideoEnded;

    protected Video(String placementId) {
        super(placementId);
    }

    public void setOnVideoEndedCallback(OnVideoEnded callback) {
        onVideoEnded = callback;
    }

    @Override
    protected void onShown() {
        if (onVideoEnded != null) onVideoEnded.videoEnded();
    }
}
