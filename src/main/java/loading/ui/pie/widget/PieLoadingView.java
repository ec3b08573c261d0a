/*
 * A loading indicator that draws a filled circle and, over it, a lighter wedge sweeping clockwise
 * from the top over 1.5 seconds once startAnimation is called. The animator updates sweepAngle and
 * invalidates on each frame. onDraw paints nothing until the animation has started and
 * onSizeChanged has recorded a nonzero size.
 */
package loading.ui.pie.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieLoadingView extends View
{
    /**
     * Size cached from onSizeChanged; it stays zero until the first layout.
     */
    private int viewWidth, viewHeight;
    private float sweepAngle;
    private Paint circlePaint;
    private Paint arcPaint;
    /**
     * Set when the sweep animator starts; before startAnimation the view stays blank.
     */
    private boolean ready;

    public PieLoadingView(Context context) {
        this(context, null);
    }

    public PieLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setColor(Color.parseColor("#89b2e8"));
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arcPaint.setColor(Color.parseColor("#abcbf1"));
    }

    /**
     * Each call creates a new animator. The sweep runs from 0 to 360 once with no repeat, so the
     * view ends as a full wedge over the circle.
     */
    public void startAnimation() {
        ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0f,360f).setDuration(1500);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                sweepAngle =(float) animator.getAnimatedValue();
                invalidate();
            }
        });
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                ready = true;
            }
        });
        sweepAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ready || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        float circleX = viewWidth / 2;
        float circleY = viewHeight / 2;
        // The radius comes from the smaller side, and the arc rectangle is the square around the
        // circle, so the wedge matches the circle in a view that is not square.
        float circleRadius = Math.min(viewWidth, viewHeight) / 2;
        canvas.drawCircle(circleX, circleY, circleRadius, circlePaint);
        RectF arcRectF = new RectF(circleX - circleRadius, circleY - circleRadius,
                circleX + circleRadius, circleY + circleRadius);
        // Starting at -90 puts the wedge's origin at twelve o'clock, and useCenter closes it
        // through the center into a pie slice. For a 200 by 120 view, the center is (100, 60), the
        // radius 60, and the arc box runs from (40, 0) to (160, 120).
        canvas.drawArc(arcRectF,-90, sweepAngle, true, arcPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }
}
