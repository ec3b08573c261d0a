package com.appnext.ads.fullscreen;

import android.content.Context;

/** Stand-in for the Appnext SDK's FullScreenVideo (behaviour in Video and com.appnext.core.Ad). */
public class FullScreenVideo extends Video {
    public FullScreenVideo(Context context, String placementId) {
        super(placementId);
    }
}
