/*
 * Static methods read and change rotation, screen timeout, brightness, Wi-Fi, Bluetooth, ringer,
 * media volume, mobile data and airplane mode, and one instance per application context is an
 * observable of ChangeEvents. The setters call changed after each attempt, so observers re-read
 * even when a write did nothing; setMobileDataEnabled calls it only after success. While active,
 * the instance also listens to System and Global settings and to radio, ringer, volume and
 * airplane broadcasts. The cycle methods share one pattern: read the current value, find its step
 * with floorIndex, then write the next step, wrapping to the first.
 */
package app.ads;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The system settings the swipe tools flip. Failures (a missing permission, an API the target SDK
 * no longer allows) are swallowed. The instance tells its observers of every change, whether made
 * here or elsewhere, while anyone observes it.
 */
public class SettingsController extends ObservableBinder.Observable<SettingsController.ChangeEvent> {

    /** A setting changed; observers re-read what they show. */
    public static class ChangeEvent {
    }

    private static SettingsController instance;
    private final Context context;
    /**
     * Registered with a main-looper Handler, so onChange and the notice it sends run on the main
     * thread.
     */
    private final ContentObserver settingsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            notifyChanged(new ChangeEvent());
        }
    };
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyChanged(new ChangeEvent());
        }
    };

    /**
     * Keeps the application context rather than the caller's, and getInstance compares against it
     * to decide whether to rebuild.
     */
    private SettingsController(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A call with a different application context replaces the instance, and changed then notifies
     * only the new one.
     */
    public static synchronized SettingsController getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SettingsController(context);
        }
        return instance;
    }

    @Override
    public ChangeEvent getValue() {
        return new ChangeEvent();
    }

    @Override
    protected void onActive() {
        try {
            // Both registrations share one try, so if the first fails the second is skipped, but
            // the broadcast receiver below is still registered.
            context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
            context.getContentResolver().registerContentObserver(Settings.Global.CONTENT_URI, true, settingsObserver);
        } catch (Exception e) {
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        AppHelper.registerReceiverWithFilter(context, stateReceiver, filter);
    }

    @Override
    protected void onInactive() {
        try {
            // One unregister call removes the observer from both URIs it was registered for.
            context.getContentResolver().unregisterContentObserver(settingsObserver);
        } catch (Exception e) {
        }
        AppHelper.unregisterReceiver(context, stateReceiver);
    }

    private static void changed(Context context) {
        getInstance(context).notifyChanged(new ChangeEvent());
    }

    /** The index of the last step not above value, or 0 when value is below every step. */
    static int floorIndex(long value, long[] steps) {
        // Steps need not be sorted, since every index is checked and a later match replaces an
        // earlier one. With {15000, 30000, 60000}, 45000 gives 1 and 60000 gives 2; an empty array
        // gives 0.
        int index = 0;
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] <= value) {
                index = i;
            }
        }
        return index;
    }

    static long[] toLongs(int[] values) {
        long[] result = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }

    private static int getSystemInt(Context context, String name, int def) {
        try {
            return Settings.System.getInt(context.getContentResolver(), name, def);
        } catch (Exception e) {
            return def;
        }
    }

    private static void putSystemInt(Context context, String name, int value) {
        try {
            // Writing System settings needs the write-settings permission. Without it the put
            // throws and is ignored, and observers are still told, so they show the unchanged
            // value.
            Settings.System.putInt(context.getContentResolver(), name, value);
        } catch (Exception e) {
        }
        changed(context);
    }

    public static int getAutoRotate(Context context) {
        return getSystemInt(context, Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public static void setAutoRotate(Context context, int value) {
        putSystemInt(context, Settings.System.ACCELEROMETER_ROTATION, value);
    }

    public static int findTimeoutIndex(Context context, long[] values) {
        // values must hold at least one step, since values[0] is read as the fallback; an
        // unreadable timeout then maps to index 0.
        return floorIndex(getSystemInt(context, Settings.System.SCREEN_OFF_TIMEOUT, (int) values[0]), values);
    }

    /** Moves to the next timeout step, back to the first after the last. */
    public static void cycleScreenTimeout(Context context, long[] values) {
        // With {15000, 30000, 60000}: at 60000 the index is 2, and (2 + 1) % 3 wraps to 15000. At
        // 45000, between steps, the index is 1 and the next value is 60000.
        int next = (findTimeoutIndex(context, values) + 1) % values.length;
        putSystemInt(context, Settings.System.SCREEN_OFF_TIMEOUT, (int) values[next]);
    }

    public static int findBrightnessIndex(Context context, int[] levels) {
        return floorIndex(getSystemInt(context, Settings.System.SCREEN_BRIGHTNESS, levels[0]), toLongs(levels));
    }

    /** Turns automatic brightness off and moves to the next brightness step. */
    public static void cycleBrightness(Context context, int[] levels) {
        int next = (findBrightnessIndex(context, levels) + 1) % levels.length;
        // Mode is written before the level, and each put notifies, so observers hear twice per
        // call.
        putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        putSystemInt(context, Settings.System.SCREEN_BRIGHTNESS, levels[next]);
    }

    public static boolean isBluetoothOn(Context context) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter is null on devices without Bluetooth, which reads as off.
            return adapter != null && adapter.isEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setBluetoothEnabled(Context context, boolean enabled) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                if (enabled) {
                    // enable and disable only start the change, so the immediate notice may still
                    // show the old state. The finished change arrives through the state-changed
                    // broadcast while the instance is active.
                    adapter.enable();
                } else {
                    adapter.disable();
                }
            }
        } catch (Exception e) {
        }
        changed(context);
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        try {
            return wifiManager(context).isWifiEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWifiOn(Context context) {
        return isWifiEnabled(context);
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        try {
            wifiManager(context).setWifiEnabled(enabled);
        } catch (Exception e) {
        }
        changed(context);
    }

    private static AudioManager audioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** 0 silent, 1 vibrate, 2 normal: the AudioManager ringer modes, used as the icon level. */
    public static int getRingerMode2(Context context) {
        try {
            return audioManager(context).getRingerMode();
        } catch (Exception e) {
            return AudioManager.RINGER_MODE_NORMAL;
        }
    }

    /**
     * Normal, then vibrate, then silent, then normal again. Silent needs notification-policy
     * access; without it the cycle goes on to normal.
     */
    public static void cycleRingerMode(Context context) {
        // Adding 2 modulo 3 steps down through the modes: normal 2 becomes 1 (vibrate), 1 becomes
        // 0 (silent), and 0 becomes 2 (normal).
        int next = (getRingerMode2(context) + 2) % 3;
        try {
            audioManager(context).setRingerMode(next);
        } catch (Exception e) {
            try {
                audioManager(context).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            } catch (Exception e2) {
            }
        }
        changed(context);
    }

    public static int getMaxVolume(Context context) {
        try {
            return audioManager(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            return 15;
        }
    }

    /** Each fraction of max, rounded to the nearest whole step. */
    public static int[] scaleToInts(float[] fractions, int max) {
        int[] result = new int[fractions.length];
        for (int i = 0; i < fractions.length; i++) {
            // Math.round rounds halves up, so {0, 0.5, 1} with max 15 gives {0, 8, 15}. With a
            // small max, steps can repeat: {0.2, 0.3} of 3 gives {1, 1}.
            result[i] = Math.round(fractions[i] * max);
        }
        return result;
    }

    public static int findVolumeIndex(Context context, int[] steps) {
        int volume;
        try {
            // A volume that cannot be read counts as 0, which maps to index 0 unless a later step
            // is also 0.
            volume = audioManager(context).getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            volume = 0;
        }
        return floorIndex(volume, toLongs(steps));
    }

    public static void cycleVolume(Context context, int[] steps) {
        // floorIndex picks the last of any repeated steps: with {1, 1, 3} at volume 1 the index is
        // 1, so the next volume is 3.
        int next = (findVolumeIndex(context, steps) + 1) % steps.length;
        try {
            audioManager(context).setStreamVolume(AudioManager.STREAM_MUSIC, steps[next], AudioManager.FLAG_SHOW_UI);
        } catch (Exception e) {
        }
        changed(context);
    }

    public static boolean isMobileDataOn(Context context) {
        try {
            // TelephonyManager is asked first. If it throws, the Global "mobile_data" value is
            // read instead, where 1 means on.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
        } catch (Exception e) {
            return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
        }
    }

    /**
     * Only system apps may switch mobile data, so this mostly fails and returns false; the caller
     * then opens the settings screen.
     */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        try {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(enabled);
            // Unlike the other setters, this one tells observers only when the call did not throw.
            changed(context);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openRoamingSettings(Context context) {
        try {
            // NEW_TASK lets this start from a non-activity context such as the application one.
            // false means the activity could not be started, for example because none handles the
            // intent.
            context.startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAirplaneModeOn(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        } catch (Exception e) {
            return false;
        }
    }
}
