package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock screens' stored state: how often they were shown, when, and which header items they
 * show.
 */
public class PreferenceStore {
    private static PreferenceStore instance;
    private final String prefsName;

    protected PreferenceStore(String prefsName) {
        this.prefsName = prefsName;
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore("lock_screen_prefs");
        }
        return instance;
    }

    protected SharedPreferences prefs() {
        return LockSdk.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /** How many times the screens were shown. */
    public int getCounter() {
        return prefs().getInt("counter", 0);
    }

    public void setCounter(int counter) {
        prefs().edit().putInt("counter", counter).apply();
    }

    public void markUnlockTime() {
        prefs().edit().putLong("unlock_time", System.currentTimeMillis()).apply();
    }

    public void markAlarmTime() {
        prefs().edit().putLong("alarm_time", System.currentTimeMillis()).apply();
    }

    /** Whether the header shows the app's icon and name. */
    public boolean isDisplayNameEnabled() {
        return prefs().getBoolean("display_name", true);
    }

    /** Whether the screen shows its close button. */
    public boolean isCloseButtonEnabled() {
        return prefs().getBoolean("close_button", true);
    }

    public boolean isAdShowEnabled() {
        return isDisplayNameEnabled();
    }

    public boolean isLockScreenEnabled() {
        return isCloseButtonEnabled();
    }
}
