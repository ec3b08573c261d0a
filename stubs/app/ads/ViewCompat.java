package app.ads;

import android.view.View;

/**
 * Stand-in for the support library's ViewCompat: n() = getFitsSystemWindows,
 * a(View, boolean) = setFitsSystemWindows.
 */
public class ViewCompat {

    public static boolean n(View view) {
        return view.getFitsSystemWindows();
    }

    public static void a(View view, boolean fitSystemWindows) {
        view.setFitsSystemWindows(fitSystemWindows);
    }
}
