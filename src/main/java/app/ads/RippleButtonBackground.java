/*
 * Builds a ripple-based background for a MaterialButtonView. updateBackground wraps the shape
 * drawable for tinting, optionally layers a border under it, wraps both in a RippleDrawable and
 * sets that on the sizable. applyElevation sets elevation directly on API 21 exactly, and on other
 * versions installs a StateListAnimator for the pressed, focused, enabled and default states.
 * updateInset and getPadding size the area around the ripple from the elevation plus shadowSize
 * while the sizable is visible.
 */
package app.ads;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

public class RippleButtonBackground extends ButtonBackgroundBase {

  /**
   * Set only by updateInset while visible; it wraps the current rippleDrawable.
   */
  private InsetDrawable insetDrawable;

  public RippleButtonBackground(MaterialButtonView button, Sizable shapeSize) {
    super(button, shapeSize);
  }

  @Override
  public float getElevation() {
    // Elevation is read live from the button rather than cached.
    return button.getElevation();
  }

  @Override
  void onStateChange(int[] state) {
    // Empty implementation.
  }

  @Override
  void applyElevation(
          float elevation, float pressedTranslationZ) {
    // On API 21 exactly the values come from the button's current state: enabled gives the
    // elevation, plus the pressed translation while focused or pressed, and disabled zeroes both.
    // Later state changes are not animated in this branch.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
      if (button.isEnabled()) {
        button.setElevation(elevation);
        if (button.isFocused() || button.isPressed()) {
          button.setTranslationZ(pressedTranslationZ);
        } else {
          button.setTranslationZ(0);
        }
      } else {
        button.setElevation(0);
        button.setTranslationZ(0);
      }
    } else {
      // StateListAnimator uses the first state spec that matches, so pressed and focused are added
      // before enabled and the default comes last.
      StateListAnimator stateListAnimator = new StateListAnimator();

      // Animate elevation and translationZ to the values specified in key frames.
      AnimatorSet set = new AnimatorSet();
      set.play(ObjectAnimator.ofFloat(button, "elevation", elevation).setDuration(0))
              .with(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, pressedTranslationZ).setDuration(100));
      set.setInterpolator(interpolator);
      stateListAnimator.addState(statePressed, set);

      set = new AnimatorSet();
      set.play(ObjectAnimator.ofFloat(button, "elevation", elevation).setDuration(0))
              .with(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, pressedTranslationZ).setDuration(100));
      set.setInterpolator(interpolator);
      stateListAnimator.addState(stateFocused, set);

      set = new AnimatorSet();
      // The enabled state snaps elevation, then moves translationZ to the value it had when
      // applyElevation ran and then to 0, each over 100 ms, so leaving a pressed state can take up
      // to 200 ms.
      set.playSequentially(
              ObjectAnimator.ofFloat(button, "elevation", elevation).setDuration(0),
              ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, button.getTranslationZ()).setDuration(100),
              ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, 0f).setDuration(100));
      set.setInterpolator(interpolator);
      stateListAnimator.addState(stateEnabled, set);

      set = new AnimatorSet();
      // The fallback state zeroes both elevation and translationZ at once.
      set.play(ObjectAnimator.ofFloat(button, "elevation", 0f).setDuration(0))
              .with(ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, 0f).setDuration(0));
      set.setInterpolator(interpolator);
      stateListAnimator.addState(stateDefault, set);

      button.setStateListAnimator(stateListAnimator);
    }

    // The shape is rebuilt only while the sizable is visible.
    if (sizable.isVisible()) {
      updateShape();
    }
  }

  @Override
  void setRippleColor(int color) {
    // A RippleDrawable gets its colour in place; any other drawable falls back to the base class.
    if (rippleDrawable instanceof RippleDrawable) {
      ((RippleDrawable) rippleDrawable).setColor(ColorStateList.valueOf(color));
    } else {
      super.setRippleColor(color);
    }
  }

  @Override
  void refreshShape() {
    updateShape();
  }

  @Override
  void updateBackground(ColorStateList backgroundTint,
                                           PorterDuff.Mode backgroundTintMode,
                                           int rippleColor, int strokeWidth) {
    // A new tint wrapper is made on each call. The tint mode is changed only when one is given; a
    // null mode leaves the current one.
    tintedDrawable = DrawableCompat.wrap(getShapeDrawable());
    DrawableCompat.setTintList(tintedDrawable, backgroundTint);
    if (backgroundTintMode != null) {
      DrawableCompat.setTintMode(tintedDrawable, backgroundTintMode);
    }

    Drawable rippleDrawableContent;
    // With a positive stroke the border is the first layer, drawn under the tinted shape. A zero
    // or negative width clears borderDrawable.
    if (strokeWidth > 0) {
      borderDrawable = createBorderDrawable(strokeWidth, backgroundTint);
      rippleDrawableContent = new LayerDrawable(new Drawable[] {borderDrawable, tintedDrawable});
    } else {
      borderDrawable = null;
      rippleDrawableContent = tintedDrawable;
    }

    // A null mask lets the ripple take its bounds from the content layers.
    rippleDrawable =
            new RippleDrawable(ColorStateList.valueOf(rippleColor), rippleDrawableContent, null);
    backgroundDrawable = rippleDrawable;
    sizable.setBackground(rippleDrawable);
  }

  @Override
  void getPadding(Rect rect) {
    // Example: elevation 4 and shadowSize 2 give vOffset 6; InsetMath2 turns that and the aspect
    // ratio into insets, which are rounded up, so 5.2 becomes 6. Left equals right and top equals
    // bottom. A hidden sizable gets zero padding.
    if (sizable.isVisible()) {
      float ratio = sizable.getAspectRatio();

      float vOffset = getElevation() + shadowSize;
      int hPadding = (int) Math.ceil(InsetMath2.horizontalInset(vOffset, ratio, false));
      int vPadding = (int) Math.ceil(InsetMath2.verticalInset(vOffset, ratio, false));

      rect.set(hPadding, vPadding, hPadding, vPadding);
    } else {
      rect.set(0, 0, 0, 0);
    }
  }

  @Override
  void onMaterialUpdated() {
    // Empty implementation.
  }

  @Override
  void updateInset(Rect bounds) {
    if (sizable.isVisible()) {
      // When visible the ripple is inset by the given bounds; when hidden the bare ripple is set,
      // so no inset applies.
      insetDrawable =
              new InsetDrawable(
                      rippleDrawable,
                      bounds.left,
                      bounds.top,
                      bounds.right,
                      bounds.bottom);
      sizable.setBackground(insetDrawable);
    } else {
      sizable.setBackground(rippleDrawable);
    }
  }

  @Override
  boolean supportsElevation() {
    // Returns false on every API level.
    return false;
  }

  @Override
  ShapeDelegate newShapeDelegate() {
    return new ShapeDelegateImpl();
  }

  @Override
  GradientDrawable newShapeDrawable() {
    return new StatefulShapeDrawable();
  }

  /**
   * Always reports itself stateful, so the view passes state changes to it and a tint list can
   * follow pressed or disabled states.
   */
  static class StatefulShapeDrawable extends GradientDrawable {
    @Override
    public boolean isStateful() {
      return true;
    }
  }
}
