/*
 * Draws a round-capped stroke arc centred in its bounds, inside a square of side size, which
 * defaults to 40 dp with a stroke of size/15. The setters change the start angle, colours, sweep,
 * start and end offsets, and progress, and each one invalidates. start builds a single endless,
 * one-second linear animator that turns rotation from 0 to 360 and redraws every frame. stop
 * cancels it and leaves the last rotation in place.
 */
package core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A turning arc that shows work in progress. The arc runs from the start angle plus the progress
 * turn, trimmed by the start and end offsets, and is at least the sweep long.
 */
public class RefreshDrawable extends Drawable implements Animatable {
    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] colors = {0xff4caf50};
    private int size;
    private float startAngle;
    private float sweep = 0.75f;
    private float startOffset;
    private float endOffset;
    private float progress;
    private float rotation;
    private ValueAnimator rotator;

    public RefreshDrawable(Context context, View parent) {
        this.parent = parent;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // This converts 40 dp to pixels; at density 3 that is 120 px, with a 120/15 = 8 px stroke.
        size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        paint.setStrokeWidth(size / 15f);
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidateSelf();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidateSelf();
    }

    public void setSize(int size, float strokeWidth) {
        this.size = size;
        paint.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }

    public void setSweep(float sweep) {
        this.sweep = sweep;
        invalidateSelf();
    }

    public void setOffset(float start, float end) {
        this.startOffset = start;
        this.endOffset = end;
        invalidateSelf();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void draw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the size square instead of
        // clipping at its edge.
        float inset = paint.getStrokeWidth() / 2f;
        // The square is centred on the bounds, so larger bounds leave an empty margin and smaller
        // ones let the arc spill past them.
        float left = getBounds().exactCenterX() - size / 2f;
        float top = getBounds().exactCenterY() - size / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        // Only the first colour is drawn; an empty array falls back to the initial default colour.
        paint.setColor(colors.length > 0 ? colors[0] : 0xff4caf50);
        // Angles are in degrees, clockwise from 3 o'clock, while progress and the offsets are
        // fractions of a turn: startAngle -90, rotation 0, progress 0.25 and startOffset 0 give a
        // start of 0 degrees.
        float start = startAngle + rotation + (progress + startOffset) * 360f;
        // With sweep 0.75 and offsets 0.1 and 0.5, the arc spans max(0.75, 0.4) × 360 = 270
        // degrees.
        float arc = Math.max(sweep, endOffset - startOffset) * 360f;
        canvas.drawArc(bounds, start, arc, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The animator is created once and reused, so repeated start calls do not stack update
        // listeners.
        if (rotator == null) {
            rotator = ValueAnimator.ofFloat(0f, 360f).setDuration(1000);
            rotator.setRepeatCount(ValueAnimator.INFINITE);
            rotator.setInterpolator(new LinearInterpolator());
            rotator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    rotation = (float) animation.getAnimatedValue();
                    invalidateSelf();
                    // The parent is invalidated as well, so the view holding the drawable redraws
                    // each frame even when it is not set as the drawable's callback.
                    parent.invalidate();
                }
            });
        }
        rotator.start();
    }

    @Override
    public void stop() {
        if (rotator != null) {
            rotator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        // Returns false before the first start and after stop.
        return rotator != null && rotator.isRunning();
    }
}
