package app.ads;

import android.animation.TimeInterpolator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.PathInterpolator;

/**
 * Background of a round material button: a tinted shape under a ripple, an optional border and
 * elevation. Subclasses decide how each part is built for their platform level.
 */
public abstract class ButtonBackgroundBase {

    final MaterialButtonView button;
    final Sizable sizable;
    /** Fast out, linear in. */
    final TimeInterpolator interpolator = new PathInterpolator(0.4f, 0f, 1f, 1f);
    final int[] statePressed = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    final int[] stateFocused = {android.R.attr.state_focused, android.R.attr.state_enabled};
    final int[] stateEnabled = {android.R.attr.state_enabled};
    final int[] stateDefault = new int[0];

    Drawable rippleDrawable;
    Drawable tintedDrawable;
    Drawable backgroundDrawable;
    ShapeDelegate borderDrawable;
    float shadowSize;

    ButtonBackgroundBase(MaterialButtonView button, Sizable sizable) {
        this.button = button;
        this.sizable = sizable;
    }

    public abstract float getElevation();

    abstract void onStateChange(int[] state);

    abstract void applyElevation(float elevation, float pressedTranslationZ);

    void setRippleColor(int color) {
        if (rippleDrawable != null) {
            rippleDrawable.setTintList(ColorStateList.valueOf(color));
        }
    }

    abstract void refreshShape();

    abstract void updateBackground(ColorStateList backgroundTint, PorterDuff.Mode backgroundTintMode,
            int rippleColor, int strokeWidth);

    abstract void getPadding(Rect rect);

    abstract void onMaterialUpdated();

    abstract void updateInset(Rect bounds);

    abstract boolean supportsElevation();

    abstract ShapeDelegate newShapeDelegate();

    abstract GradientDrawable newShapeDrawable();

    /**
     * Recomputes the shadow padding and applies it as the background inset.
     */
    final void updateShape() {
        Rect rect = new Rect();
        getPadding(rect);
        updateInset(rect);
    }

    /**
     * A white oval, to be tinted by the caller.
     */
    GradientDrawable getShapeDrawable() {
        GradientDrawable drawable = newShapeDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.WHITE);
        return drawable;
    }

    ShapeDelegate createBorderDrawable(int borderWidth, ColorStateList backgroundTint) {
        ShapeDelegate border = newShapeDelegate();
        border.setBorderWidth(borderWidth);
        border.setBorderTint(backgroundTint);
        return border;
    }
}
