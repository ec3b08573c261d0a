package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.net.DatagramSocket;
import java.net.SocketException;

import app.cover.CoverActivity;
import app.jalnevio.JalneVioActivity;
import cleanup.ui.CleanThirdActivity;
import common.AppConfig;
import wifi.WifiDetailActivity;

/**
 * Lock-screen SDK: its stored switches, its report path, and the starts of its screens. init
 * registers the receivers: on unlock one of the two clean screens, on screen-on the cover, and when
 * Wi-Fi connects the Wi-Fi check (the last two while the service switch is on).
 */
public class LockSdk {
    static final String PREFS_NAME = "lock_sdk";
    static final String KEY_OVERLAY = "overlay_enabled";
    static final String KEY_BLOCKED = "clean_on";
    static final String KEY_SERVICE = "service_on";
    static final String KEY_CLEAN_ENABLED = "clean_enabled";
    static final String KEY_WINDOW_ENABLED = "window_enabled";

    private static LockSdk instance;
    private static final ReportListener reportListener = new ReportListener();
    private DatagramSocket socket;
    private boolean wifiConnected;

    public static Context getContext() {
        return AppContext.getAppContext();
    }

    public static synchronized LockSdk getInstance() {
        if (instance == null) {
            instance = new LockSdk();
        }
        return instance;
    }

    /** A new application (a restarted process) gets a new SDK with its own receivers. */
    public static synchronized void init(Context context) {
        instance = new LockSdk();
        instance.registerReceivers(context.getApplicationContext());
    }

    public static ReportListener getReportListener() {
        return reportListener;
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isOverlayEnabled() {
        return prefs().getBoolean(KEY_OVERLAY, false);
    }

    public void setOverlayEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_OVERLAY, enabled).apply();
    }

    /** The user's switch for the clean screens after unlock. */
    public boolean isBlocked() {
        return prefs().getBoolean(KEY_BLOCKED, false);
    }

    public void setBlocked(boolean blocked) {
        prefs().edit().putBoolean(KEY_BLOCKED, blocked).apply();
    }

    /** The service switch (cover and Wi-Fi check); the same stored value as setServiceEnabled. */
    public boolean isPaused() {
        return prefs().getBoolean(KEY_SERVICE, false);
    }

    public void setServiceEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_SERVICE, enabled).apply();
    }

    /** Whether the clean screens are offered at all (a remote flag; on unless stored off). */
    public boolean isCleanEnabled() {
        return prefs().getBoolean(KEY_CLEAN_ENABLED, true);
    }

    /** Whether the cover is offered at all (a remote flag; on unless stored off). */
    public boolean isWindowEnabled() {
        return prefs().getBoolean(KEY_WINDOW_ENABLED, true);
    }

    /** The socket the LAN scan sends its probes from, or null if none can be opened. */
    public synchronized DatagramSocket getSocket() {
        if (socket == null) {
            try {
                socket = new DatagramSocket();
            } catch (SocketException e) {
                return null;
            }
        }
        return socket;
    }

    private void registerReceivers(Context context) {
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    onUnlock(context);
                } else {
                    onScreenOn(context);
                }
            }
        }, screenFilter);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                boolean connected = info != null && info.isConnected();
                // The sticky broadcast delivered on registration only records the current state.
                if (connected && !wifiConnected && !isInitialStickyBroadcast()) {
                    onWifiConnected(context);
                }
                wifiConnected = connected;
            }
        }, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    /** Opens the two clean screens in turn, as the show counter advances. */
    void onUnlock(Context context) {
        if (isCleanEnabled() && isBlocked()) {
            Class<?> screen = PreferenceStore.getInstance().getCounter() % 2 == 0
                    ? JalneVioActivity.class : CleanThirdActivity.class;
            context.startActivity(new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    void onScreenOn(Context context) {
        if (isWindowEnabled() && isPaused()) {
            CoverActivity.start(context, new AppConfig(), LevelEnum.NORMAL, LockRes.LockLayout.lock_cover, null);
        }
    }

    void onWifiConnected(Context context) {
        if (isPaused()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            String name = wifiManager == null ? "" : String.valueOf(wifiManager.getConnectionInfo().getSSID());
            context.startActivity(new Intent(context, WifiDetailActivity.class).putExtra("name", name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Hands the SDK's events to the analytics tracker. The three methods are one report under the
     * names the screens call.
     */
    public static class ReportListener {
        public void report(String event, String key, Long value) {
            EventTracker.track(event, key, value, null);
        }

        public void logEvent(String event, String key, Long value) {
            report(event, key, value);
        }

        public void reportEvent(String event, String key, Long value) {
            report(event, key, value);
        }
    }
}
