package app.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the calculator for the swipe calculator tool.
 */
public class LockKitter {
    /** The app that declares the calculator category; nothing when there is none. */
    public static void launchTargetApp(Context context) {
        try {
            context.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
        }
    }
}
