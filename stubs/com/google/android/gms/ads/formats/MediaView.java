package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Google Mobile Ads SDK's native MediaView (an empty frame). */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
