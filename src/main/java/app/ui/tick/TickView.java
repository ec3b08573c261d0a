package app.ui.tick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import core.BitmapUtils;
import app.ads.ContextColors;
import app.ads.DimenUtils;
import app.ads.LockRes.LockDrawable;
import app.ads.LockSdk;

public class TickView extends View {

    private Paint strokePaint;
    private Paint fillPaint;
    private Handler handler = new Handler();

    private int viewWidth;
    private int viewHeight;

    private float startX;
    private float startY;
    private float midX;
    private float midY;
    private float secondFromX;
    private float secondFromY;
    private float endX;
    private float endY;

    private boolean firstStrokeStarted;
    private boolean secondStrokeStarted;
    private Path tickPath;

    private TickListener listener;
    private Bitmap tickBitmap;
    private boolean showBadge;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(DimenUtils.toPx(2));
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(Color.WHITE);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#71ce57"));

        tickPath = new Path();
        tickBitmap = BitmapUtils.decode(ContextColors.getDrawable(LockSdk.getContext(), LockDrawable.tick_bright));
    }

    private void animateFirstStroke() {
        // The tick's first leg starts at (w/4, h/2) and runs down to (w/2.25, 0.7h). For a 100×100
        // view that is (25,50) to about (44.4,70).
        startX = viewWidth / 4f;
        startY = viewHeight / 2f;

        midX = viewWidth / 2.25f;
        midY = viewHeight / 4f * 2.8f;

        ValueAnimator x2 = ValueAnimator.ofFloat(startX, midX).setDuration(200);
        final ValueAnimator y2 = ValueAnimator.ofFloat(startY, midY).setDuration(200);

        x2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the x animator invalidates, since x and y share a duration and start
                // together, so one redraw per frame picks up both.
                midX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        y2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                midY = (float) animation.getAnimatedValue();
            }
        });

        y2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the first leg ends, the second leg starts.
                animateSecondStroke();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                firstStrokeStarted = true;
            }
        });

        x2.start();
        y2.start();
    }

    private void animateSecondStroke() {
        // The second leg begins where the first leg ended and rises to (0.75w, 0.3h). For 100×100
        // that is (75,30).
        secondFromX = viewWidth / 2.25f;
        secondFromY = viewHeight / 4f * 2.8f;

        endX = viewWidth / 4f * 3f;
        endY = viewHeight / 4f * 1.2f;

        ValueAnimator x3 = ValueAnimator.ofFloat(secondFromX, endX).setDuration(400);
        final ValueAnimator y3 = ValueAnimator.ofFloat(secondFromY, endY).setDuration(400);
        x3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                endX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        y3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                endY = (float) animation.getAnimatedValue();
            }
        });

        x3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The badge shows for 200 ms after the tick finishes and is then hidden again.
                showBadge = true;
                invalidate();
                if (listener != null) {
                    listener.onFinished();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showBadge = false;
                        invalidate();
                    }
                }, 200);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                secondStrokeStarted = true;
            }
        });

        x3.start();
        y3.start();
    }

    public void show() {
        // The scale overshoots to 1.4 before settling at 1 over 400 ms, and only then does the
        // tick drawing begin.
        firstStrokeStarted = false;
        secondStrokeStarted = false;
        ValueAnimator size = ValueAnimator.ofFloat(0, 1.4f, 1).setDuration(400);
        size.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
            }
        });
        size.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateFirstStroke();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setVisibility(VISIBLE);
            }
        });
        size.start();

        // onShown fires 200 ms after the scale animation starts, independently of when it ends.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShown();
                }
            }
        }, 200);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // The circle's radius is half the width, so a view that is wider than it is tall is
        // clipped top and bottom.
        canvas.drawCircle((float) viewWidth / 2, (float) viewHeight / 2, (float) viewWidth / 2, fillPaint);

        tickPath.reset();
        if (firstStrokeStarted) {
            // tickPath is reset each frame, so only the current segments are drawn.
            tickPath.moveTo(startX, startY);
            tickPath.lineTo(midX, midY);
        }

        if (secondStrokeStarted) {
            tickPath.lineTo(endX, endY);
        }
        canvas.drawPath(tickPath, strokePaint);

        if (showBadge) {
            // The badge is placed 23 dp in from the right edge at the top, drawn with the stroke
            // paint.
            canvas.drawBitmap(tickBitmap, getWidth() - DimenUtils.toPx(23), 0, strokePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The view's size is stored here because the stroke coordinates are derived from these
        // fields rather than from getWidth.
        viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public interface TickListener {
        void onFinished();
        void onShown();
    }
}
