package app.ads;

import android.content.Context;

/**
 * Plain string values of the lock SDK (local MAC and IP, last Wi-Fi name).
 */
public class Prefs {
    static final String PREFS_NAME = "lock_sdk_values";

    public static void putString(String key, String value) {
        LockSdk.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }
}
