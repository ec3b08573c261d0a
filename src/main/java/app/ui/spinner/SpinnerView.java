/*
 * Circular progress dial that draws, once start is called, a tinted disc, a white inner disc and a
 * round-capped arc stroked in the ring between them. start sets the final angle and runs three 400
 * ms cycles; in each one the whole view turns through 360 degrees while the arc grows to 50
 * degrees and shrinks back, colored by StatusColors from progress and cycle number. After the
 * third cycle finishSpin grows the arc from 0 to the given angle. Nothing is drawn before start or
 * while the view has zero size.
 */
package app.ui.spinner;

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
import android.view.animation.LinearInterpolator;

import app.ads.DimenUtils;
import app.ads.StatusColors;

public class SpinnerView extends View
{
    private static final int strokeWidth = DimenUtils.dpToPx(9.0F);
    /**
     * Half the stroke width insets the arc rectangle, so the stroke, which is centered on the arc
     * path, stays inside the view bounds.
     */
    private static final int strokeOffset = strokeWidth / 2;
    private float targetRotation = 0;
    private int viewWidth;
    private int viewHeight;
    private float angleOffset = 0;
    private Paint backgroundPaint = new Paint();
    private Paint innerPaint;
    private Paint arcPaint;
    private float sweepAngle;
    private int cycleCount;
    private boolean spinning;

    public SpinnerView(Context context) {
        this(context, null);
    }

    public SpinnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#f2e7f3"));
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(Color.WHITE);
        innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    // Runs up to three full turns, then finishSpin sweeps the arc to the final angle.
    private void runSpinCycle() {
        // cycleCount keeps its value across calls, so a start after the three cycles have run only
        // updates the angles and the spinning flag.
        if (cycleCount == 3) {
            return;
        }
        cycleCount++;
        ValueAnimator rotationAnimator = ValueAnimator.ofFloat(0f, 360f).setDuration(400);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float rotation = (float) animator.getAnimatedValue();
                setRotation(rotation);
                int color;
                // In the third cycle the color fraction uses angleOffset plus 360 as its total;
                // for example with angleOffset 90 it reaches 360 / 450 = 0.8 at the end of the
                // cycle, and finishSpin carries it on from 0.8 to 1.
                if (cycleCount < 3) {
                    color = StatusColors.evaluateStatusColor(rotation / 360f, cycleCount);
                } else {
                    color = StatusColors.evaluateStatusColor(rotation / (angleOffset + 360f), cycleCount);
                }
                arcPaint.setColor(color);
            }
        });
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
        // The sweep animator, not the rotation one, drives the chain: its end starts the next
        // cycle or, after the third, finishSpin. Both last 400 ms, so they finish together.
        ValueAnimator sweepAnimator = ValueAnimator.ofInt(0, 50, 0).setDuration(400);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cycleCount == 3) {
                    finishSpin();
                } else {
                    runSpinCycle();
                }
            }
        });
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.start();
    }

    private void finishSpin() {
        // The duration keeps the cycles' speed of 360 degrees per 400 ms; for example an
        // angleOffset of 90 gives 100 ms.
        ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0f, angleOffset).setDuration((int) (angleOffset / 360f * 400));
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                sweepAngle = (float) animator.getAnimatedValue();
                // Adding 360 continues the third cycle's color fraction, so the color runs on
                // without a jump up to 1 at the final angle.
                int color = StatusColors.evaluateStatusColor((sweepAngle + 360f) / (angleOffset + 360f), cycleCount);
                arcPaint.setColor(color);
                invalidate();
            }
        });
        sweepAnimator.start();
    }

    public void start(float degree) {
        spinning = true;
        targetRotation = 1080 + degree;
        angleOffset = degree;
        runSpinCycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        if (!spinning) {
            return;
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int centerX = viewWidth / 2;
        int centerY = viewHeight / 2;
        int backgroundRadius = viewWidth / 2;
        // The inner disc leaves a ring one stroke wide around the rim, where the arc is drawn; for
        // example a 200 px view with a 27 px stroke gives an inner radius of 73.
        int innerRadius = (viewWidth - 2 * strokeWidth) / 2;
        canvas.drawCircle(centerX, centerY, backgroundRadius, backgroundPaint);
        canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
        RectF arcRect = new RectF(strokeOffset, strokeOffset, viewWidth - strokeOffset, viewHeight - strokeOffset);
        // The arc starts at -90 degrees, the top of the circle, and runs clockwise by sweepAngle.
        canvas.drawArc(arcRect, -90, sweepAngle, false, arcPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }
}
