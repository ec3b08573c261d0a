package com.melrinor.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.UserHandle;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AppSettings;
import app.ads.NotificationStore2;
import app.ads.ProtocolKeys;
import com.bright.flashlight.free.R;
import com.melrinor.flashlight.activity.MainActivity;
import com.melrinor.flashlight.activity.NotificationDetailActivity;
import com.melrinor.flashlight.service.CallService;
import com.melrinor.flashlight.service.NotificationFlashService;
import com.melrinor.flashlight.service.ShakeService;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The torch driven without the main screen: incoming calls, shaking and notifications. */
@RunWith(RobolectricTestRunner.class)
public class FlashServicesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = AppSettings.getInstance();
    private final Torch torch = new Torch();

    @Test
    public void ringingPhoneFlashesTorchAndShowsCallerUntilAnswered() throws Exception {
        // Call flash on at the fast speed, the call screen on, battery limit 30 %.
        settings.setFlag7(true);
        settings.setTertiaryName(ProtocolKeys.FLASH_SPEED_FAST);
        settings.setQuaternaryName(ProtocolKeys.BATTERY_LIMIT_30);
        settings.setFlag10(true);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The Application started the service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CallService.class.getName(), started.getComponent().getClassName());
        CallService service = Robolectric.buildService(CallService.class, started).create().get();
        TelephonyManager phone = service.getSystemService(TelephonyManager.class);

        battery(20);
        phone(phone, TelephonyManager.CALL_STATE_RINGING);
        Thread.sleep(300);
        assertEquals(0, torch.count());

        battery(50);
        long rang = System.currentTimeMillis();
        phone(phone, TelephonyManager.CALL_STATE_RINGING);
        Torch.await(() -> torch.onTime(1) >= 0);
        assertTrue(torch.onTime(0) >= 250 && torch.onTime(0) < 1000);
        idle(1000);
        assertTrue(overlayShows("5550100"));

        phone(phone, TelephonyManager.CALL_STATE_OFFHOOK);
        torch.awaitQuiet(700);
        assertFalse(torch.isOn());

        // Hanging up (2 s after the ring) takes the call screen away.
        Thread.sleep(Math.max(0, 2100 - (System.currentTimeMillis() - rang)));
        phone(phone, TelephonyManager.CALL_STATE_IDLE);
        idle(1000);
        assertFalse(overlayShows("5550100"));
    }

    @Test
    public void callEndedWithinTwoSecondsOfRingStopsBlinking() throws Exception {
        // Call flash on, with the default duration (until answered) and speed (500 ms), and the
        // call screen on.
        settings.setFlag7(true);
        settings.setFlag10(true);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        CallService service = Robolectric.buildService(CallService.class, started).create().get();
        TelephonyManager phone = service.getSystemService(TelephonyManager.class);

        // The caller gives up after a second.
        phone(phone, TelephonyManager.CALL_STATE_RINGING);
        Thread.sleep(1000);
        phone(phone, TelephonyManager.CALL_STATE_IDLE);
        torch.awaitQuiet(2500);
        assertFalse(torch.isOn());
        // The call screen due a second after the ring does not come up for the missed call.
        idle(1000);
        assertFalse(overlayShows("5550100"));

        // The next call blinks again until answered.
        torch.clear();
        phone(phone, TelephonyManager.CALL_STATE_RINGING);
        Torch.await(() -> torch.onTime(1) >= 0);
        assertTrue(torch.onTime(0) >= 500 && torch.onTime(0) < 1000);
        phone(phone, TelephonyManager.CALL_STATE_OFFHOOK);
        torch.awaitQuiet(1200);
        assertFalse(torch.isOn());
    }

    @Test
    public void shakeTogglesTorchAndMainScreenFollows() {
        settings.clearFirstLaunch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceController<ShakeService> controller = Robolectric.buildService(ShakeService.class);
        SensorManager sensors = controller.get().getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        controller.create();
        torch.clear();

        // At the middle sensitivity it takes more than 18 m/s² on one axis.
        shake(sensors, accelerometer, 12);
        assertEquals(0, torch.count());
        shake(sensors, accelerometer, 20);
        assertTrue(torch.isOn() && settings.isFlashOn());
        assertEquals(300, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(R.drawable.i8, shadowOf(((ImageView) main.findViewById(R.id.fo)).getDrawable()).getCreatedFromResId());

        // One toggle per two seconds.
        shake(sensors, accelerometer, 20);
        assertTrue(torch.isOn());
        idle(2000);
        shake(sensors, accelerometer, 20);
        assertFalse(torch.isOn() || settings.isFlashOn());
        idle(2000);

        // At a low sensitivity gravity alone, on a phone lying still, toggles nothing.
        settings.setBrightness(5);
        torch.clear();
        shake(sensors, accelerometer, 0);
        assertEquals(0, torch.count());
    }

    @Test
    public void notificationFromChosenAppFlashesTorch() throws Exception {
        ComponentName chat = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, launcher);

        Activity detail = Robolectric.buildActivity(NotificationDetailActivity.class).setup().get();
        detail.findViewById(R.id.el).performClick();
        ViewGroup messaging = detail.findViewById(R.id.ga);
        assertEquals(1, messaging.getChildCount());
        messaging.getChildAt(0).performClick();
        assertTrue(settings.isNotificationLedEnabled() && NotificationStore2.getInstance().hasPackage("com.whatsapp"));

        NotificationFlashService service = Robolectric.buildService(NotificationFlashService.class).create().get();
        torch.clear();
        service.onNotificationPosted(notification("com.example.other"));
        service.onNotificationPosted(notification("com.whatsapp"));
        Torch.await(() -> torch.count() >= 6);
        torch.awaitQuiet(500);
        assertEquals(6, torch.count());
        assertFalse(torch.isOn());
    }

    private static StatusBarNotification notification(String pkg) {
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, new Notification(), UserHandle.of(0), null, 0);
    }

    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
    }

    private void phone(TelephonyManager phone, int state) {
        shadowOf(phone).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
        idle(0);
    }

    private boolean overlayShows(String number) {
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        for (View view : windows.getViews()) {
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof TextView
                    && number.equals(((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static void shake(SensorManager sensors, Sensor sensor, float force) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {force, 0, 9.8f}).build());
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
