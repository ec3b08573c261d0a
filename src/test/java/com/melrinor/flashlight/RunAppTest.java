package com.melrinor.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import analyticsserver.AnalyticsBackend;
import app.ads.AnalyticsConstants;
import app.analytics.AnalyticsService;
import app.analytics.AnalyticsServiceTest;
import com.bright.flashlight.free.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Runs the app from its launcher, as the README's start command does: the first run agrees on the
 * consent screen, the next run goes through the splash; it prints the screen in front and its
 * texts. The app's analytics go to the backend stand-in, which the run starts and points the
 * app's base-URL setting at before the launch.
 */
@RunWith(RobolectricTestRunner.class)
public class RunAppTest {
    private static AnalyticsBackend backend;
    private final List<String> chain = new ArrayList<>();

    @BeforeClass
    public static void startAnalyticsBackend() throws Exception {
        backend = AnalyticsBackend.start();
        System.setProperty(FlashlightApp.ANALYTICS_BASE_URL, backend.getBaseUrl());
    }

    @AfterClass
    public static void stopAnalyticsBackend() {
        System.clearProperty(FlashlightApp.ANALYTICS_BASE_URL);
        backend.close();
    }

    @Test
    public void launcherOpensMainScreen() throws Exception {
        // The first run stops at the consent screen; agreeing opens the main screen.
        Activity first = launch();
        first.findViewById(R.id.e1).performClick();
        follow(first);
        assertEquals("[HideIconActivity, OpenNowActivity, MainActivity]", chain.toString());

        chain.clear();
        Activity screen = launch();
        System.out.println(String.join(" > ", chain));
        print(screen.getWindow().getDecorView());
        assertEquals("[HideIconActivity, OpenNowActivity, StartActivity, MainActivity]", chain.toString());
    }

    @Test
    public void launchedAppUploadsItsOwnEventsToTheBackend() throws Exception {
        Activity first = launch();
        first.findViewById(R.id.e1).performClick();
        // The main screen's ad panel: its ad events are the app's own.
        follow(first).findViewById(R.id.fs).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        AnalyticsServiceTest.runStartedIntents();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(AnalyticsConstants.PREFS_NAME, Context.MODE_PRIVATE)
                .contains(AnalyticsConstants.PREF_CONFIG));

        // The config scheduled the 30-minute events sync.
        List<String> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            alarms.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        assertTrue(alarms.contains(AnalyticsService.getScheduleSyncAction(RuntimeEnvironment.getApplication())));

        // Connectivity that returns asks for a sync, which uploads the stored events.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        AnalyticsServiceTest.runStartedIntents();
        List<AnalyticsBackend.Upload> uploads = backend.getUploads(AnalyticsBackend.PATH_EVENTS);
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).body.contains("_chain_show"));
    }

    /** Starts the MAIN/LAUNCHER activity the manifest declares and follows the screens it opens. */
    private Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        return start(intent.setClassName(info.packageName, info.name));
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        chain.add(type.getSimpleName());
        return follow(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Lets the main looper run (through the splash), then opens the next screen if one was started. */
    private Activity follow(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A system page (the overlay permission that agreeing asks for) is not the app's screen.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? activity : start(next);
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
