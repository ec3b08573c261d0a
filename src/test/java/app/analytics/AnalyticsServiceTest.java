package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import analyticsserver.AnalyticsBackend;
import app.ads.AnalyticsConfig;
import app.ads.AnalyticsConstants;
import app.ads.ConfigSnapshot2;
import app.ads.EventMessage;
import app.ads.EventTracker;
import app.ads.LockSdk;
import app.ads.PayloadFactory;
import app.ads.PropertyListMessage;
import app.ads.Serializer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AnalyticsBackend backend;

    @After
    public void stopBackend() {
        if (backend != null)
            backend.close();
    }

    @Test
    public void reportListenerEventEndsAsRowInStore() throws Exception {
        LockSdk.getReportListener().report("lock_clean_show", "status", 3L);
        runStartedIntents();

        JSONObject row = pendingEvents().get("lock_clean_show");
        assertNotNull(row);
        assertEquals("status", row.getString("key"));
        assertEquals(3L, row.getLong("value"));
    }

    @Test
    public void syncUploadsPendingEventsAndKeepsThemOnErrorOrServerDown() throws Exception {
        backend = AnalyticsBackend.start();
        backend.setServerTime(1234L);
        AnalyticsService.sendConfig(app, backend.config());
        EventTracker.track("first", null, null, null);
        runStartedIntents();

        fireSyncAlarm();
        List<AnalyticsBackend.Upload> uploads = backend.getUploads(AnalyticsBackend.PATH_EVENTS);
        assertEquals(1, uploads.size());
        assertEquals("events-token", uploads.get(0).token);
        assertTrue(uploads.get(0).body.contains("\"first\""));
        assertFalse(pendingEvents().containsKey("first"));

        backend.setStatus(1);
        EventTracker.track("second", null, null, null);
        runStartedIntents();
        fireSyncAlarm();
        uploads = backend.getUploads(AnalyticsBackend.PATH_EVENTS);
        assertEquals(2, uploads.size());
        // The server time of the first answer is stored and sent with the next upload.
        assertEquals(1234L, new JSONObject(uploads.get(1).body).getLong("serverTime"));
        assertTrue(pendingEvents().containsKey("second"));

        backend.close();
        fireSyncAlarm();
        assertTrue(pendingEvents().containsKey("second"));
    }

    @Test
    public void propertiesAndConfigSnapshotAreSavedAndReadBack() throws Exception {
        AnalyticsService.sendPropertyList(app, properties("{'properties':[{'name':'a','value':'1'},{'name':'b','value':'2'}]}"));
        // A property without a value removes the stored one.
        AnalyticsService.sendPropertyList(app, properties("{'properties':[{'name':'a'},{'name':'c','value':'3'}]}"));
        AnalyticsService.sendConfig(app, Serializer.fromJson(new JSONObject("{'appVersion':'7'}"), AnalyticsConfig.class));
        // The referrer broadcast re-sends the config snapshot; an unchanged one is not sent twice.
        AnalyticsService.sendReferrer(app, "utm_source=test");
        AnalyticsService.sendReferrer(app, "utm_source=test");
        runStartedIntents();

        Map<String, String> expected = new HashMap<>();
        expected.put("b", "2");
        expected.put("c", "3");
        assertEquals(expected, AnalyticsService.getEventStore(app).getPropertyMap().getProperties());
        assertEquals("7", AnalyticsService.loadModel(app, AnalyticsConstants.PREF_CONFIG, AnalyticsConfig.class).getAppVersion());
        int snapshots = 0;
        for (EventMessage event : AnalyticsService.getEventStore(app).getPendingEvents(100, new ArrayList<Long>())) {
            JSONObject row = Serializer.toJson(event);
            if (AnalyticsConstants.EVENT_CONFIG_SNAPSHOT.equals(row.getString("name"))) {
                snapshots++;
                ConfigSnapshot2 snapshot = Serializer.fromJson(new JSONObject(row.getString("params")), ConfigSnapshot2.class);
                assertTrue(snapshot.isSameAs(PayloadFactory.createConfigSnapshot(app, "7")));
            }
        }
        assertEquals(1, snapshots);
    }

    @Test
    public void referrerPathCompletesWhenReferrerServiceIsUnavailable() {
        PackageInfo store = new PackageInfo();
        store.packageName = AnalyticsConstants.STORE_PACKAGE;
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);

        AnalyticsService.sendReferrer(app, "utm_source=test");
        runStartedIntents();

        SharedPreferences prefs = app.getSharedPreferences(AnalyticsConstants.PREFS_NAME, Context.MODE_PRIVATE);
        assertFalse(prefs.contains(AnalyticsConstants.PREF_INSTALL_REFERRER));
        assertTrue(prefs.contains(AnalyticsConstants.PREF_INSTALL_TIME));
    }

    /** Hands each AnalyticsService intent started so far to a new service, as the platform would. */
    public static void runStartedIntents() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (AnalyticsService.class.getName().equals(intent.getComponent().getClassName())) {
                ServiceController<AnalyticsService> controller = Robolectric.buildService(AnalyticsService.class, intent).create();
                controller.get().onHandleIntent(intent);
                controller.destroy();
            }
        }
    }

    /** Fires the 30-minute sync alarm that the config scheduled (its intent must be immutable). */
    private void fireSyncAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (AnalyticsService.getScheduleSyncAction(app).equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                assertTrue(shadowOf(alarm.operation).isImmutable());
                alarms.fireAlarm(alarm);
                runStartedIntents();
                return;
            }
        }
        throw new AssertionError("no sync alarm");
    }

    /** The stored events by name, each as its JSON. */
    private Map<String, JSONObject> pendingEvents() throws Exception {
        Map<String, JSONObject> events = new HashMap<>();
        for (EventMessage event : AnalyticsService.getEventStore(app).getPendingEvents(100, new ArrayList<Long>())) {
            JSONObject row = Serializer.toJson(event);
            events.put(row.getString("name"), row);
        }
        return events;
    }

    private static PropertyListMessage properties(String json) throws Exception {
        return Serializer.fromJson(new JSONObject(json), PropertyListMessage.class);
    }
}
