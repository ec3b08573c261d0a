package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

/**
 * Package and device facts for the analytics payloads.
 */
public class AppUtils {

    /**
     * When this app was first installed; the current time if the package manager cannot tell.
     */
    public static long getFirstInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /**
     * The version code of an installed package, or 0 when it is not installed; never null.
     */
    public static Integer getPackageVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The device's Android id; null when the system has none.
     */
    public static String getDeviceId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
