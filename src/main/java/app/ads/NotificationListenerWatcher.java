package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

/**
 * Waits, while the user is in the system's notification-access screen, for this app to appear in
 * the enabled notification listeners, then tells its listener once. It checks every half second on
 * the main thread, for at most two minutes.
 */
public class NotificationListenerWatcher {
    private static final long INTERVAL_MS = 500L;
    private static final long TIMEOUT_MS = 120000L;

    private static NotificationListenerWatcher instance;

    private EnabledCallback listener;
    private Handler handler;
    private Runnable check;

    private NotificationListenerWatcher() {
    }

    public static synchronized NotificationListenerWatcher getInstance() {
        if (instance == null) {
            instance = new NotificationListenerWatcher();
        }
        return instance;
    }

    public void setListener(EnabledCallback listener) {
        this.listener = listener;
    }

    /**
     * Starts (or restarts) the wait.
     */
    public void awaitEnabled() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (check != null) {
            handler.removeCallbacks(check);
        }
        final long deadline = SystemClock.uptimeMillis() + TIMEOUT_MS;
        check = new Runnable() {
            @Override
            public void run() {
                if (isEnabled()) {
                    check = null;
                    if (listener != null) {
                        listener.onEnabled();
                    }
                } else if (SystemClock.uptimeMillis() < deadline) {
                    handler.postDelayed(this, INTERVAL_MS);
                } else {
                    check = null;
                }
            }
        };
        handler.postDelayed(check, INTERVAL_MS);
    }

    private static boolean isEnabled() {
        Context context = AppContext.getAppContext();
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return enabled != null && enabled.contains(context.getPackageName());
    }

    public interface EnabledCallback {
        void onEnabled();
    }
}
