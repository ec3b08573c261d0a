package app.ads;

import android.content.Context;

import java.net.HttpURLConnection;

/**
 * The lazy-events upload: an HttpUpload on the shared client that also sends the endpoint's key.
 */
public class LazyHttpUpload extends HttpUpload {
    final String key;

    public LazyHttpUpload(Context context, AnalyticsConfig config, String url, String key, String token) {
        super(context, config, url, Dispatcher.getClient(context), token);
        this.key = key;
    }

    @Override
    void addHeaders(HttpURLConnection connection) {
        if (key != null)
            connection.setRequestProperty(AnalyticsConstants.HEADER_KEY, key);
    }
}
