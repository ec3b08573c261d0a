/*
 * Draws an anti-aliased oval stroke inside the drawable's bounds. Package callers set the stroke
 * width and a colour list that can change with state. setBorderTint resolves the tint against the
 * current state at once, and onStateChange repeats this on every later state change, repainting
 * only when the colour differs. Alpha and colour filter are passed straight to the same paint.
 */
package app.ads;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A circular border of a given width, coloured by the tint's current state.
 */
public abstract class ShapeDelegate extends Drawable {

    /**
     * The single paint that draw uses; width, colour, alpha and filter all live on it.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ColorStateList borderTint;

    ShapeDelegate() {
        paint.setStyle(Paint.Style.STROKE);
    }

    void setBorderWidth(float width) {
        paint.setStrokeWidth(width);
        invalidateSelf();
    }

    void setBorderTint(ColorStateList tint) {
        borderTint = tint;
        // Applies the new tint to the current state right away instead of waiting for the next
        // state change.
        onStateChange(getState());
    }

    @Override
    public void draw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2f;
        rect.set(getBounds());
        // Insets by half the stroke so the whole stroke stays inside the bounds: width 4 on bounds
        // 0..100 traces the oval on 2..98, and the stroke then covers 0..100.
        rect.inset(half, half);
        canvas.drawOval(rect, paint);
    }

    @Override
    public boolean isStateful() {
        return borderTint != null && borderTint.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (borderTint == null) {
            return false;
        }
        int color = borderTint.getColorForState(state, borderTint.getDefaultColor());
        // Returning false for an unchanged colour tells the framework that no redraw is needed.
        if (color == paint.getColor()) {
            return false;
        }
        paint.setColor(color);
        invalidateSelf();
        return true;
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
}
