/*
 * A horizontal brightness slider: while a finger is down, both the fill view's width and the
 * thumb's left margin follow the touch x position, and the percentage is saved to settings when
 * the finger lifts. refreshProgress draws the stored brightness using the screen width minus 98 dp
 * as the track length. onTouchEvent writes the value back from the fill width relative to this
 * view's width.
 */
package com.melrinor.flashlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bright.flashlight.free.R;

import app.ads.AppSettings;
import app.ads.ContextHolder;
import app.ads.ScreenUtils;

public class ScrollBar extends RelativeLayout {
    private View fillView;
    private View thumbView;

    public ScrollBar(Context context) {
        this(context, null);
    }

    public ScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children are inflated here, so fillView and thumbView are set before any touch or
        // refresh uses them.
        initViews();
    }

    private void updateThumb(float x) {
        // Example: on a 600 px wide view, a touch at -20 becomes 0 and one at 650 becomes 600.
        x = Math.max(0f, Math.min(x, getWidth()));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fillView.getLayoutParams();
        layoutParams.width = (int) x;
        fillView.setLayoutParams(layoutParams);
        
        RelativeLayout.LayoutParams thumbParam = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
        // Moves the thumb 4 dp left so its middle sits at the touch point. The x value is
        // clamped to the view, so the fill stays inside the track.
        thumbParam.leftMargin = (int) (x - ScreenUtils.dpToPx(4.0f));
        thumbView.setLayoutParams(thumbParam);
    }

    private void initViews() {
        // The layout is inflated with the application context and no parent, then its root is
        // added at index 0 to fill this view.
        View view = inflate(ContextHolder.getAppContext(), R.layout.cy, null);
        fillView = view.findViewById(R.id.pa);
        thumbView = view.findViewById(R.id.pb);
        addView(view, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void refreshProgress() {
        int progress = AppSettings.getInstance().getBrightness();
        // Example: on a 1080 px screen at 3 px per dp the track is 1080 - 294 = 786 px, so
        // brightness 50 gives a fill of 393 px and a thumb margin of 393 - 12 = 381 px.
        int width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(98.0f);
        
        RelativeLayout.LayoutParams fillViewLayoutParams = (RelativeLayout.LayoutParams) fillView.getLayoutParams();
        fillViewLayoutParams.width = ((width * progress) / 100);
        fillView.setLayoutParams(fillViewLayoutParams);
        
        RelativeLayout.LayoutParams thumbViewParam = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
        thumbViewParam.leftMargin = ((width * progress) / 100) - ScreenUtils.dpToPx(4.0f);
        thumbView.setLayoutParams(thumbViewParam);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops parent views from intercepting the gesture, so a sideways drag keeps reaching this
        // slider.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                updateThumb(event.getX());
                break;

            case MotionEvent.ACTION_UP:
                // Example: a 300 px fill in a 600 px view stores 50.
                int seekBarProgress = (int) ((fillView.getWidth() * 1.0f / getWidth()) * 100);
                AppSettings.getInstance().setBrightness(seekBarProgress);
                break;
        }
        // Returning true claims the gesture, so move and up events keep arriving after the down
        // event.
        return true;
    }
}
