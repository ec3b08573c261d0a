package app.ads;

import static app.ads.swipe.SwipeAdOverlayTest.idle;
import static app.ads.swipe.SwipeAdOverlayTest.installApp;
import static app.ads.swipe.SwipeAdOverlayTest.swipeCorner;
import static app.ads.swipe.SwipeAdOverlayTest.touch;
import static app.ads.swipe.SwipeAdOverlayTest.windowsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.Switch;

import app.ads.swipe.SwipeAdOverlay;
import app.swipe.SwipeSettingActivity;
import com.bright.flashlight.free.R;
import com.melrinor.flashlight.activity.HideIconActivity;
import com.melrinor.flashlight.activity.MainActivity;
import com.melrinor.flashlight.activity.OpenNowActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The corner trigger: when it is there, which gesture opens the overlay, and where it may. */
@RunWith(RobolectricTestRunner.class)
public class FloatingBubbleTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsSwitchStartsAndStopsTriggerOnceOverlaysAreAllowed() {
        ActivityController<SwipeSettingActivity> screen = Robolectric.buildActivity(SwipeSettingActivity.class).setup();
        Switch enabled = screen.get().findViewById(AppResources.id.swipe_setting_switch);

        enabled.setChecked(true);
        idle(100);
        // without the overlay permission its system page is asked for, and no corner shows
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(screen.get()).getNextStartedActivity().getAction());
        assertTrue(windowsOf(context, FloatingBubble.class).isEmpty());
        ShadowSettings.setCanDrawOverlays(true);
        screen.pause().resume();
        assertEquals(2, windowsOf(context, FloatingBubble.class).size());

        enabled.setChecked(false);
        idle(100);
        assertTrue(windowsOf(context, FloatingBubble.class).isEmpty());
    }

    @Test
    public void consentFromLauncherAsksForOverlaysAndCornersStartWhenTheScreenResumesWithThem() {
        HideIconActivity launcher = Robolectric.buildActivity(HideIconActivity.class).setup().get();
        OpenNowActivity consent = Robolectric.buildActivity(OpenNowActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        consent.findViewById(R.id.e1).performClick();
        idle(100);
        Intent request = shadowOf(consent).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertEquals("package:" + context.getPackageName(), request.getDataString());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(consent).getNextStartedActivity()).setup();
        assertTrue(windowsOf(context, FloatingBubble.class).isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        main.pause().resume();
        assertEquals(2, windowsOf(context, FloatingBubble.class).size());
        assertNotNull(swipeCorner(context));
    }

    @Test
    public void secondaryMethodOpensOnTapNotOnSwipe() {
        ShadowSettings.setCanDrawOverlays(true);
        SwipeSettingsStore.setTriggerMethodPrimary(false);
        SwipeSettingsStore.setBoolSetting(true);

        assertNull(swipeCorner(context));
        FloatingBubble corner = windowsOf(context, FloatingBubble.class).get(0);
        touch(corner, MotionEvent.ACTION_DOWN, 20, 20);
        touch(corner, MotionEvent.ACTION_UP, 21, 21);
        idle(600);
        assertEquals(1, windowsOf(context, SwipeAdOverlay.class).size());
    }

    @Test
    public void enabledForLevelAndExceptionsDecideWhereTheOverlayOpens() {
        installApp(context, "com.example.game");
        ComponentName home = new ComponentName("com.example.home", "com.example.home.Home");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(home, homeFilter);
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent("com.example.home", System.currentTimeMillis() - 2000, UsageEvents.Event.MOVE_TO_FOREGROUND);

        SwipeSettingsStore.setOptionInt(Level.low.getCode());
        assertTrue(FloatingBubble.isAllowed(context));
        // an app in front: the desktop-only level refuses, the all-apps level allows
        usage.addEvent("com.example.game", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        assertFalse(FloatingBubble.isAllowed(context));
        SwipeSettingsStore.setOptionInt(Level.high.getCode());
        assertTrue(FloatingBubble.isAllowed(context));
        // unless that app is an exception
        SwipeToolRegistry.saveApps(context, SwipeSettingsStore.PREFS_NAME, SwipeSettingsStore.KEY_EXCEPTIONS,
                SwipeToolRegistry.getCachedApps(context));
        assertFalse(FloatingBubble.isAllowed(context));
    }
}
