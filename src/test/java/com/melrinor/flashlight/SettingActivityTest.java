package com.melrinor.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AppSettings;
import app.ads.CallEndSdk;
import app.ads.LockSdk;
import app.ads.ProtocolKeys;
import com.bright.flashlight.free.R;
import com.melrinor.flashlight.activity.AdditionalSettingActivity;
import com.melrinor.flashlight.activity.CallSelectActivity;
import com.melrinor.flashlight.activity.LedActivity;
import com.melrinor.flashlight.activity.LedSettingActivity;
import com.melrinor.flashlight.activity.LockSettingActivity;
import com.melrinor.flashlight.activity.MainActivity;
import com.melrinor.flashlight.activity.NotificationActivity;
import com.melrinor.flashlight.activity.NotificationDetailActivity;
import com.melrinor.flashlight.activity.SettingActivity;
import com.melrinor.flashlight.service.NotificationFlashService;
import com.melrinor.flashlight.service.ShakeService;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import updateserver.UpdateServer;

/** The settings screen, opened from the main screen, and each of its rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = AppSettings.getInstance();
    private ActivityController<SettingActivity> settingsScreen;

    private SettingActivity openSettings() {
        settings.clearFirstLaunch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fr).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ft).getVisibility());
        settingsScreen = open(nextStarted());
        return settingsScreen.get();
    }

    @Test
    public void ledRowLeadsToCallFlashSettingsAndItsPickers() {
        SettingActivity screen = openSettings();
        assertEquals(app.getString(R.string.fe), text(screen, R.id.ge));
        Activity intro = open(tap(screen, R.id.gc)).get();
        assertTrue(intro instanceof LedActivity);
        LedSettingActivity led = (LedSettingActivity) open(tap(intro, R.id.f8)).get();
        assertTrue(settings.isCallFlashEnabled());
        assertEquals(R.drawable.m9, image(led, R.id.el));
        assertEquals(app.getString(R.string.flash_speed_normal), text(led, R.id.fd));

        pick(led, R.id.fa, "time", R.id.lw);
        assertEquals(app.getString(R.string.fy), text(led, R.id.fb));
        pick(led, R.id.fc, "mode", R.id.lq);
        assertEquals(app.getString(R.string.cu), text(led, R.id.fd));
        pick(led, R.id.fe, "battery", R.id.lh);
        assertEquals(app.getString(R.string.d4), text(led, R.id.ff));
        // The battery picker opens on the limit it saved.
        led.findViewById(R.id.fe).performClick();
        assertEquals(R.drawable.gw, image(dialog(led, "battery").getDialog().findViewById(R.id.li)));

        settingsScreen.pause().resume();
        assertEquals(app.getString(R.string.ff), text(screen, R.id.ge));
        assertEquals(View.GONE, screen.findViewById(R.id.gd).getVisibility());
    }

    @Test
    public void callScreenRowAsksPermissionsThenTogglesAndPicksStyle() {
        SettingActivity screen = openSettings();
        ActivityController<Activity> callScreen = open(tap(screen, R.id.dv));
        Activity call = callScreen.get();
        assertTrue(call instanceof CallSelectActivity);
        call.findViewById(R.id.el).performClick();
        dialog(call, "dialog_permissions").getDialog().findViewById(R.id.kb).performClick();
        idle(0);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(call).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());

        call.findViewById(R.id.el).performClick();
        assertTrue(settings.isFlag10());
        assertEquals(R.drawable.m9, image(call, R.id.el));

        Activity styles = open(tap(call, R.id.em)).get();
        ViewGroup list = styles.findViewById(R.id.eq);
        assertEquals(4, list.getChildCount());
        list.getChildAt(2).performClick();
        assertEquals(ProtocolKeys.keyName17, settings.getQuinaryName());
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.j0).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.j0).getVisibility());
        callScreen.pause().resume();
        assertEquals(ProtocolKeys.keyName17, text(call, R.id.en));

        settingsScreen.pause().resume();
        assertEquals(app.getString(R.string.ff), text(screen, R.id.gg));
        assertEquals(View.GONE, screen.findViewById(R.id.gf).getVisibility());
    }

    @Test
    public void notificationRowWaitsForListenerAccessThenListsApps() {
        SettingActivity screen = openSettings();
        Activity ask = open(tap(screen, R.id.gh)).get();
        assertTrue(ask instanceof NotificationActivity);
        ask.findViewById(R.id.el).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted().getAction());

        // The user grants access in the system screen.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationFlashService.class).flattenToString());
        idle(600);
        assertTrue(ask.isFinishing());
        assertEquals(NotificationDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(NotificationDetailActivity.class.getName(), tap(screen, R.id.gh).getComponent().getClassName());
    }

    @Test
    public void soundVibrateShakeAndSensitivityRows() {
        SettingActivity screen = openSettings();
        tap(screen, R.id.gk);
        assertTrue(settings.isSoundEnabled());
        assertEquals(R.drawable.m9, image(screen, R.id.gl));
        tap(screen, R.id.gt);
        assertTrue(settings.isVibrateEnabled());
        assertEquals(R.drawable.m9, image(screen, R.id.gw));

        tap(screen, R.id.gn);
        assertTrue(settings.isShakeEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gr).getVisibility());
        assertEquals(ShakeService.class.getName(), lastStartedService().getComponent().getClassName());

        View bar = screen.findViewById(R.id.gs);
        int x = bar.getWidth() / 4;
        touch(bar, MotionEvent.ACTION_DOWN, x);
        idle(20);
        touch(bar, MotionEvent.ACTION_UP, x);
        assertEquals(25, settings.getBrightness(), 1);

        tap(screen, R.id.gn);
        assertEquals(ShakeService.class.getName(), shadowOf(screen).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void lockAndAdditionalRowsFlipTheirSwitches() {
        SettingActivity screen = openSettings();
        Activity lock = open(tap(screen, R.id.fj)).get();
        assertTrue(lock instanceof LockSettingActivity);
        tap(lock, R.id.fj);
        assertTrue(LockSdk.getInstance().isOverlayEnabled());
        assertEquals(R.drawable.m9, image(lock, R.id.fk));
        assertEquals("android.app.action.SET_NEW_PASSWORD", tap(lock, R.id.fl).getAction());

        Activity more = open(tap(screen, R.id.h1)).get();
        assertTrue(more instanceof AdditionalSettingActivity);
        // Each switch reads back what it stored: on at the first tap, off at the second.
        int[][] rows = {{R.id.di, R.id.dl}, {R.id.dn, R.id.dq}, {R.id.dr, R.id.du}, {R.id.dv, R.id.dx}};
        for (int[] row : rows) {
            tap(more, row[0]);
            assertEquals(R.drawable.m9, image(more, row[1]));
            tap(more, row[0]);
            assertEquals(R.drawable.m8, image(more, row[1]));
        }
        tap(more, R.id.dv);
        assertTrue(CallEndSdk.getInstance().isUsingCallEnd());
    }

    @Test
    public void updateRowAsksTheUpdateServer() throws Exception {
        UpdateServer server = UpdateServer.start();
        String prefix = ProtocolKeys.updateInfoUrlPrefix;
        try {
            ProtocolKeys.updateInfoUrlPrefix = server.getUrlPrefix();
            server.setRecord(app.getPackageName(), 200, 1);
            SettingActivity screen = openSettings();
            tap(screen, R.id.h3);
            Torch.await(() -> screen.findViewById(R.id.k4) != null);
            assertEquals(app.getString(R.string.hq), text(screen, R.id.k4));

            // A newer version opens the store.
            server.setRecord(app.getPackageName(), 200, 2);
            tap(screen, R.id.h3);
            Torch.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        } finally {
            ProtocolKeys.updateInfoUrlPrefix = prefix;
            server.stop();
        }
    }

    @Test
    public void termsFeedbackAndRateRows() {
        SettingActivity screen = openSettings();
        Activity terms = open(tap(screen, R.id.h6)).get();
        assertEquals("https://policy.example/privacy-policy", shadowOf((WebView) terms.findViewById(R.id.hd)).getLastLoadedUrl());
        // Offline the error screen shows, and its retry button loads the page again.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity offline = open(tap(screen, R.id.h6)).get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ha).getVisibility());
        offline.findViewById(R.id.hc).performClick();
        assertEquals(View.GONE, offline.findViewById(R.id.ha).getVisibility());
        assertEquals("https://policy.example/privacy-policy", shadowOf((WebView) offline.findViewById(R.id.hd)).getLastLoadedUrl());

        Activity feedback = open(tap(screen, R.id.h9)).get();
        ((EditText) feedback.findViewById(R.id.flash_feedback_text)).setText("Bright enough");
        feedback.findViewById(R.id.flash_feedback_send).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Bright enough", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        tap(screen, R.id.gx);
        dialog(screen, "rate").getDialog().findViewById(R.id.om).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
    }

    /** Opens a row's dialog, picks an option and closes it with the dialog's button. */
    private static void pick(Activity activity, int row, String tag, int option) {
        activity.findViewById(row).performClick();
        DialogFragment dialog = dialog(activity, tag);
        dialog.getDialog().findViewById(option).performClick();
        dialog.getDialog().findViewById(R.id.kb).performClick();
        idle(0);
    }

    /** Taps a row (rows act once their ripple has played) and returns what it started, if anything. */
    private static Intent tap(Activity activity, int row) {
        activity.findViewById(row).performClick();
        idle(200);
        return nextStarted();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent lastStartedService() {
        java.util.List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        return started.get(started.size() - 1);
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        idle(0);
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int image(Activity activity, int id) {
        return image(activity.findViewById(id));
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
