package app.ads;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Remembers the root view of the lock screen that is showing, without keeping it alive.
 */
public class LayoutUtils {
    private static WeakReference<View> attached;

    public static void attachLayout(View view) {
        attached = new WeakReference<>(view);
    }

    public static void detachLayout(View view) {
        if (attached != null && attached.get() == view) {
            attached = null;
        }
    }
}
