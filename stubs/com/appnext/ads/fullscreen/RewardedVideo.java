package com.appnext.ads.fullscreen;

import android.content.Context;

/** Stand-in for the Appnext SDK's RewardedVideo (behaviour in Video and com.appnext.core.Ad). */
public class RewardedVideo extends Video {
    public RewardedVideo(Context context, String placementId) {
        super(placementId);
    }
}
