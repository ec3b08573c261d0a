/*
 * Drives the swipe overlay end to end on a 360×640 dp screen. A swipe out of the corner window
 * (FloatingBubble) adds a SwipeAdOverlay window, whose rotary pager holds a tools page, a
 * recent-apps page and a third page. Helpers read the windows added to the shadow WindowManager,
 * send MotionEvents to the overlay root at window coordinates of a chosen item, and advance the
 * main looper clock so posted work runs. Tests cover the pages and the ad, tool taps and their
 * icon levels, the torch panel, the ways the overlay closes, editing and saving the tools page,
 * and turning the wheel.
 */
package app.ads.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AppResources;
import app.ads.FloatingBubble;
import app.ads.Mode;
import app.ads.SwipeItemView;
import app.ads.SwipeSettingsStore;
import app.ads.SwipeToolRegistry;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import ouspn.lq.lgq.wkp.RotaryPager;

/** The swipe overlay as a phone-sized screen shows it, opened by a swipe on its corner window. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SwipeAdOverlayTest {
    /**
     * The tools page order expected when nothing has been saved; the edit test derives its
     * expected list from it.
     */
    private static final List<String> DEFAULT_TOOLS = Arrays.asList(SwipeToolRegistry.toolBrightness,
            SwipeToolRegistry.toolRingerMode, SwipeToolRegistry.toolMusicVolume, SwipeToolRegistry.toolCamera,
            SwipeToolRegistry.toolRotation, SwipeToolRegistry.toolFlashlight, SwipeToolRegistry.toolWifi,
            SwipeToolRegistry.toolMobileData, SwipeToolRegistry.toolSwipeSetting);
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Reports the draw-over-other-apps permission as granted for every test, since the corner
        // and overlay are separate windows.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Collects the views added to the shadow WindowManager that are instances of cls, in the order
     * the shadow returns them.
     */
    public static <T> List<T> windowsOf(Context context, Class<T> cls) {
        List<T> result = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (cls.isInstance(view)) {
                result.add(cls.cast(view));
            }
        }
        return result;
    }

    public static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same, and the event is recycled once dispatched because
        // MotionEvent.obtain takes it from a pool.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs each task that falls due in that
        // span, such as delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Swipes out of the single corner window and returns the overlay it opened (or null). */
    public static SwipeAdOverlay swipeCorner(Context context) {
        // Takes the first corner window; the first test checks that exactly one exists.
        FloatingBubble bubble = windowsOf(context, FloatingBubble.class).get(0);
        // A drag from (40, 40) to (5, 5) in the bubble's own coordinates, with no up event, is the
        // swipe; the 600 ms idle lets the overlay's posted work run before the windows are read.
        touch(bubble, MotionEvent.ACTION_DOWN, 40, 40);
        touch(bubble, MotionEvent.ACTION_MOVE, 5, 5);
        idle(600);
        List<SwipeAdOverlay> overlays = windowsOf(context, SwipeAdOverlay.class);
        // Null when the swipe added no overlay window.
        return overlays.isEmpty() ? null : overlays.get(0);
    }

    private SwipeAdOverlay open() {
        // Set once before the first swipe; later swipes in the same test go through swipeCorner
        // without setting it again.
        SwipeSettingsStore.setBoolSetting(true);
        return swipeCorner(context);
    }

    private static ViewGroup page(SwipeAdOverlay overlay, int index) {
        // The pager's children are its pages: index 0 holds the tools, 1 the recent apps and 2 the
        // add slot, as the first test asserts.
        return (ViewGroup) ((ViewGroup) overlay.findViewById(AppResources.id.swipe_pager)).getChildAt(index);
    }

    private static List<String> ids(ViewGroup page) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            // Each child is a SwipeItemView whose app info's package name is a tool id on the
            // tools page, a package name on the apps page, and "system:add" for the add slot.
            ids.add(((SwipeItemView) page.getChildAt(i)).getAppInfo().getPackageName());
        }
        return ids;
    }

    private static SwipeItemView item(SwipeAdOverlay overlay, String id) {
        ViewGroup tools = page(overlay, 0);
        for (int i = 0; i < tools.getChildCount(); i++) {
            SwipeItemView item = (SwipeItemView) tools.getChildAt(i);
            if (id.equals(item.getAppInfo().getPackageName())) {
                return item;
            }
        }
        // The missing id becomes the failure message.
        throw new AssertionError(id);
    }

    private static int level(SwipeItemView item) {
        // The icon is the item's first child; its drawable level carries the tool's state, 0 for
        // off and 1 for on in the rotation and torch tests.
        return ((ImageView) item.getChildAt(0)).getDrawable().getLevel();
    }

    /** Presses the overlay (the window's root) at the point (dx, dy) of the view's box. */
    private static void press(SwipeAdOverlay overlay, View view, int action, int dx, int dy) {
        // Offsets are relative to the view's top-left corner; adding the view's position in the
        // window turns them into coordinates on the overlay root, which then routes the event as a
        // real touch would.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(overlay, action, at[0] + dx, at[1] + dy);
    }

    private static void tap(SwipeAdOverlay overlay, View view) {
        // Down and up at the view's centre, then 300 ms for the tap's effects to run.
        press(overlay, view, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2);
        press(overlay, view, MotionEvent.ACTION_UP, view.getWidth() / 2, view.getHeight() / 2);
        idle(300);
    }

    /** Installs an app with a launcher activity. */
    public static void installApp(Context context, String pkg) {
        // Registers a Main activity under the package with a MAIN/LAUNCHER filter, so queries for
        // launchable apps find it.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void swipeFromConfiguredCornerOpensOverlayWithToolsRecentAppsAndAd() {
        // Two apps are installed but only notes gets usage stats, last used a minute ago, so the
        // recent-apps page must list notes alone.
        installApp(context, "com.example.notes");
        installApp(context, "com.example.unused");
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.notes").setFirstTimeStamp(now - 3600000).setLastTimeStamp(now - 60000)
                .setLastTimeUsed(now - 60000).build());
        // Storing Mode.secondary's code as the int setting goes with the bottom-right corner
        // asserted below.
        SwipeSettingsStore.setIntSetting(Mode.secondary.getCode());

        SwipeAdOverlay overlay = open();

        List<FloatingBubble> corners = windowsOf(context, FloatingBubble.class);
        assertEquals(1, corners.size());
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, ((WindowManager.LayoutParams) corners.get(0).getLayoutParams()).gravity);
        assertTrue(overlay.isAttachedToWindow());
        // the wheel opens on the side of the corner it came from
        int[] wheel = new int[2];
        overlay.findViewById(AppResources.id.swipe_container).getLocationInWindow(wheel);
        // A positive x means the wheel does not start at the left edge.
        assertTrue(wheel[0] > 0);
        assertEquals(DEFAULT_TOOLS, ids(page(overlay, 0)));
        assertEquals(Arrays.asList("com.example.notes"), ids(page(overlay, 1)));
        // The third page holds only the add slot.
        assertEquals(Arrays.asList("system:add"), ids(page(overlay, 2)));
        ViewGroup ad = overlay.findViewById(AppResources.id.swipe_ad_container);
        // One ad view is placed in the container, and its title must have text.
        assertEquals(1, ad.getChildCount());
        assertFalse(((TextView) ad.findViewById(AppResources.id.swipe_ad_title_text)).getText().toString().isEmpty());
    }

    @Test
    public void toolFlipsItsSystemSettingAndItsIconFollows() {
        // Auto-rotation starts off so the tap can be seen turning it on.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        SwipeAdOverlay overlay = open();
        SwipeItemView rotation = item(overlay, SwipeToolRegistry.toolRotation);
        assertEquals(0, level(rotation));

        tap(overlay, rotation);

        assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals(1, level(rotation));
        // A tool tap leaves the overlay open.
        assertTrue(overlay.isAttachedToWindow());
    }

    @Test
    public void torchToolShowsTorchPanelAndTurnsTorchOn() throws Exception {
        // A single camera "0" that reports a flash unit, so the torch tool has a torch to switch.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", characteristics);
        SwipeAdOverlay overlay = open();
        SwipeItemView torch = item(overlay, SwipeToolRegistry.toolFlashlight);

        tap(overlay, torch);

        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(overlay.getTorchPanel().isShowing());
        assertEquals(1, level(torch));
    }

    @Test
    public void backHomeAndAdClickCloseTheOverlay() {
        SwipeAdOverlay overlay = open();
        // Back acts on key up; each close is given 600 ms before the window is checked.
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(600);
        assertFalse(overlay.isAttachedToWindow());

        // The corner window stays after the overlay closes, so each close path is tested on a
        // freshly swiped overlay.
        overlay = swipeCorner(context);
        // Home is delivered as ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey", which also
        // closes the overlay.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(600);
        assertFalse(overlay.isAttachedToWindow());

        overlay = swipeCorner(context);
        // A tap on the ad's call-to-action closes the overlay and leaves no overlay window behind.
        tap(overlay, overlay.findViewById(AppResources.id.swipe_ad_call_to_action_text));
        idle(600);
        assertFalse(overlay.isAttachedToWindow());
        assertTrue(windowsOf(context, SwipeAdOverlay.class).isEmpty());
    }

    @Test
    public void editedToolsPageIsSavedAndComesBack() {
        SwipeAdOverlay overlay = open();
        SwipeItemView brightness = item(overlay, SwipeToolRegistry.toolBrightness);
        SwipeItemView ringer = item(overlay, SwipeToolRegistry.toolRingerMode);
        // Half the width is used for both x and y, which puts the touch at the centre only while
        // items are square.
        int half = brightness.getWidth() / 2;

        // long press: edit mode
        press(overlay, brightness, MotionEvent.ACTION_DOWN, half, half);
        // Holding 100 ms past the long-press timeout puts the page in edit mode.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        press(overlay, brightness, MotionEvent.ACTION_UP, half, half);
        // drag brightness onto ringer: they swap
        press(overlay, brightness, MotionEvent.ACTION_DOWN, half, half);
        press(overlay, ringer, MotionEvent.ACTION_MOVE, half, half);
        idle(300);
        press(overlay, ringer, MotionEvent.ACTION_UP, half, half);
        idle(300);
        // The order is saved in the app's preferences as a JSON array of tool ids under
        // RotaryPager.KEY_TOOLS; only its start is checked.
        assertTrue(context.getSharedPreferences(SwipeSettingsStore.PREFS_NAME, 0).getString(RotaryPager.KEY_TOOLS, "")
                .startsWith("[\"" + SwipeToolRegistry.toolRingerMode + "\",\"" + SwipeToolRegistry.toolBrightness + "\","));
        // a tap on the volume tool's delete badge removes it
        SwipeItemView volume = item(overlay, SwipeToolRegistry.toolMusicVolume);
        // The delete badge sits at the item's top-right corner, 4 px in from each edge.
        press(overlay, volume, MotionEvent.ACTION_DOWN, volume.getWidth() - 4, 4);
        press(overlay, volume, MotionEvent.ACTION_UP, volume.getWidth() - 4, 4);
        idle(300);

        // Music volume sits at index 2, so after its removal indexes 0 and 1 still hold brightness
        // and ringer, which are then swapped; the page in edit mode also ends with the add slot.
        List<String> edited = new ArrayList<>(DEFAULT_TOOLS);
        edited.remove(SwipeToolRegistry.toolMusicVolume);
        edited.set(0, SwipeToolRegistry.toolRingerMode);
        edited.set(1, SwipeToolRegistry.toolBrightness);
        List<String> shown = new ArrayList<>(edited);
        shown.add("system:add");
        assertEquals(shown, ids(page(overlay, 0)));

        // Back leaves edit mode, the next closes; opened again, the page comes back as edited
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        overlay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(600);
        overlay = swipeCorner(context);
        assertEquals(shown, ids(page(overlay, 0)));
    }

    @Test
    public void dragAcrossTheWheelTurnsToTheNextPageAndWrapsAround() {
        SwipeAdOverlay overlay = open();
        RotaryPager pager = overlay.findViewById(AppResources.id.swipe_pager);
        ViewGroup indicator = overlay.findViewById(AppResources.id.swipe_indicator);
        // The touch y values below are measured up from the overlay's bottom edge.
        int bottom = overlay.getHeight();
        // Three turns run the pages 1, 2 and back to 0, so turn % 3 is the expected page; after
        // 400 ms that page must stand upright within half a degree and its indicator dot must be
        // selected.
        for (int turn = 1; turn <= 3; turn++) {
            // between the inner and the outer ring of items, from near upright towards the right
            touch(overlay, MotionEvent.ACTION_DOWN, 30, bottom - 167);
            touch(overlay, MotionEvent.ACTION_MOVE, 100, bottom - 140);
            touch(overlay, MotionEvent.ACTION_UP, 160, bottom - 58);
            idle(400);
            assertEquals(turn % 3, pager.getPage());
            assertEquals(0f, page(overlay, turn % 3).getRotation(), 0.5f);
            assertTrue(indicator.getChildAt(turn % 3).isSelected());
        }
    }
}
