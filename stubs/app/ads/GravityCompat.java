package app.ads;

import android.graphics.Rect;
import android.view.Gravity;

/**
 * Stand-in for the support library's GravityCompat.
 */
public class GravityCompat {

    public static void apply(int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
    }
}
