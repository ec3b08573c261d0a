/*
 * Checks the advanced swipe settings screen. Each test opens a row, works its dialog, and reads
 * the result from SwipeSettingsStore, the row's hint text and the FloatingBubble windows on
 * screen. windowsOf, idle and installApp come from SwipeAdOverlayTest. The area dialog keeps live
 * corner previews in the activity's leftCornerOverlay and rightCornerOverlay, which are separate
 * from the corner triggers.
 */
package gesture.settings;

import static app.ads.swipe.SwipeAdOverlayTest.idle;
import static app.ads.swipe.SwipeAdOverlayTest.installApp;
import static app.ads.swipe.SwipeAdOverlayTest.windowsOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import app.ads.AppResources;
import app.ads.EncodedStrings;
import app.ads.FloatingBubble;
import app.ads.Level;
import app.ads.Mode;
import app.ads.SwipeSettingsStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSettingActivityTest {
    private Context context;
    private AdvancedSettingActivity activity;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Overlay permission is granted before the activity is built, so preview and trigger
        // windows can be added.
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(AdvancedSettingActivity.class).setup().get();
    }

    private Dialog openRow(int rowId) {
        activity.findViewById(rowId).performClick();
        // Lets 100 ms of main-looper time pass so the dialog shows, and getLatestDialog can then
        // return it.
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    private String hint(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int width(FloatingBubble bubble) {
        // The bubbles are window views, so their size sits in WindowManager.LayoutParams.
        return ((WindowManager.LayoutParams) bubble.getLayoutParams()).width;
    }

    @Test
    public void triggerMethodChoiceIsStoredAndSwitchesTheCornerTrigger() {
        // Choosing item 1, the second entry, makes the trigger method non-primary, writes the
        // secondary hint and disables the area row.
        shadowOf((AlertDialog) openRow(AppResources.id.swipe_advanced_setting_trigger_method)).clickOnItem(1);

        assertFalse(SwipeSettingsStore.isTriggerMethodPrimary());
        assertEquals(EncodedStrings.TRIGGER_METHOD_SECONDARY, hint(AppResources.id.swipe_advanced_setting_trigger_method_hint));
        assertFalse(activity.findViewById(AppResources.id.swipe_advanced_setting_active_area_position).isEnabled());
        // the choice turns swipe on; the tap trigger sits in the bottom-left corner
        FloatingBubble trigger = windowsOf(context, FloatingBubble.class).get(0);
        assertEquals(1, windowsOf(context, FloatingBubble.class).size());
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((WindowManager.LayoutParams) trigger.getLayoutParams()).gravity);
    }

    @Test
    public void areaDialogPreviewsCornersLiveAndStoresSizeAndCorners() {
        SwipeSettingsStore.setBoolSetting(true);
        Dialog dialog = openRow(AppResources.id.swipe_advanced_setting_active_area_position);
        // both corners are on: both previews show, at the stored size
        assertTrue(activity.leftCornerOverlay.isAttachedToWindow());
        assertTrue(activity.rightCornerOverlay.isAttachedToWindow());
        // Width of the left preview at the stored scale, read before the slider moves.
        int size = width(activity.leftCornerOverlay);

        ((SeekBar) dialog.findViewById(AppResources.id.swipe_area_scale)).setProgress(100);
        dialog.findViewById(AppResources.id.swipe_layout_position_bottom_right).performClick();
        idle(100);

        assertEquals(SwipeSettingsStore.getDefaultHigh(), SwipeSettingsStore.getScaleSetting(), 0.001);
        assertEquals(Mode.primary.getCode(), SwipeSettingsStore.getFlags());
        assertEquals(Math.round(size * 1.5f), width(activity.leftCornerOverlay));
        assertFalse(activity.rightCornerOverlay.isAttachedToWindow());
        // the corner trigger follows: only the bottom-left one, at the new size
        List<FloatingBubble> triggers = windowsOf(context, FloatingBubble.class);
        // The window list also holds the left preview, itself a FloatingBubble; removing it leaves
        // only the triggers.
        triggers.remove(activity.leftCornerOverlay);
        assertEquals(1, triggers.size());
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((WindowManager.LayoutParams) triggers.get(0).getLayoutParams()).gravity);
        assertEquals(Math.round(size * 1.5f), width(triggers.get(0)));

        // Closing the dialog detaches the preview, and the hint then shows the bottom-left
        // position.
        dialog.dismiss();
        idle(100);
        assertFalse(activity.leftCornerOverlay.isAttachedToWindow());
        assertEquals(EncodedStrings.POSITION_BOTTOM_LEFT, hint(AppResources.id.swipe_advanced_setting_active_area_position_hint));
    }

    @Test
    public void enabledForLevelAndExceptionAreStored() {
        // A package is installed first so the exception picker has an app to list.
        installApp(context, "com.example.game");
        Dialog dialog = openRow(AppResources.id.swipe_advanced_setting_enable_swipe_for);

        dialog.findViewById(AppResources.id.swipe_enable_swipe_for_add_exception).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        ListView list = panel.findViewById(AppResources.id.swipe_select_list);
        // Picks the first list entry and confirms with done before desktop only is chosen.
        shadowOf(list).performItemClick(0);
        panel.findViewById(AppResources.id.swipe_select_done).performClick();
        dialog.findViewById(AppResources.id.swipe_enable_swipe_for_desktop_only).performClick();
        idle(100);

        assertEquals(Level.low.getCode(), SwipeSettingsStore.getModeSetting());
        assertEquals(EncodedStrings.ENABLE_FOR_DESKTOP_ONLY, hint(AppResources.id.swipe_advanced_setting_enable_swipe_for_hint));
        // Exceptions are kept in the swipe prefs file as a JSON array of package names.
        assertEquals("[\"com.example.game\"]", context.getSharedPreferences(SwipeSettingsStore.PREFS_NAME, 0)
                .getString(SwipeSettingsStore.KEY_EXCEPTIONS, null));
    }
}
