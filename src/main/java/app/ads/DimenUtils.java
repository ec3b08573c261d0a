package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Screen sizes and dp conversion from the system resources, so they work in static
 * initialisers before any context exists. ScreenUtils, DeviceUtils3, common.DeviceUtils and
 * app.ads.DeviceUtils extend this class and share these members.
 */
public class DimenUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int toPx(int dp) {
        return dpToPx(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    public static int getScreenWidthDp() {
        return Math.round(metrics().widthPixels / metrics().density);
    }

    public static int screenWidthDp() {
        return getScreenWidthDp();
    }

    /**
     * Height of the status bar from the android "status_bar_height" dimen, or 0.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * The density the screen runs at now (dpi).
     */
    public static int getCurrentDensity() {
        return metrics().densityDpi;
    }

    /**
     * The device's own density (dpi), before any display-size setting.
     */
    public static int getDefaultDensity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return DisplayMetrics.DENSITY_DEVICE_STABLE;
        }
        return metrics().densityDpi;
    }

    /**
     * The rotation of the default display (Surface.ROTATION_*).
     */
    public static int getRotation() {
        WindowManager wm = (WindowManager) AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRotation();
    }

    public static int getNaturalRotation() {
        return Surface.ROTATION_0;
    }

    /**
     * This app's launcher icon.
     */
    public static Drawable getAppIcon() {
        Context context = AppContext.getAppContext();
        return context.getApplicationInfo().loadIcon(context.getPackageManager());
    }

    /**
     * Strips the double quotes WifiInfo.getSSID() puts around a UTF-8 SSID.
     */
    public static String unquote(String s) {
        if (s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }
}
