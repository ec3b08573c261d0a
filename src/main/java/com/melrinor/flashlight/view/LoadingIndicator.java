/*
 * A 45 dp view whose drawing is handed to a DotsIndicator animator. Construction builds a fill
 * paint in a fixed color and attaches the animator to the view. The first layout creates the
 * animators, and each onDraw passes the canvas and paint to the animator. onMeasure asks for 45 dp
 * on each side, limited by the parent's spec.
 */
package com.melrinor.flashlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ads.ContextHolder;
import app.ads.AnimatedIndicator;
import app.ads.DotsIndicator;

public class LoadingIndicator extends View {
    /**
     * The color string is parsed by Color.parseColor each time initPaint runs.
     */
    private static String indicatorColor = "#60B3FA";
    Paint paint;
    AnimatedIndicator animator;
    /**
     * Layout can happen many times; this flag limits createAnimators to the first onLayout.
     */
    private boolean laidOut;

    public LoadingIndicator(Context context) {
        super(context);
        initPaint(null, 0);
    }

    public LoadingIndicator(Context context, AttributeSet abstract_list_divider_inset_normal) {
        super(context, abstract_list_divider_inset_normal);
        initPaint(abstract_list_divider_inset_normal, 0);
    }

    /**
     * Converts using the application context's density and truncates: 45 dp at density 2.75 gives
     * 123.75, which becomes 123.
     */
    private int dpToPx(int dp) {
        return (int)(ContextHolder.getAppContext().getResources().getDisplayMetrics().density*dp);
    }

    /**
     * EXACTLY returns the spec size, AT_MOST the smaller of the default and the spec size, and
     * UNSPECIFIED the default; a default of 135 under AT_MOST 100 gives 100.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result;
        if(mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = defaultSize;
            if(mode == MeasureSpec.AT_MOST) {
                result = Math.min(defaultSize, size);
            }
        }

        return result;
    }

    private void initPaint(AttributeSet attrs, int defStyle) {
        paint = new Paint();
        paint.setColor(Color.parseColor(indicatorColor));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        initAnimator();
    }

    private void initAnimator() {
      animator = new DotsIndicator();
      animator.setView(this);
   }

    void startAnimation() {

        animator.createAnimators();
    }

    void drawIndicator(Canvas canvas) {
        animator.onDraw(canvas, paint);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            startAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = dpToPx(45);
        int height = dpToPx(45);
        setMeasuredDimension(measureSize(width, widthMeasureSpec), measureSize(height, heightMeasureSpec));
   }
}
