/*
 * Draws three filled circles centred in the view and gives each its own repeating animator. The
 * animators write into the shared scales array, and onDraw reads it to size each circle.
 */
package app.ads;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Three dots in a row that pulse one after another.
 */
public class DotsIndicator extends AnimatedIndicator {
    private static final float SPACE = 4;
    private final float[] scales = {1f, 1f, 1f};

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        // Fits three diameters plus two gaps into the shorter side. In a 68 by 68 view, radius is
        // (68 - 8) / 6 = 10 and x is 34 - 24 = 10. The dots centre at 10, 34 and 58, so the middle
        // one sits at the view's centre.
        float radius = (Math.min(getWidth(), getHeight()) - SPACE * 2) / 6;
        float x = getWidth() / 2 - (radius * 2 + SPACE);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(x + (radius * 2) * i + SPACE * i, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    protected List<ValueAnimator> onCreateAnimators() {
        List<ValueAnimator> animators = new ArrayList<>();
        // Each dot starts 120 ms after the previous one, so the shrink passes along the row.
        int[] delays = {120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each dot shrinks to 30% and grows back over 750 ms, repeating without end.
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Only stores the scale; the next onDraw applies it.
                    scales[index] = (float) animation.getAnimatedValue();
                }
            });
            animators.add(animator);
        }
        return animators;
    }
}
