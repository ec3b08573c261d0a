package app.ads;

import android.view.View;

/**
 * Stand-in for the support library's ViewCompat.postOnAnimation.
 */
public class ViewUtil {

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
