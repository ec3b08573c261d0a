/*
 * A shared singleton that reads and writes the flashlight's switches, mode strings, call-flash
 * options, dates and shake sensitivity, each as a single key in one preference file. Every getter
 * supplies its own default, so a key never written reads as that default instead of failing. Each
 * key is written and read with one value type only, which keeps typed SharedPreferences reads from
 * throwing ClassCastException.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The flashlight app's stored settings, kept in SharedPreferences of the application context. The
 * context is looked up on every call, so a new Application (a new test) gets its own store.
 * Where the screens read a value under another name than the one it is written under, the second
 * name calls the first, so both stand for one stored value.
 */
public class AppSettings {
    /**
     * Changing this name leaves all earlier values in the old file, and every getter falls back to
     * its default.
     */
    private static final String PREFS_NAME = "flash_settings";

    private static final String KEY_FLASH_ON = "flash_on";
    private static final String KEY_MODE = "flash_mode";
    private static final String KEY_AUTO_ON = "auto_on";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_COLOR_GUIDE = "color_guide_pending";
    private static final String KEY_SHAKE_TIP = "shake_tip_shown";
    private static final String KEY_SETTINGS_VISITED = "settings_visited";
    private static final String KEY_LOW_BATTERY_TIP = "low_battery_tip";
    private static final String KEY_TIMESTAMP = "low_battery_tip_time";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_CALL_FLASH = "led_call_flash";
    private static final String KEY_FLASH_DURATION = "call_flash_duration";
    private static final String KEY_FLASH_SPEED = "call_flash_speed";
    private static final String KEY_BATTERY_LIMIT = "call_flash_battery_limit";
    private static final String KEY_CALL_SCREEN = "call_screen";
    private static final String KEY_PERMISSION_PROMPT = "call_permission_prompt";
    private static final String KEY_CALL_STYLE = "call_style";
    private static final String KEY_NOTIFICATION_FLASH = "notification_flash";
    private static final String KEY_SOUND = "sound";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_SHAKE = "shake";
    private static final String KEY_SHAKE_SENSITIVITY = "shake_sensitivity";
    private static final String KEY_LED_VISITED = "led_setting_visited";
    private static final String KEY_CALL_VISITED = "call_setting_visited";
    private static final String KEY_NOTIFICATION_VISITED = "notification_setting_visited";
    private static final String KEY_OPEN_NOW = "open_now_completed";

    /**
     * Created eagerly and holds no fields of its own, so all callers share the values through the
     * preference file.
     */
    private static final AppSettings instance = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * Fetched anew on each call. Within one process the platform returns the same
     * SharedPreferences object for one name, so reads see earlier writes.
     */
    private SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a read
     * right after sees the new value before the disk write ends.
     */
    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Same apply() path as putBoolean; putString with null removes the key, so the next read
     * yields that key's default.
     */
    private void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // The torch state and the main screen's mode ("0" steady, "1".."3" blink, "sos").

    public boolean isFlashOn() {
        return getBoolean(KEY_FLASH_ON, false);
    }

    /**
     * Only records the state; nothing here drives the torch.
     */
    public void setFlashOn(boolean on) {
        putBoolean(KEY_FLASH_ON, on);
    }

    public String getPrimaryName() {
        // Falls back to ProtocolKeys.MODE_STEADY when no mode was ever stored.
        return prefs().getString(KEY_MODE, ProtocolKeys.MODE_STEADY);
    }

    public void setPrimaryName(String mode) {
        putString(KEY_MODE, mode);
    }

    public boolean isAutoOnEnabled() {
        return getBoolean(KEY_AUTO_ON, false);
    }

    /**
     * Defaults to true, unlike the other switches here.
     */
    public boolean isLowBatteryTipEnabled() {
        return getBoolean(KEY_LOW_BATTERY_TIP, true);
    }

    public long getTimestamp() {
        // 0 means the tip time was never saved.
        return prefs().getLong(KEY_TIMESTAMP, 0L);
    }

    /**
     * Stores the current wall-clock time in milliseconds.
     */
    public void saveTimestamp() {
        prefs().edit().putLong(KEY_TIMESTAMP, System.currentTimeMillis()).apply();
    }

    /**
     * The date (yyyy-MM-dd) of the first run until the rate prompt stores a newer one.
     */
    public String getInstallDate() {
        // When no date is stored yet, the first read writes today's date, so later reads return
        // that first day until saveInstallDate replaces it.
        String date = prefs().getString(KEY_INSTALL_DATE, null);
        if (date == null) {
            date = DeviceUtils3.getCurrentDate();
            putString(KEY_INSTALL_DATE, date);
        }
        return date;
    }

    public void saveInstallDate() {
        // Overwrites any stored date with today's.
        putString(KEY_INSTALL_DATE, DeviceUtils3.getCurrentDate());
    }

    // One-time tips and visit marks.

    public boolean isFirstLaunch() {
        // True until clearFirstLaunch runs; no method here sets it back to true.
        return getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void clearFirstLaunch() {
        putBoolean(KEY_FIRST_LAUNCH, false);
    }

    public boolean isColorGuidePending() {
        return getBoolean(KEY_COLOR_GUIDE, true);
    }

    public void clearColorGuidePending() {
        putBoolean(KEY_COLOR_GUIDE, false);
    }

    public boolean isShakeTipShown() {
        return getBoolean(KEY_SHAKE_TIP, false);
    }

    public void setShakeTipShown() {
        putBoolean(KEY_SHAKE_TIP, true);
    }

    public boolean isSettingsVisited() {
        return getBoolean(KEY_SETTINGS_VISITED, false);
    }

    public void markSettingsVisited() {
        putBoolean(KEY_SETTINGS_VISITED, true);
    }

    /**
     * Writes the same key as markSettingsVisited, but can also reset it to false.
     */
    public void setFlag9(boolean visited) {
        putBoolean(KEY_SETTINGS_VISITED, visited);
    }

    public boolean isLedSettingVisited() {
        return getBoolean(KEY_LED_VISITED, false);
    }

    public void markLedSettingVisited() {
        putBoolean(KEY_LED_VISITED, true);
    }

    public boolean isCallSettingVisited() {
        return getBoolean(KEY_CALL_VISITED, false);
    }

    public void markCallSettingVisited() {
        putBoolean(KEY_CALL_VISITED, true);
    }

    public boolean isNotificationSettingVisited() {
        return getBoolean(KEY_NOTIFICATION_VISITED, false);
    }

    public void markNotificationSettingVisited() {
        putBoolean(KEY_NOTIFICATION_VISITED, true);
    }

    public boolean isOpenNowCompleted() {
        return getBoolean(KEY_OPEN_NOW, false);
    }

    public void markOpenNowCompleted() {
        putBoolean(KEY_OPEN_NOW, true);
    }

    // Flash on incoming calls: one switch, then duration, speed and battery limit.

    public boolean isLedAlertEnabled() {
        return getBoolean(KEY_CALL_FLASH, false);
    }

    public void setLedAlertEnabled(boolean enabled) {
        putBoolean(KEY_CALL_FLASH, enabled);
    }

    public void setFlag7(boolean enabled) {
        // setFlag7, isLedEnabled and isCallFlashEnabled all go through KEY_CALL_FLASH, so they
        // cannot disagree.
        setLedAlertEnabled(enabled);
    }

    public boolean isLedEnabled() {
        return isLedAlertEnabled();
    }

    public boolean isCallFlashEnabled() {
        return isLedAlertEnabled();
    }

    public String getSecondaryName() {
        // Duration, speed and battery limit are stored and returned as strings with ProtocolKeys
        // defaults; nothing here checks that a written value is one the screens offer.
        return prefs().getString(KEY_FLASH_DURATION, ProtocolKeys.keyName08);
    }

    public void setSecondaryName(String duration) {
        putString(KEY_FLASH_DURATION, duration);
    }

    public String getFlashDuration() {
        return getSecondaryName();
    }

    public String getTertiaryName() {
        return prefs().getString(KEY_FLASH_SPEED, ProtocolKeys.keyName10);
    }

    public void setTertiaryName(String speed) {
        putString(KEY_FLASH_SPEED, speed);
    }

    public String getFlashSpeed() {
        return getTertiaryName();
    }

    public String getQuaternaryName() {
        return prefs().getString(KEY_BATTERY_LIMIT, ProtocolKeys.keyName15);
    }

    public void setQuaternaryName(String limit) {
        putString(KEY_BATTERY_LIMIT, limit);
    }

    public String getBatteryLimit() {
        return getQuaternaryName();
    }

    // The call screen: its switch, the one-time permission prompt and the chosen style.

    public boolean isFlag10() {
        // isContactOverlayEnabled and isScreenOffFlashEnabled both read this key, so switching the
        // call screen off turns both off.
        return getBoolean(KEY_CALL_SCREEN, false);
    }

    public void setFlag10(boolean enabled) {
        putBoolean(KEY_CALL_SCREEN, enabled);
    }

    public boolean isContactOverlayEnabled() {
        return isFlag10();
    }

    public boolean isScreenOffFlashEnabled() {
        return isFlag10();
    }

    public boolean isFlagL() {
        // Reads true until clearFlagL writes false.
        return getBoolean(KEY_PERMISSION_PROMPT, true);
    }

    public void clearFlagL() {
        putBoolean(KEY_PERMISSION_PROMPT, false);
    }

    public String getQuinaryName() {
        // Defaults to ProtocolKeys.keyName16 when no style was chosen.
        return prefs().getString(KEY_CALL_STYLE, ProtocolKeys.keyName16);
    }

    public void setQuinaryName(String style) {
        putString(KEY_CALL_STYLE, style);
    }

    // Notification flash, sound, vibrate and shake to light.

    public boolean isNotificationLedEnabled() {
        // Off by default, like sound, vibrate and shake below.
        return getBoolean(KEY_NOTIFICATION_FLASH, false);
    }

    public void setNotificationLedEnabled(boolean enabled) {
        putBoolean(KEY_NOTIFICATION_FLASH, enabled);
    }

    public boolean isSoundEnabled() {
        return getBoolean(KEY_SOUND, false);
    }

    public void setSoundEnabled(boolean enabled) {
        putBoolean(KEY_SOUND, enabled);
    }

    public boolean isVibrateEnabled() {
        return getBoolean(KEY_VIBRATE, false);
    }

    public void setVibrateEnabled(boolean enabled) {
        putBoolean(KEY_VIBRATE, enabled);
    }

    public boolean isShakeEnabled() {
        return getBoolean(KEY_SHAKE, false);
    }

    public void setShakeEnabled(boolean enabled) {
        putBoolean(KEY_SHAKE, enabled);
    }

    /**
     * The shake sensitivity, 0 to 100, set by the settings slider.
     */
    public int getBrightness() {
        // Defaults to 50, the middle of the slider's 0 to 100 range.
        return prefs().getInt(KEY_SHAKE_SENSITIVITY, 50);
    }

    public void setBrightness(int value) {
        // Stored as given with no clamping, so a value outside 0 to 100 would be read back
        // unchanged.
        prefs().edit().putInt(KEY_SHAKE_SENSITIVITY, value).apply();
    }
}
