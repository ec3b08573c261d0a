package app.ads;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Base of a loading indicator that a view draws: the subclass makes its animators and draws each
 * frame; the host view is redrawn on every animator update.
 */
public abstract class AnimatedIndicator {
    private View view;

    public void setView(View view) {
        this.view = view;
    }

    public int getWidth() {
        return view.getWidth();
    }

    public int getHeight() {
        return view.getHeight();
    }

    public void postInvalidate() {
        view.postInvalidate();
    }

    /**
     * Makes the animators and starts them, each redrawing the view as it runs.
     */
    public void createAnimators() {
        for (ValueAnimator animator : onCreateAnimators()) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    postInvalidate();
                }
            });
            animator.start();
        }
    }

    protected abstract List<ValueAnimator> onCreateAnimators();

    public abstract void onDraw(Canvas canvas, Paint paint);
}
