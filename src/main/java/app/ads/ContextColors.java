/*
 * Static helpers that pick the call suited to the running API level. getColor uses
 * Context.getColor from Android M on and the Resources method before it.
 */
package app.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;

/**
 * Version-safe resource and permission look-ups (as ContextCompat).
 */
public class ContextColors {

    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, so it reports the app's own grant.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
