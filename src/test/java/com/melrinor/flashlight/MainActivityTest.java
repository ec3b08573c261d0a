package com.melrinor.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.ads.AppSettings;
import app.ads.DeviceUtils3;
import com.bright.flashlight.free.R;
import com.melrinor.flashlight.activity.MainActivity;
import com.melrinor.flashlight.activity.NotificationActivity;
import com.melrinor.flashlight.activity.SettingActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Torch torch = new Torch();
    private final AppSettings settings = AppSettings.getInstance();

    private MainActivity start(boolean firstRun) {
        if (!firstRun) {
            settings.clearFirstLaunch();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return main;
    }

    @Test
    public void powerButtonTurnsTorchOnAndOff() {
        MainActivity main = start(false);
        main.findViewById(R.id.el).performClick();
        Torch.await(() -> torch.isOn() && settings.isFlashOn());
        assertEquals(R.drawable.i8, image(main, R.id.fo));

        main.findViewById(R.id.el).performClick();
        Torch.await(() -> !torch.isOn() && !settings.isFlashOn());
        assertEquals(R.drawable.i7, image(main, R.id.fo));

        // Without a camera that has a flash the screen says so.
        torch.removeCamera();
        main.findViewById(R.id.el).performClick();
        Torch.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.fh), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modePickerRunsSteadyBlinkAndSos() {
        MainActivity main = start(false);
        main.findViewById(R.id.el).performClick();
        Torch.await(() -> torch.isOn() && settings.isFlashOn());

        // The picker reads "3", "sos", "0", "1", "2" from left to right and starts on "0".
        torch.clear();
        pick(main, -2);
        assertEquals("3", settings.getPrimaryName());
        Torch.await(() -> torch.onTime(0) >= 0);
        assertTrue(torch.onTime(0) >= 250 && torch.onTime(0) < 1000);

        pick(main, 2);
        assertEquals("0", settings.getPrimaryName());
        torch.awaitQuiet(700);
        assertTrue(torch.isOn());

        torch.clear();
        pick(main, -1);
        assertEquals("sos", settings.getPrimaryName());
        Torch.await(() -> torch.onTime(3) >= 0);
        assertTrue(torch.onTime(0) >= 200 && torch.onTime(3) >= 400);

        main.findViewById(R.id.el).performClick();
        torch.awaitQuiet(1000);
        assertFalse(torch.isOn());
    }

    @Test
    public void colourTabDimsScreenAndDragBrightens() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 153);
        MainActivity main = start(false);
        main.findViewById(R.id.g1).performClick();
        View colour = main.findViewById(R.id.fu);
        assertEquals(View.VISIBLE, colour.getVisibility());
        assertEquals(27, DeviceUtils3.getScreenBrightness(app.getContentResolver()));
        assertEquals(R.drawable.mb, image(main, R.id.f9));
        idle(6100);
        assertEquals(View.GONE, main.findViewById(R.id.f9).getVisibility());

        // Half the drag distance upwards, in two moves: the bulb grows to 1.5 and the light follows.
        float up = DeviceUtils3.dpToPx(150);
        touch(colour, MotionEvent.ACTION_DOWN, 100, 400);
        touch(colour, MotionEvent.ACTION_MOVE, 100, 400 - up / 2);
        touch(colour, MotionEvent.ACTION_MOVE, 100, 400 - up);
        touch(colour, MotionEvent.ACTION_UP, 100, 400 - up);
        assertEquals(1.5f, main.findViewById(R.id.fv).getScaleX(), 0.01f);
        assertEquals(40, DeviceUtils3.getScreenBrightness(app.getContentResolver()));
        assertEquals(0xff444444, ((ColorDrawable) colour.getBackground()).getColor());

        main.findViewById(R.id.fy).performClick();
        assertEquals(60, DeviceUtils3.getScreenBrightness(app.getContentResolver()));
    }

    @Test
    public void newIntentWithColourIndexOpensColourMode() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 153);
        settings.clearFirstLaunch();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Bundle data = new Bundle();
        data.putInt("index", 1);
        controller.pause().newIntent(new Intent(app, MainActivity.class).putExtra("data", data)).resume();
        idle(6100);
        MainActivity main = controller.get();
        View colour = main.findViewById(R.id.fu);
        assertEquals(View.VISIBLE, colour.getVisibility());
        assertEquals(27, DeviceUtils3.getScreenBrightness(app.getContentResolver()));

        float up = DeviceUtils3.dpToPx(150);
        touch(colour, MotionEvent.ACTION_DOWN, 100, 400);
        touch(colour, MotionEvent.ACTION_MOVE, 100, 400 - up);
        touch(colour, MotionEvent.ACTION_UP, 100, 400 - up);
        assertEquals(1.5f, main.findViewById(R.id.fv).getScaleX(), 0.01f);

        // The normal tab gives back the user's brightness.
        main.findViewById(R.id.fy).performClick();
        assertEquals(60, DeviceUtils3.getScreenBrightness(app.getContentResolver()));
    }

    @Test
    public void lowBatteryAsksBeforeTurningOn() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10).putExtra("scale", 100));
        MainActivity main = start(false);
        main.findViewById(R.id.el).performClick();
        idle(0);
        DialogFragment prompt = dialog(main, "less15");
        assertFalse(settings.isFlashOn());

        prompt.getDialog().findViewById(R.id.f8).performClick();
        Torch.await(() -> torch.isOn() && settings.isFlashOn());
    }

    @Test
    public void firstRunShowsMenuThenShakeTip() {
        MainActivity main = start(true);
        DialogFragment menu = dialog(main, "first_tip");
        menu.getDialog().findViewById(R.id.kt).performClick();
        assertEquals(NotificationActivity.class.getName(), nextStarted().getComponent().getClassName());

        main.findViewById(R.id.el).performClick();
        Torch.await(torch::isOn);
        idle(500);
        dialog(main, "shake_tip").getDialog().findViewById(R.id.g_).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(settings.isSettingsVisited());
    }

    @Test
    public void backOnAnotherDayShowsRateDialog() {
        // The stored date is a day of an earlier run.
        app.getSharedPreferences("flash_settings", Context.MODE_PRIVATE).edit().putString("install_date", "2000-01-01").commit();
        MainActivity main = start(false);
        back(main);
        assertNotNull(dialog(main, "rate_dialog"));
        assertFalse(main.isFinishing());

        dialog(main, "rate_dialog").dismiss();
        back(main);
        assertTrue(main.isFinishing());
    }

    /** Drags the mode picker by the given number of items (positive picks one further right). */
    private void pick(MainActivity main, int steps) {
        View picker = main.findViewById(R.id.fp);
        int x = 200;
        int to = x - steps * DeviceUtils3.getScreenWidth() / 5;
        touch(picker, MotionEvent.ACTION_DOWN, x, 10);
        touch(picker, MotionEvent.ACTION_MOVE, to, 10);
        touch(picker, MotionEvent.ACTION_UP, to, 10);
        idle(400);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        idle(0);
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog;
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
