/*
 * Reads sizes from the resources of the context passed in, so results follow that context's
 * configuration. In dpToPx, 16 dp at density 2.75 gives 44 px; toPixels is the same conversion.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;

/**
 * Display metrics of a given context.
 */
public class DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int toPixels(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the framework has no such dimen, and the height is then reported as 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
