package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Opens the calculator for the swipe calculator tool.
 */
public class LockKitter {
    /**
     * The app that declares the calculator category, else the first installed package named like
     * a calculator. False when neither can be started.
     */
    public static boolean launchTargetApp(Context context) {
        try {
            context.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                Intent launchIntent = packageManager.getLaunchIntentForPackage(info.packageName);
                if (info.packageName.toLowerCase().contains("calculator") && launchIntent != null) {
                    context.startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
