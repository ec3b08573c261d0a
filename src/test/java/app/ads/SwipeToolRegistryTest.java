/*
 * Checks that tapping each stepping tool in SwipeToolRegistry moves its system setting to the next
 * step and wraps to the first step after the last. Each tap looks the tool up by id in the cached
 * tool list and runs its action. The test then reads the setting back from Settings.System or
 * AudioManager.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stepping tools: each tap goes to the next step and wraps after the last. */
@RunWith(RobolectricTestRunner.class)
public class SwipeToolRegistryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    /**
     * Finds the tool by id in the cached list for this context and runs its action, passing null
     * as the last argument.
     */
    private void tapTool(String id) {
        SwipeToolRegistry.performAction(context, SwipeToolRegistry.findById(SwipeToolRegistry.getCachedTools(context), id), null);
    }

    @Test
    public void steppingToolsGoToTheNextStepAndWrap() {
        // From 100 the next brightness step is 170, and the tap also leaves the brightness mode
        // set to manual.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        tapTool(SwipeToolRegistry.toolBrightness);
        assertEquals(170, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // 255, the top of the setting's range, lies past the last step, so the tap wraps to 0.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        tapTool(SwipeToolRegistry.toolBrightness);
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));

        // The timeout is in milliseconds, so 86400000 is one day; from there the next tap wraps to
        // 30 s.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 86400000);
        tapTool(SwipeToolRegistry.toolScreenTimeout);
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The ringer cycles normal, vibrate, silent and back to normal, one step per tap.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        tapTool(SwipeToolRegistry.toolRingerMode);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        tapTool(SwipeToolRegistry.toolRingerMode);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        tapTool(SwipeToolRegistry.toolRingerMode);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // At the maximum music volume the next tap wraps to 0, and the step after 0 is a third of
        // the maximum, rounded: with a maximum of 15 that is Math.round(4.95) = 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        tapTool(SwipeToolRegistry.toolMusicVolume);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        tapTool(SwipeToolRegistry.toolMusicVolume);
        assertEquals(Math.round(0.33f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
