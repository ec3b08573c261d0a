package app.ads;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "Ads";

    /**
     * Logs at debug level, or as an error when asked.
     */
    public static void log(String message, boolean error) {
        if (error) {
            Log.e(TAG, message);
        } else {
            Log.d(TAG, message);
        }
    }
}
