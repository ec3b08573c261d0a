package com.melrinor.flashlight.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.ads.AppSettings;
import app.ads.FlashlightController;
import app.ads.NotificationStore2;

/**
 * The notification listener the notification-flash screens ask access for. While notification
 * flash is on, a notification from an app chosen in the list blinks the torch three times.
 */
public class NotificationFlashService extends NotificationListenerService {
    private static final int BLINKS = 3;
    private static final int INTERVAL_MS = 200;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkg = sbn.getPackageName();
        if (pkg == null || pkg.equals(getPackageName())
                || !AppSettings.getInstance().isNotificationLedEnabled()
                || !NotificationStore2.getInstance().hasPackage(pkg)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                FlashlightController controller = FlashlightController.getInstance();
                for (int i = 0; i < BLINKS; i++) {
                    controller.turnOnFlash();
                    sleep();
                    controller.turnOffFlash();
                    sleep();
                }
                // Leave the torch as the user had it.
                if (AppSettings.getInstance().isFlashOn()) {
                    controller.turnOnFlash();
                }
            }
        }).start();
    }

    private static void sleep() {
        try {
            Thread.sleep(INTERVAL_MS);
        } catch (InterruptedException e) {
        }
    }
}
