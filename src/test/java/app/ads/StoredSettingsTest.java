/*
 * Checks that stored switches survive a simulated restart and that brightness percentages read
 * back unchanged. restartStores flushes pending SharedPreferences writes and then clears the
 * framework's in-process prefs cache by reflection, so the next read comes from disk. Each switch
 * is written through one setter and read back through a differently named getter, so the two must
 * use the same key in the same store.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.QueuedWork;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Each switch written under one name reads back under its pair once the prefs are reloaded from disk. */
    @Test
    public void switchesReadBackThroughTheirPairAfterRestart() throws Exception {
        // The service switch is written through setServiceEnabled and read back through isPaused.
        LockSdk.getInstance().setServiceEnabled(true);
        CallEndSdk.getInstance().setUsingCallEnd(true);
        SwipeSettingsStore.setBoolSetting(true);
        restartStores();
        assertTrue(LockSdk.getInstance().isPaused());
        assertTrue(CallEndSdk.getInstance().isUsingCallEnd());
        assertTrue(SwipeSettingsStore.isFlagA());

        LockSdk.getInstance().setServiceEnabled(false);
        CallEndSdk.getInstance().setUsingCallEnd(false);
        SwipeSettingsStore.setBoolSetting(false);
        restartStores();
        assertFalse(LockSdk.getInstance().isPaused());
        assertFalse(CallEndSdk.getInstance().isUsingCallEnd());
        assertFalse(SwipeSettingsStore.isFlagA());
    }

    /** MainActivity saves the brightness percent, dims, and later restores what it saved. */
    @Test
    public void brightnessPercentReadsBack() {
        ContentResolver resolver = app.getContentResolver();
        // Every percent from 0 to 100 inclusive must round-trip exactly, so no step may be lost
        // when a percent is converted to the stored brightness and back.
        for (int percent = 0; percent <= 100; percent++) {
            DeviceUtils3.setScreenBrightness(resolver, percent);
            assertEquals(percent, DeviceUtils3.getScreenBrightness(resolver));
        }
    }

    /** Writes pending prefs to disk and drops the process's cached prefs, as a restart would. */
    private void restartStores() throws Exception {
        SharedPreferences before = app.getSharedPreferences(LockSdk.PREFS_NAME, Context.MODE_PRIVATE);
        // Blocks until the writes queued by apply() are on disk; without it the reload could miss
        // them.
        QueuedWork.waitToFinish();
        Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
        cache.setAccessible(true);
        // The cache is a static field, so it is set on a null receiver.
        cache.set(null, null);
        // A new instance proves that the cache was dropped and the prefs were loaded again.
        assertNotSame(before, app.getSharedPreferences(LockSdk.PREFS_NAME, Context.MODE_PRIVATE));
    }
}
