/*
 * A RelativeLayout row that records where a press went down and, on click, grows a translucent
 * white circle from that point. performClick runs the normal click handling and starts a
 * ValueAnimator from 0 to 1 over rippleDuration. It also posts a reset after the same delay, which
 * cancels the animator, clears the circle and calls OnRippleCompleteListener. dispatchDraw paints
 * the circle over the children while progress is above zero.
 */
package com.melrinor.flashlight.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A settings row that plays a ripple from the touch point when clicked and tells its listener once
 * the ripple has run its duration.
 */
public class RippleView extends RelativeLayout {
    private int rippleDuration = 400;
    private OnRippleCompleteListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no press has been seen yet; dispatchDraw then centres the ripple, as happens when
     * performClick is called from code.
     */
    private float touchX = -1;
    private float touchY = -1;
    private float progress;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(60, 255, 255, 255));
        setWillNotDraw(false);
        setClickable(true);
    }

    public void setRippleDuration(int rippleDuration) {
        this.rippleDuration = rippleDuration;
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        // Passing the event on keeps RelativeLayout's own click handling, which is what ends in
        // performClick.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(rippleDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // The reset and the listener run on their own timer of rippleDuration, then clear progress
        // so dispatchDraw stops drawing the circle.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.cancel();
                progress = 0;
                invalidate();
                if (listener != null) {
                    listener.onRippleComplete(RippleView.this);
                }
            }
        }, rippleDuration);
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (progress > 0) {
            float x = touchX >= 0 ? touchX : getWidth() / 2f;
            float y = touchY >= 0 ? touchY : getHeight() / 2f;
            // The radius is the larger side times progress: on a 300 x 80 row at progress 0.5 it
            // is 150 px, and at 1 it reaches 300 px.
            canvas.drawCircle(x, y, Math.max(getWidth(), getHeight()) * progress, paint);
        }
    }

    public interface OnRippleCompleteListener {
        void onRippleComplete(RippleView rippleView);
    }
}
