package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the latest value of one remote config (a struct of type T) in a preference file named
 * after the loader, and tells its callbacks when a value is there. No fetch endpoint is known, so
 * values come only from the cache.
 */
public class ConfigLoader<T extends Persistable> {
    static final String KEY_CACHED = "cached";
    static final String EVENT_LOAD_ERROR = "config_loader_error";

    /** Receives the loader's error reports: an event name and its params. */
    public interface ResultListener {
        void onResult(String event, Map<String, Object> params);
    }

    public interface UpdateCallback {
        void onUpdate();
    }

    private final Context context;
    private final ConfigBuilder<T> config;
    private final List<UpdateCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile T cached;

    ConfigLoader(ConfigBuilder<T> builder) {
        this.context = builder.context.getApplicationContext();
        this.config = builder;
    }

    public void addCallback(UpdateCallback callback) {
        callbacks.add(callback);
    }

    public T getCached() {
        return cached;
    }

    /**
     * Starts the loader: reads the cached value and, when there is one, tells the callbacks. An
     * unreadable cache is reported to the listener and dropped.
     */
    public void build() {
        String text = prefs().getString(KEY_CACHED, null);
        if (text == null)
            return;
        T value = Serializer.fromBytes(text.getBytes(StandardCharsets.UTF_8), config.type);
        if (value == null) {
            prefs().edit().remove(KEY_CACHED).apply();
            report("unreadable cache");
            return;
        }
        cached = value;
        notifyCallbacks();
    }

    private void notifyCallbacks() {
        for (UpdateCallback callback : callbacks)
            callback.onUpdate();
    }

    private void report(String error) {
        if (config.listener == null)
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("loader", config.name);
        params.put("projectId", config.projectId);
        params.put("appId", config.appId);
        params.put("sdkVersion", config.sdkVersion);
        params.put("sdkVersionName", config.sdkVersionName);
        params.put("error", error);
        config.listener.onResult(EVENT_LOAD_ERROR, params);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(config.name, Context.MODE_PRIVATE);
    }

    public static class ConfigBuilder<T extends Persistable> {
        final Context context;
        final Class<T> type;
        final String projectId;
        final String appId;
        final String name;
        final int sdkVersion;
        final String sdkVersionName;
        ResultListener listener;
        long retryInterval;

        public ConfigBuilder(Context context, Class<T> type, String projectId, String appId, String name,
                             int sdkVersion, String sdkVersionName) {
            this.context = context;
            this.type = type;
            this.projectId = projectId;
            this.appId = appId;
            this.name = name;
            this.sdkVersion = sdkVersion;
            this.sdkVersionName = sdkVersionName;
        }

        public ConfigBuilder<T> setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        public ConfigBuilder<T> setRetryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        /** Makes the loader; it starts on its own build(). */
        public ConfigLoader<T> build() {
            return new ConfigLoader<>(this);
        }
    }
}
