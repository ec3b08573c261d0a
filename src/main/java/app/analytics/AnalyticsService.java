/*
 * Runs as a background intent service that takes analytics work from app components and uploads it
 * to configured server endpoints. Static `send*` helpers serialize a model into an intent extra
 * and start the service. `onHandleIntent` then routes each action on the worker thread to handlers
 * that either queue data in the event store or run a sync. Each sync first makes sure the stored
 * sync state matches the server, then sends session, event, snapshot and page data. Configuration,
 * the event store, the encoder and the last snapshot live in static fields shared across intents.
 * `onCreate` clears them when the application context changes.
 */
package app.analytics;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.Dispatcher;
import app.ads.EventTracker;
import app.ads.SyncRequest;
import app.ads.Event;
import app.ads.EventRecord;
import app.ads.EventBatch;
import app.ads.Attachment;
import app.ads.LazyEventBatch;
import app.ads.ConfigSnapshot2;
import app.ads.AnalyticsConfig;
import app.ads.EventMessage;
import app.ads.EventUpload;
import app.ads.PageEvent;
import app.ads.PropertyMap;
import app.ads.Property;
import app.ads.PropertyListMessage;
import app.ads.ServerResponse;
import app.ads.SyncState;
import app.ads.AnalyticsConstants;
import app.ads.PayloadEncoder;
import app.ads.JsonPayloadEncoder;
import app.ads.DatabaseHelper;
import app.ads.EventStore;
import app.ads.SqliteEventStore;
import app.ads.HttpUpload;
import app.ads.LazyHttpUpload;
import app.ads.UploadRequest;
import app.ads.AppUtils;
import app.ads.PayloadFactory;
import app.ads.TextUtils2;
import app.ads.ConfigLoader;
import app.ads.Persistable;
import app.ads.SerializationException;
import app.ads.Serializer;

import app.ads.Logger;
import app.ads.LoggerFactory;

/**
 * Work arrives as intents with package-prefixed actions. Shared state sits in static fields,
 * preferences and the event store. Several handlers declare checked exceptions, and
 * `onHandleIntent` catches and drops them.
 */
public class AnalyticsService extends IntentService {

    static final Logger logger = LoggerFactory.getLogger(AnalyticsService.class);
    public static final String extraPayloadKey = AnalyticsConstants.EXTRA_PAYLOAD;
    static final String prefsName = AnalyticsConstants.PREFS_NAME;
    static final String serverTimeKey = AnalyticsConstants.PREF_SERVER_TIME;
    static final String pageSyncKey = AnalyticsConstants.PREF_LAST_PAGE_SYNC;
    static final String configKey = AnalyticsConstants.PREF_CONFIG;
    static final String installTimeKey = AnalyticsConstants.PREF_INSTALL_TIME;
    static final String installReferrerKey = AnalyticsConstants.PREF_INSTALL_REFERRER;
    static final String referrerClickTimeKey = AnalyticsConstants.PREF_REFERRER_CLICK_TIME;
    static final String referrerInstallTimeKey = AnalyticsConstants.PREF_REFERRER_INSTALL_TIME;

    /**
     * Cached configuration, loaded lazily from preferences by `getConfig` and replaced by
     * `handleConfig`; null until a config has been sent or persisted.
     */
    static AnalyticsConfig config;
    static EventStore eventStore;
    static PayloadEncoder payloadEncoder;
    /**
     * Built once in `handleConfig` while null, so later config intents reuse the existing loader
     * instead of building another.
     */
    static ConfigLoader<Event> reporter;
    /**
     * Bound to the main looper, so the uptime checker and its rescheduling always run on the main
     * thread, not on the service worker thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Version code of the store package, looked up once per application state; `onCreate` uses it
     * to decide whether to query the install referrer.
     */
    private static Integer versionCode = null;

    final static Object lock = new Object();
    private static ConfigSnapshot2 lastSnapshot = null;
    /** The application the state above belongs to; a new one (a restart) starts without it. */
    private static Context stateOwner = null;
    static long processStartTime = SystemClock.elapsedRealtime();
    static long lastUptimeCheck = 0;
    static final UptimeChecker uptimeChecker = new UptimeChecker();
    /**
     * Self-rescheduling task. Each run fires an uptime-check intent when a context is set, then
     * posts itself again 60 000 ms later, so once started it repeats every minute for as long as
     * the main looper lives.
     */
    static class UptimeChecker implements Runnable {
        Context context;

        public void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            if(context != null) {
                AnalyticsService.sendUptimeCheck(context);
            }
            // Rescheduling happens even when no context is set, so the loop keeps running and
            // starts sending once `setContext` supplies one.
            mainHandler.postDelayed(this, 60000L);
        }
    }

    public AnalyticsService() {
        // The name passed to the superclass names the worker thread that handles intents one at a
        // time, in arrival order.
        super("AnalyticsService");
    }

    /**
     * Every action string is prefixed with the package name, so two apps using this service get
     * distinct actions; `onHandleIntent` compares against these same builders.
     */
    public static final String getInitAction(Context context) {
        return context.getPackageName() + ".analytics.INIT";
    }

    public static final String getCheckUptimeAction(Context context) {
        return context.getPackageName() + ".analytics.CHECK_PROCESS_UP_TIME";
    }

    public static final String getPropertyListAction(Context context) {
        return context.getPackageName() + ".analytics.SET_PROPERTY_LIST";
    }

    public static final String getSendEventAction(Context context) {
        return context.getPackageName() + ".analytics.SEND_EVENT";
    }

    public static final String getPageEventAction(Context context) {
        return context.getPackageName() + ".analytics.SEND_PAGE_EVENT";
    }

    public static final String getAttachmentAction(Context context) {
        return context.getPackageName() + ".analytics.SEND_ATTACHMENT";
    }

    public static final String getDebugSyncAction(Context context) {
        return context.getPackageName() + ".analytics.DEBUG_SYNC";
    }

    public static final String getConnectivityAction(Context context) {
        return context.getPackageName() + ".analytics.CONNECTIVITY_SYNC";
    }

    public static final String getReferrerAction(Context context) {
        return context.getPackageName() + ".analytics.REFERRER";
    }

    public static final String getScheduleSyncAction(Context context) {
        return context.getPackageName() + ".analytics.SCHEDULE_SYNC";
    }

    public static final String getScheduleSyncLazyAction(Context context) {
        return context.getPackageName() + ".analytics.SCHEDULE_SYNC_LAZY";
    }

    public static final String getConfigUpdatedAction(Context context) {
        return context.getPackageName() + ".analytics.ANALYTICS_CONFIG_UPDATED";
    }

    /**
     * Reads the serialized payload that `putModel` stored under `extraPayloadKey` and turns it
     * back into the requested model type; a null intent yields null.
     */
    public static <T extends Persistable> T parseFromIntent(Intent intent, Class<T> classOfT) {
        if(intent == null)
            return null;
        return Serializer.fromBytes(intent.getByteArrayExtra(extraPayloadKey), classOfT);
    }

    /**
     * Persists a model as a UTF-8 string of its serialized bytes under the given key. A null model
     * is ignored, and any failure is swallowed, so nothing is written.
     */
    static <T extends Persistable> void saveModel(Context context, String key, T model) {
        if(model == null)
            return;
        try {
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if(preferences != null) {
                // The bytes are turned into a string because preferences only store strings;
                // `loadModel` reverses this with the same UTF-8 charset.
                final String modelJson = new String(Serializer.toBytes(model), "utf-8");
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString(key, modelJson);
                edit.apply();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Returns the model stored under the key, or null when the key is missing or empty, or when
     * decoding throws for any reason.
     */
    static <T extends Persistable> T loadModel(Context context, String key, Class<T> classOfT) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            if(preferences != null) {
                String persisted = preferences.getString(key, null);
                if(persisted != null && !TextUtils2.isEmpty(persisted)) {
                    T model = Serializer.fromBytes(persisted.getBytes("utf-8"), classOfT);
                    return model;
                }
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    /**
     * Each `send*` helper builds an explicit intent for this service, sets its action, attaches
     * any payload and starts the service. An exception from `startService` is dropped, so the
     * caller gets no signal that the work was not queued.
     */
    public static void sendEventMessage(Context context, EventMessage message) {
        try {
            Intent serviceIntent = new Intent(context, AnalyticsService.class);
            serviceIntent.setAction(getSendEventAction(context));
            putModel(serviceIntent, message);
            context.startService(serviceIntent);
        } catch (Exception ignore) {
        }
    }

    public static void sendReferrer(Context context, String referrer) {
        try {
            Intent serviceIntent = new Intent(context, AnalyticsService.class);
            serviceIntent.setAction(getReferrerAction(context));
            serviceIntent.putExtra("referrer", referrer);
            context.startService(serviceIntent);
        } catch (Exception ignore) {
        }
    }

    public static void sendUptimeCheck(Context context) {
        try {
            Intent serviceIntent = new Intent(context, AnalyticsService.class);
            serviceIntent.setAction(getCheckUptimeAction(context));
            context.startService(serviceIntent);
        } catch (Exception ignore) {
        }
    }

    public static void sendPropertyList(Context context, PropertyListMessage propertyListMessage) {
        try {
            Intent serviceIntent = new Intent(context, AnalyticsService.class);
            serviceIntent.setAction(getPropertyListAction(context));
            putModel(serviceIntent, propertyListMessage);
            context.startService(serviceIntent);
        } catch (Exception ignore) {
        }
    }

    public static void sendDebugSync(Context context) {
        try {
            Intent serviceIntent = new Intent(context, AnalyticsService.class);
            serviceIntent.setAction(getDebugSyncAction(context));
            context.startService(serviceIntent);
        } catch (Exception ignore) {
        }
    }

    public static void sendConnectivitySync(Context context) {
        try {
            Intent serviceIntent = new Intent(context, AnalyticsService.class);
            serviceIntent.setAction(getConnectivityAction(context));
            context.startService(serviceIntent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Sending a config is what triggers `handleConfig`, which persists it, starts the uptime
     * checker and schedules both sync alarms.
     */
    public static void sendConfig(Context context, AnalyticsConfig analyticsConfig) {
        // signal the service to start intialising
        try {
            Intent serviceIntent = new Intent(context, AnalyticsService.class);
            serviceIntent.setAction(getInitAction(context));
            putModel(serviceIntent, analyticsConfig);
            context.startService(serviceIntent);
        } catch (Exception ignore) {
        }
    }

    public static void sendAttachment(Context context, Attachment attachment) {
        try {
            Intent serviceIntent = new Intent(context, AnalyticsService.class);
            serviceIntent.setAction(getAttachmentAction(context));
            putModel(serviceIntent, attachment);
            context.startService(serviceIntent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Attaches the extra only when serialization returns bytes; otherwise the intent carries no
     * payload, and `parseFromIntent` reads a missing extra.
     */
    public static void putModel(Intent intent, Persistable persistable) {
        byte[] payload = Serializer.toBytes(persistable);
        if(payload != null)
            intent.putExtra(extraPayloadKey, payload);
    }

    /**
     * First fire is 60 000 ms (one minute) after now, then it repeats every 1 800 000 ms (thirty
     * minutes) on the elapsed-realtime clock, waking the device.
     */
    public static void scheduleSyncAlarm(Context context) {
        try {
            Intent serviceIntent = new Intent(context, AnalyticsService.class);
            serviceIntent.setAction(getScheduleSyncAction(context));
            // Request code 0 is shared with the lazy alarm, but the actions differ, so the two
            // pending intents stay distinct. FLAG_UPDATE_CURRENT reuses a matching one.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager manager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            // Cancelling before setting replaces any earlier schedule, so repeated config intents
            // never stack duplicate alarms.
            manager.cancel(pendingIntent);
            manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60000L, 1800000L, pendingIntent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Same pattern as `scheduleSyncAlarm` with longer timings: first fire after 600 000 ms (ten
     * minutes), then every 21 600 000 ms (six hours).
     */
    public static void scheduleLazySyncAlarm(Context context) {
        try {
            Intent serviceIntent = new Intent(context, AnalyticsService.class);
            serviceIntent.setAction(getScheduleSyncLazyAction(context));
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager manager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            manager.cancel(pendingIntent);
            manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 600000L, 21600000L, pendingIntent);
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the cached config, or loads it from preferences and caches it. Returns null when
     * none was ever saved, and most sync paths stop early in that case.
     */
    static AnalyticsConfig getConfig(Context context) {
        if(config != null) {
            return config;
        } else {
            AnalyticsConfig loadedConfig = loadModel(context, configKey, AnalyticsConfig.class);
            if(loadedConfig == null) {
                return null;
            } else {
                config = loadedConfig;
                return config;
            }
        }
    }

    /**
     * Creates the SQLite-backed store over the "analytics.db" database on first use and reuses it
     * until `onCreate` clears it for a new application.
     */
    static EventStore getEventStore(Context context) {
        if(eventStore != null) {
            return eventStore;
        } else {
            eventStore = new SqliteEventStore(new DatabaseHelper(context, "analytics.db"));
            return eventStore;
        }
    }

    static PayloadEncoder getPayloadEncoder(Context context) {
        if(payloadEncoder != null) {
            return payloadEncoder;
        } else {
            payloadEncoder = new JsonPayloadEncoder();
            return payloadEncoder;
        }
    }

    /**
     * Missing keys default to the app's first install time, so interval checks count from install
     * until a value is written.
     */
    long getLongPref(String key) {
        return getSharedPreferences(prefsName, MODE_PRIVATE).getLong(key, AppUtils.getFirstInstallTime(this));
    }

    SharedPreferences getPrefs() {
        return getSharedPreferences(prefsName, MODE_PRIVATE);
    }

    void putLongPref(String key, long value) {
        SharedPreferences prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    /**
     * Returns whether `currentTime` minus the stored time (or the first install time) reaches the
     * given threshold. With an install at T and a threshold of 86 400 000, a call at T plus 25
     * hours returns true.
     */
    boolean isIntervalElapsed(String key, long currentTime, long inminutes) {
        SharedPreferences prefs = getSharedPreferences(prefsName, MODE_PRIVATE);
        final long lastUpdated = prefs.getLong(key, AppUtils.getFirstInstallTime(this));
        long elapsed = currentTime - lastUpdated;
        return elapsed >= (inminutes);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context identifies the running process state. When it differs from the
        // recorded owner, every cached static is dropped so nothing from an earlier application is
        // reused.
        if(stateOwner != getApplicationContext()) {
            stateOwner = getApplicationContext();
            config = null; eventStore = null; reporter = null; lastSnapshot = null; versionCode = null;
        }
        if(versionCode == null)
            versionCode = AppUtils.getPackageVersionCode(this, AnalyticsConstants.STORE_PACKAGE);
        // The install referrer is only queried when the store package's version code is at least
        // this value.
        if(versionCode >= 80837300) {
            // The query runs only until a referrer is stored, so after one success later service
            // creations skip the connection.
            if(TextUtils2.isEmpty(getPrefs().getString(installReferrerKey, null))) {
                try {
                    final InstallReferrerClient client = InstallReferrerClient.newBuilder(getApplicationContext()).build();
                    client.startConnection(new InstallReferrerStateListener() {
                        @Override
                        public void onInstallReferrerServiceDisconnected() {
                        }

                        @Override
                        public void onInstallReferrerSetupFinished(int responseCode) {
                            switch (responseCode) {
                                // Only an OK response stores anything: the referrer string plus
                                // click and install-begin timestamps, both in seconds. Other codes
                                // leave the prefs untouched, so the next `onCreate` tries again.
                                case InstallReferrerClient.InstallReferrerResponse.OK:
                                    try {
                                        ReferrerDetails details = client.getInstallReferrer();
                                        if (details != null) {
                                            getPrefs().edit()
                                                    .putString(installReferrerKey, details.getInstallReferrer())
                                                    .putLong(referrerClickTimeKey, details.getReferrerClickTimestampSeconds())
                                                    .putLong(referrerInstallTimeKey, details.getInstallBeginTimestampSeconds())
                                                    .apply();
                                        }
                                    } catch (Exception ignored) {}
                                    break;
                            }
                            // The client is ended after every response, whatever the code.
                            try {
                                client.endConnection();
                            } catch (Exception ignored) {}
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Exactly one handler runs per intent. Unknown actions and null intents do nothing, and
        // any exception from a handler is dropped so the next queued intent still runs.
        if(intent != null) {
            final String action = intent.getAction();
            try {
                if (getInitAction(this).equals(action)) {
                    // A missing or undecodable payload arrives as null, and each handler checks
                    // for null or hands it to the store.
                    handleConfig(parseFromIntent(intent, AnalyticsConfig.class));
                } else if (getPropertyListAction(this).equals(action)) {
                    handlePropertyList(parseFromIntent(intent, PropertyListMessage.class));
                } else if (getSendEventAction(this).equals(action)) {
                    handleEventMessage(parseFromIntent(intent, EventMessage.class));
                } else if (getPageEventAction(this).equals(action)) {
                    handlePageEvent(parseFromIntent(intent, PageEvent.class));
                } else if (getAttachmentAction(this).equals(action)) {
                    uploadAttachment(parseFromIntent(intent, Attachment.class));
                } else if (getDebugSyncAction(this).equals(action)) {
                    syncAll();
                } else if (getConnectivityAction(this).equals(action)) {
                    syncSessionData();
                } else if (getReferrerAction(this).equals(action)) {
                    handleReferrer(intent.getStringExtra("referrer"));
                } else if (getScheduleSyncAction(this).equals(action)) {
                    // Regular sync, scheduled every 30 minutes.
                    syncEventQueue();
                } else if (getScheduleSyncLazyAction(this).equals(action)) {
                    // Lazy sync, scheduled every 6 hours.
                    syncPageEvents();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Records the current time as install time only if none is stored, then re-dispatches the
     * config snapshot when a config is available.
     */
    private void handleReferrer(String referrer) {
        // set the install time if it's not already set
        setInstallTimeIfAbsent(System.currentTimeMillis());

        // trigger re-send of config snapshot update
        if(getConfig(this) != null) {
            // A snapshot is only dispatched if it differs from the last one held in memory.
            updateConfigSnapshot();
        }
    }

    /**
     * Starts the uptime checker even when the decoded config is null. The rest runs only for a
     * non-null config: cache and persist it, build the loader once, and schedule the alarms.
     */
    private void handleConfig(AnalyticsConfig config) {
        startUptimeChecker(this);
        if(config != null) {
            // Assigns the static field, so the new config is what `getConfig` returns for all
            // later intents in this process.
            this.config = config;
            saveModel(this, AnalyticsService.configKey, config);
            final Context appContext = this.getApplicationContext();
            try {
                if(reporter == null) {
                    // Loader errors go through the result listener to `EventTracker.track`, and
                    // failed loads are retried every 60 000 ms.
                    final ConfigLoader<Event> loader = new ConfigLoader.ConfigBuilder<>(this, Event.class, config.getProjectId(), config.getAppId(), AnalyticsConstants.LOADER_NAME, 47, "1.0.47")
                            .setListener(new ConfigLoader.ResultListener() {
                                @Override
                                public void onResult(String exception, Map<String, Object> errorParams) {
                                    EventTracker.track(exception, null, null, errorParams);
                                }
                            }).setRetryInterval(60000L).build();
                    // On each update the loader's cached `Event` is broadcast to the app, so
                    // receivers learn of a new value without polling the loader.
                    loader.addCallback(new ConfigLoader.UpdateCallback() {
                        @Override
                        public void onUpdate() {
                            final Event cached = loader.getCached();
                            if(cached != null) {
                                // this is a broadcast update that a new event type: Event has been received
                                broadcastEvent(appContext, cached);
                            }
                        }
                    });
                    // The update callback is registered before this call, so it is in place when
                    // the loader is built.
                    loader.build();
                    reporter = loader;
                }
            } finally {
                // Alarms are scheduled in `finally`, so a failure while building the loader still
                // leaves both periodic syncs running.
                scheduleSyncAlarm(this);
                scheduleLazySyncAlarm(this);
            }
        }
    }

    private void handleEventMessage(EventMessage message) throws SerializationException {
        // Events are only queued here; uploading happens later in `uploadEvents`, once a sync
        // action fires.
        getEventStore(this).addEventMessage(message);
    }

    private void handlePageEvent(PageEvent pageEvent) throws SerializationException {
        getEventStore(this).addPageEvent(pageEvent);
    }

    /**
     * Works on a copy of the stored property map and keeps the stored version as `compareWith`, so
     * the change check compares before and after. A property with a null value is removed, and one
     * with a null name is skipped. For example, a stored {a:1} plus a message holding (a, null)
     * and (b, 2) gives {b:2}, which is then saved.
     */
    private void handlePropertyList(PropertyListMessage propertyListMessage) throws JSONException, SerializationException {
        if(propertyListMessage != null) {
            EventStore eventStore = getEventStore(this);
            PropertyMap preparedMap = eventStore.getPropertyMap();
            if(preparedMap == null)
                preparedMap = new PropertyMap();
            final PropertyMap compareWith = preparedMap;
            // event properties
            preparedMap = new PropertyMap(preparedMap);
            {
                if(propertyListMessage.getProperties() != null && propertyListMessage.getCount() > 0) {
                    for (final Property property : propertyListMessage.getProperties()) {
                        if(property.getName() != null) {
                            if(property.getValue() != null) {
                                preparedMap.put(property.getName(), property.getValue());
                            } else if (preparedMap.getProperties() != null) {
                                preparedMap.getProperties().remove(property.getName());
                            }
                        }
                    }
                }
            }

            // Writing only on a real change avoids rewriting the store when a message repeats
            // values already held.
            if(!preparedMap.isSameAs(compareWith)) {
                eventStore.savePropertyMap(preparedMap);
            }
        }
    }

    private long getInstallTime(long defaultValue) {
        return getPrefs().getLong(installTimeKey, defaultValue);
    }

    private long getServerTime() {
        return getPrefs().getLong(serverTimeKey, 0);
    }

    /**
     * Stores the server's time when it is non-zero and differs from the saved value. Success means
     * status 0, and a null response counts as failure.
     */
    private boolean handleServerResponse(ServerResponse serverResponse) {
        if(serverResponse == null)
            return false;
        if(serverResponse.getServerTime() != 0 && serverResponse.getServerTime() != getServerTime()) {
            getPrefs().edit().putLong(serverTimeKey, serverResponse.getServerTime()).apply();
        }
        return serverResponse.getStatus() == 0;
    }

    private void setInstallTimeIfAbsent(long currentTime) {
        if (!getPrefs().contains(installTimeKey)) {
            getPrefs().edit().putLong(installTimeKey, currentTime).apply();
        }
    }

    /**
     * Runs at most once per 86 400 000 ms (24 hours). The range starts at the last recorded page
     * sync, or at first install time, and the new time is recorded only after the upload succeeds,
     * so a failure retries the same range next time.
     */
    private boolean shouldSyncPages() throws UnsupportedEncodingException, SerializationException {
        final long curTime = System.currentTimeMillis();
        if(isIntervalElapsed(pageSyncKey, curTime, 86400000L)) {
            // start sync
            if(syncEventsBetween(getLongPref(pageSyncKey), curTime)) {
                putLongPref(pageSyncKey, curTime);
                return true;
            }
        }
        return false;
    }

    static String[] getConfigKeys(Context context) {
        // Splits the comma-separated key list from the cached config, or from a default config
        // when none is cached. For example "a,b" gives ["a","b"].
        return (config == null || config.getConfigKeyList() == null) ?new AnalyticsConfig().getConfigKeyList().split(",") : config.getConfigKeyList().split(",");
    }

    // (Re)starts the periodic process up-time check on the main thread.
    private static void startUptimeChecker(Context context) {
        uptimeChecker.setContext(context.getApplicationContext());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mainHandler.removeCallbacks(uptimeChecker);
                mainHandler.post(uptimeChecker);
            }
        });
    }

    /**
     * Sends the device's sync state only when it differs from the last one saved, and saves the
     * new state only after the server reports success. Every sync routine stops when this returns
     * false, so later uploads wait until the state is accepted.
     */
    private boolean syncConfigState() throws UnsupportedEncodingException, SerializationException {
        final AnalyticsConfig config = getConfig(this);
        if(config == null) return false;
        EventStore eventStore = getEventStore(this);
        SyncState appState = eventStore.getSyncState();
        String referrer = getPrefs().getString(installReferrerKey, null);
        long referrerClickTime = getPrefs().getLong(referrerClickTimeKey, 0);
        long referrerInstallTime = getPrefs().getLong(referrerInstallTimeKey, 0);
        SyncState currentState = PayloadFactory.createSyncState(this, config.getAppId(), config.getAppVersion(), getConfigKeys(this), referrer, referrerClickTime, referrerInstallTime);
        // An unchanged state counts as success without any network call.
        if(currentState.isSameAs(appState)) {
            return true;
        }

        PayloadEncoder payloadEncoder = getPayloadEncoder(this);
        String idPayload = payloadEncoder.encode(currentState);

        HttpUpload uploadState = new HttpUpload(this, config, config.getBaseUrl() + config.getStatePath(), Dispatcher.getClient(this), config.getStateToken());
        ServerResponse defaultResponse = uploadState.upload(idPayload);
        boolean success = handleServerResponse(defaultResponse);
        if(!success) return false;
        eventStore.saveSyncState(currentState);
        return true;
    }

    /**
     * Sends the page events in the time range, merged with any batch left in the store. Returns
     * false without a config, when page sync is off, or when building the batch fails. Returns
     * true without uploading when the merged batch has no events and no payload.
     */
    private boolean syncEventsBetween(long from, long to) throws UnsupportedEncodingException, SerializationException {
        AnalyticsConfig config = getConfig(this);
        if(config == null)
            return false;
        if(!config.isPageSyncEnabled())
            return false;
        EventStore eventStore = getEventStore(this);
        EventBatch storedBatch = eventStore.getEventBatch();
        if (storedBatch == null)
            storedBatch = new EventBatch();

        EventBatch batch = PayloadFactory.createEventBatch(this, from, to);
        if(batch == null) return false;
        // The stored batch is merged into the newly built one, so data kept from earlier runs goes
        // up in the same request.
        PayloadFactory.mergeEventBatches(batch, storedBatch);
        if(batch.getCount() <= 0 && batch.getPayload() == null)
            return true;

        PayloadEncoder payloadEncoder = getPayloadEncoder(this);
        String pagePayload = payloadEncoder.encode(batch);

        HttpUpload upload = new HttpUpload(this, config, config.getBaseUrl() + config.getPagesPath(), Dispatcher.getClient(this), config.getPagesToken());
        ServerResponse response = upload.upload(pagePayload);
        boolean success = handleServerResponse(response);
        if(!success) return false;
        // After a successful upload the stored record is cleared and saved, so the same data is
        // not merged into the next batch.
        storedBatch.setRecord((EventRecord) null);
        eventStore.saveEventBatch(storedBatch);
        return true;
    }

    /**
     * The session is sent only once. After the server accepts it the store marks it synced, and
     * later calls return true at once. With no device id it returns false and sends nothing.
     */
    private boolean syncSessionState() throws UnsupportedEncodingException, NoSuchAlgorithmException, SerializationException {
        AnalyticsConfig config = getConfig(this);
        if(config == null)
            return false;
        EventStore eventStore = getEventStore(this);

        // look into the database
        if(eventStore.isSessionSynced()) {
            return true;
        }
        if(TextUtils2.isEmpty(AppUtils.getDeviceId(this))) {
            return false;
        }
        String referrer = getPrefs().getString(installReferrerKey, null);
        long clickTime = getPrefs().getLong(referrerClickTimeKey, 0);
        long installTime = getPrefs().getLong(referrerInstallTimeKey, 0);
        // When no install time is stored, the current time is used in the request but is not
        // saved.
        SyncRequest idMessage = PayloadFactory.createSyncRequest(this, getConfigKeys(this), getInstallTime(System.currentTimeMillis()), referrer, clickTime, installTime);
        PayloadEncoder payloadEncoder = getPayloadEncoder(this);
        String idPayload = payloadEncoder.encode(idMessage);

        HttpUpload uploadState = new HttpUpload(this, config, config.getBaseUrl() + config.getSessionPath(), Dispatcher.getClient(this), config.getSessionToken());
        ServerResponse defaultResponse = uploadState.upload(idPayload);

        boolean success = handleServerResponse(defaultResponse);
        if(!success) return false;
        eventStore.markSessionSynced();
        return true;
    }

    /**
     * Runs the full chain: the config-state gate, session, lazy and regular events, snapshot, then
     * page events from the last page sync up to now. This call does not update the stored
     * page-sync time, so the daily page sync still runs on its own schedule.
     */
    private void syncAll() throws UnsupportedEncodingException, NoSuchAlgorithmException, JSONException, SerializationException {
        if(getConfig(this) == null) return;
        if(!syncConfigState()) return;
        // upload session request first
        syncSessionState();

        // upload lazy events that have been recorded.
        uploadEventsLazy();
        uploadEvents();

        // upload the config snapshot.
        updateConfigSnapshot();

        syncEventsBetween(getLongPref(pageSyncKey), System.currentTimeMillis());
    }

    /**
     * Same chain as `syncAll` without the page-event step. Triggered by the connectivity action.
     */
    private void syncSessionData() throws UnsupportedEncodingException, NoSuchAlgorithmException, JSONException, SerializationException {
        if(getConfig(this) == null) return;
        if(!syncConfigState()) return;
        // upload session request first
        syncSessionState();

        // upload lazy events that have been recorded.
        uploadEventsLazy();
        uploadEvents();

        // upload the config snapshot.
        updateConfigSnapshot();
    }

    /**
     * Same chain as `syncSessionData`. Triggered by the regular repeating alarm.
     */
    private void syncEventQueue() throws UnsupportedEncodingException, NoSuchAlgorithmException, JSONException, SerializationException {
        if(getConfig(this) == null) return;
        if(!syncConfigState()) return;
        // upload session request first
        syncSessionState();

        // upload lazy events that have been recorded.
        uploadEventsLazy();
        uploadEvents();

        // upload the config snapshot.
        updateConfigSnapshot();
    }

    /**
     * Passes the config-state gate, sends the session, then runs the daily page-event check, which
     * decides for itself whether 24 hours have passed.
     */
    private void syncPageEvents() throws UnsupportedEncodingException, NoSuchAlgorithmException, SerializationException {
        if(getConfig(this) == null) return;
        if(!syncConfigState()) return;
        // upload session request first
        syncSessionState();

        shouldSyncPages();
    }

    /**
     * Builds a snapshot for the current app version (null without a config) and dispatches it as
     * an event only when it differs from the last one sent. Because `lastSnapshot` is reset for a
     * new application, the first call after that always dispatches.
     */
    private void updateConfigSnapshot() {
        AnalyticsConfig config = getConfig(this);
        // Config Snapshot.
        ConfigSnapshot2 m = PayloadFactory.createConfigSnapshot(this, config != null ? config.getAppVersion() : null);
        if (lastSnapshot == null || !lastSnapshot.isSameAs(m)) {
            JSONObject payload = Serializer.toJson(m);
            Dispatcher.getInstance(this).dispatch(PayloadFactory.createSnapshotEvent(payload));
            lastSnapshot = m;
        }
    }

    /**
     * Uploads queued events in chunks of up to 50 and deletes each chunk only after the server
     * accepts it. With 120 pending, it sends 50, 50 and 20, then finds none and returns true. On
     * the first rejected chunk it stops and returns false, and the rest stays queued.
     */
    private boolean uploadEvents() throws UnsupportedEncodingException, JSONException, SerializationException {
        AnalyticsConfig config = getConfig(this);
        if(config == null) return false;
        EventStore eventStore = getEventStore(this);
        PayloadEncoder payloadEncoder = getPayloadEncoder(this);
        HttpUpload upload = new HttpUpload(this, config, config.getBaseUrl() + config.getEventsPath(), Dispatcher.getClient(this), config.getEventsToken());
        int chunkSize = 50;

        EventUpload batch = PayloadFactory.createEventUpload(this);
        // Server time is read once before the loop, so every chunk carries the value known when
        // the upload began, even if a response updates it during the loop.
        batch.setServerTime(getServerTime());
	    while(true) {
            ArrayList<Long> storeIds = new ArrayList<>();
            // The store fills `storeIds` with the row ids of the events it returns, and those ids
            // are what get removed after a successful upload.
            List pendingEvents = eventStore.getPendingEvents(chunkSize, storeIds);
            if(pendingEvents == null || pendingEvents.size() <= 0)
                return true;
            Vector eventData = new Vector<>(pendingEvents);
            if(eventData == null || eventData.size() <= 0)
                return true;
            batch.setEvents(eventData);
            String eventPayload = payloadEncoder.encode(batch);
            ServerResponse defaultResponse = upload.upload(eventPayload);
            boolean success = handleServerResponse(defaultResponse);
            if (!success) break;
            eventStore.removeEvents(storeIds);
        }
        return false;
    }

    /**
     * Same chunked loop as `uploadEvents` for lazy events, with chunks of 10 through the lazy
     * uploader, which also takes a key. Each chunk carries the current sync state, built once
     * before the loop.
     */
    private boolean uploadEventsLazy() throws UnsupportedEncodingException, JSONException, SerializationException {
        AnalyticsConfig config = getConfig(this);
        if(config == null) return false;
        EventStore eventStore = getEventStore(this);
        PayloadEncoder payloadEncoder = getPayloadEncoder(this);
        UploadRequest upload = new LazyHttpUpload(this, config, config.getBaseUrl() + config.getLazyEventsPath(), config.getLazyEventsKey(), config.getLazyEventsToken());
        int chunkSize = 10;

        LazyEventBatch batch = new LazyEventBatch();
        String referrer = getPrefs().getString(installReferrerKey, null);
        long clickTime = getPrefs().getLong(referrerClickTimeKey, 0);
        long installTime = getPrefs().getLong(referrerInstallTimeKey, 0);
        batch.setSyncState(PayloadFactory.createSyncState(this, getConfig(this).getAppId(), getConfig(this).getAppVersion(), getConfigKeys(this), referrer, clickTime, installTime));
	    while(true) {
            ArrayList<Long> storeIds = new ArrayList<>();
            List pendingEvents = eventStore.getPendingLazyEvents(chunkSize, storeIds);
            if(pendingEvents == null || pendingEvents.size() <= 0)
                return true;
            Vector eventData = new Vector<>(pendingEvents);
            if(eventData == null || eventData.size() <= 0)
                return true;
            batch.setEvents(eventData);
            String eventPayload = payloadEncoder.encode(batch);
            ServerResponse defaultResponse = upload.upload(eventPayload);
            boolean success = handleServerResponse(defaultResponse);
            if (!success) break;
            eventStore.removeLazyEvents(storeIds);
        }
        return false;
    }

    /**
     * Attachments are only stored here; nothing in this service uploads them directly.
     */
    private void uploadAttachment(Attachment attachment) throws SerializationException {
        EventStore eventStore = getEventStore(this);
        eventStore.addAttachment(attachment);
    }

    /**
     * Sends the serialized event as a broadcast with the config-updated action. `setPackage`
     * limits delivery to receivers in this app's own package. Failures are swallowed.
     */
    public static void broadcastEvent(Context context, Event event) {
        try {
            Intent intent = new Intent(getConfigUpdatedAction(context));
            intent.putExtra(extraPayloadKey, Serializer.toBytes(event));
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception ignore) {
        }
    }


}
