package app.ads;

import static app.ads.swipe.SwipeAdOverlayTest.idle;
import static app.ads.swipe.SwipeAdOverlayTest.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.ListView;

import gesture.settings.AdvancedSettingActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The stepping tools: each tap goes to the next step and wraps after the last; the installed apps. */
@RunWith(RobolectricTestRunner.class)
public class SwipeToolRegistryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    private void tapTool(String id) {
        SwipeToolRegistry.performAction(context, SwipeToolRegistry.findById(SwipeToolRegistry.getCachedTools(context), id), null);
    }

    @Test
    public void steppingToolsGoToTheNextStepAndWrap() {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        tapTool(SwipeToolRegistry.toolBrightness);
        assertEquals(170, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        tapTool(SwipeToolRegistry.toolBrightness);
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));

        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 86400000);
        tapTool(SwipeToolRegistry.toolScreenTimeout);
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tapTool(SwipeToolRegistry.toolRingerMode);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        tapTool(SwipeToolRegistry.toolRingerMode);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        tapTool(SwipeToolRegistry.toolRingerMode);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        tapTool(SwipeToolRegistry.toolMusicVolume);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tapTool(SwipeToolRegistry.toolMusicVolume);
        assertEquals(Math.round(0.33f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** The apps the exception chooser of the advanced swipe settings offers. */
    private static List<String> chooserApps(AdvancedSettingActivity screen) {
        screen.findViewById(AppResources.id.swipe_advanced_setting_enable_swipe_for).performClick();
        idle(100);
        Dialog levels = ShadowDialog.getLatestDialog();
        levels.findViewById(AppResources.id.swipe_enable_swipe_for_add_exception).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView list = chooser.findViewById(AppResources.id.swipe_select_list);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            labels.add(String.valueOf(list.getItemAtPosition(i)));
        }
        chooser.dismiss();
        levels.dismiss();
        idle(100);
        return labels;
    }

    @Test
    public void installedAppJoinsTheChooserAndRemovedAppLeavesIt() {
        AdvancedSettingActivity screen = Robolectric.buildActivity(AdvancedSettingActivity.class).setup().get();
        assertFalse(chooserApps(screen).contains("com.example.notes"));

        installApp(context, "com.example.notes");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        idle(100);
        assertTrue(chooserApps(screen).contains("com.example.notes"));

        shadowOf(context.getPackageManager()).removePackage("com.example.notes");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes")));
        idle(100);
        assertFalse(chooserApps(screen).contains("com.example.notes"));
    }
}
