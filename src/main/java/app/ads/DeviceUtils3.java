package app.ads;

import android.content.ContentResolver;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Screen sizes come from DimenUtils; adds the system brightness as a percent and today's date.
 */
public class DeviceUtils3 extends DimenUtils {

    /**
     * Sets manual brightness mode and the brightness, percent 0..100 as 0..255. Without
     * WRITE_SETTINGS nothing changes.
     */
    public static void setScreenBrightness(ContentResolver resolver, int percent) {
        try {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, Math.round(percent * 255 / 100f));
        } catch (SecurityException e) {
        }
    }

    /**
     * The system brightness as a percent 0..100 (full when unset).
     */
    public static int getScreenBrightness(ContentResolver resolver) {
        int value = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        return Math.round(value * 100 / 255f);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
