/*
 * Reports whether the device is charging and its charge percentage, both read from the sticky
 * battery-status broadcast. Each call registers a null receiver, which only returns the latest
 * sticky intent, so nothing is kept between calls, but LockSdk's context must already be set.
 */
package app.ads;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

public class BatteryUtils {
    public static boolean isPluggedIn() {
        boolean plugged = false;
        Intent batteryIntent = LockSdk.getContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (batteryIntent != null) {
            int pluggedType = batteryIntent.getIntExtra("plugged", -1);
            // 1 = AC, 2 = USB, 4 = wireless
            plugged = pluggedType == 1 || pluggedType == 2;
            // From API level 17 up, wireless charging (type 4) also counts as plugged in; on older
            // levels only AC or USB do.
            if (Build.VERSION.SDK_INT > 16) {
                return plugged || pluggedType == 4;
            }
        }
        return plugged;
    }

    /**
     * Gives 100 when no battery broadcast is available: no report means no low battery.
     */
    public static int getBatteryPercent() {
        Intent batteryIntent = LockSdk.getContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (batteryIntent == null) {
            return 100;
        }
        Bundle extras = batteryIntent.getExtras();
        // Level is divided by scale in float, then scaled and truncated: level 45 of scale 50
        // gives 0.9 × 100 = 90.
        return (int) ((((float) extras.getInt("level")) / extras.getInt("scale")) * 100.0f);
    }
}
