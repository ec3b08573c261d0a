package com.loopme;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the LoopMe SDK's LoopMeBannerView: a frame of the given pixel size that shows the banner. */
public class LoopMeBannerView extends FrameLayout {
    final int widthPx;
    final int heightPx;

    public LoopMeBannerView(Context context, int widthPx, int heightPx) {
        super(context);
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        setLayoutParams(new LayoutParams(widthPx, heightPx));
    }
}
