package app.ads;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.analytics.AnalyticsService;

/**
 * Hands events to AnalyticsService, and holds the HTTP client its uploads share.
 */
public class Dispatcher {
    private static Dispatcher instance;
    private static Client client;
    private final Context context;

    private Dispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One per application context; a new application context gets a new one. */
    public static synchronized Dispatcher getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new Dispatcher(context);
        return instance;
    }

    /** Queues the event in the service, which stores it for the next upload. */
    public void dispatch(EventMessage event) {
        AnalyticsService.sendEventMessage(context, event);
    }

    public static synchronized Client getClient(Context context) {
        if (client == null)
            client = new Client();
        return client;
    }

    /**
     * Opens connections with the upload timeouts.
     */
    public static class Client {
        static final int TIMEOUT_MS = 15000;

        public HttpURLConnection open(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            return connection;
        }
    }
}
