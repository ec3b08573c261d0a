package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The swipe settings. Changing whether swipe is on, the trigger method, the corners or the area
 * size starts, restarts or stops the corner trigger. Turning swipe on without the overlay
 * permission asks for it.
 */
public class SwipeSettingsStore {
    /** Also holds the overlay's saved pages and the exception list. */
    public static final String PREFS_NAME = "swipe_settings";
    public static final String KEY_EXCEPTIONS = "exceptions";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_TRIGGER_PRIMARY = "trigger_primary";
    private static final String KEY_CORNERS = "corners";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_SCALE = "scale";

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void restartTrigger() {
        if (isFlagA()) {
            FloatingBubble.start(AppContext.getAppContext());
        } else {
            FloatingBubble.stop();
        }
    }

    /** Whether swipe is on. */
    public static boolean isFlagA() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public static void setBoolSetting(boolean enabled) {
        prefs().edit().putBoolean(KEY_ENABLED, enabled).apply();
        restartTrigger();
        if (enabled) {
            FloatingBubble.askOverlayPermission(AppContext.getAppContext());
        }
    }

    /** True for a swipe from the corners, false for a tap on the corner. */
    public static boolean isTriggerMethodPrimary() {
        return prefs().getBoolean(KEY_TRIGGER_PRIMARY, true);
    }

    public static void setTriggerMethodPrimary(boolean primary) {
        prefs().edit().putBoolean(KEY_TRIGGER_PRIMARY, primary).apply();
        restartTrigger();
    }

    public static void setTriggerMethodSecondary(boolean secondary) {
        setTriggerMethodPrimary(!secondary);
    }

    /** The active corners as Mode bits; both by default. */
    public static int getFlags() {
        return prefs().getInt(KEY_CORNERS, Mode.primary.getCode() | Mode.secondary.getCode());
    }

    public static void setIntSetting(int flags) {
        prefs().edit().putInt(KEY_CORNERS, flags).apply();
        restartTrigger();
    }

    /** The Level code of where swipe works. */
    public static int getModeSetting() {
        return prefs().getInt(KEY_LEVEL, Level.medium.getCode());
    }

    public static void setOptionInt(int level) {
        prefs().edit().putInt(KEY_LEVEL, level).apply();
    }

    public static double getDefaultLow() {
        return 0.5;
    }

    public static double getDefaultHigh() {
        return 1.5;
    }

    /** The size factor of the corner areas, between getDefaultLow and getDefaultHigh. */
    public static double getScaleSetting() {
        return prefs().getFloat(KEY_SCALE, 1f);
    }

    public static void setScaleLimited(double scale) {
        double limited = Math.max(getDefaultLow(), Math.min(getDefaultHigh(), scale));
        prefs().edit().putFloat(KEY_SCALE, (float) limited).apply();
        restartTrigger();
    }

    /** The intent action of the in-app swipe settings screen. */
    public static String getPackageSuffix(Context context) {
        return context.getPackageName() + ".SWIPE_SETTING";
    }
}
