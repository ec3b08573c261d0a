/*
 * Draws nothing until show is called, then a filled circle in the constructor's fixed colour,
 * centred with a radius of half the shorter side. The class offers no way to hide it again.
 */
package nd.uinp.guuyb.dot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A green disc, drawn once show() has been called.
 */
public class DotIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shown;

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff4caf50);
    }

    /**
     * Sets the flag and invalidates so onDraw runs again and paints the disc.
     */
    public void show() {
        shown = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        }
    }
}
