/*
 * On start, runs a linear animator from 0 to 100 over 1200 ms plus otherTime, turning each value
 * into a sweep of value × 3.6 degrees. On each frame it redraws the ring and passes the count to
 * the Listener. When the animator ends it calls onEnd. The stroke is 4 dp unless setLineWidth sets
 * a width in pixels.
 */
package countring.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills clockwise from the top while it counts from 0 to 100. The count takes a base
 * 1200 ms plus the time set with setOtherTime.
 */
public class CountRingView extends View {
    private static final int BASE_TIME = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private Listener listener;
    private int otherTime;
    private float sweepAngle;

    public CountRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xff61a6f2);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * This is read only when start builds its animator; changing it during a count leaves the
     * running duration as it is.
     */
    public void setOtherTime(int otherTime) {
        this.otherTime = otherTime;
    }

    public void setLineWidth(int lineWidth) {
        paint.setStrokeWidth(lineWidth);
        invalidate();
    }

    public void start() {
        // With otherTime 800 the count lasts 2000 ms, so 100 steps come about every 20 ms.
        ValueAnimator counter = ValueAnimator.ofInt(0, 100).setDuration(BASE_TIME + otherTime);
        counter.setInterpolator(new LinearInterpolator());
        counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int count = (int) animation.getAnimatedValue();
                // Each count is 3.6 degrees: 25 gives 90, a quarter ring, and 100 closes the
                // circle.
                sweepAngle = count * 3.6f;
                invalidate();
                if (listener != null) {
                    listener.onCount(count);
                }
            }
        });
        counter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
        counter.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2f;
        // Insetting by half the stroke keeps the ring inside the view's edges.
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees is 12 o'clock, since 0 is 3 o'clock and angles grow clockwise.
        canvas.drawArc(arcRect, -90, sweepAngle, false, paint);
    }

    public interface Listener {
        void onCount(int count);

        void onEnd();
    }
}
