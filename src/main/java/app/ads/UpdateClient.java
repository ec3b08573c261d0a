/*
 * Runs one HTTP GET per request on a new thread and posts the status and body to the callback on
 * the main thread. A code of 0 with a null body means the request failed before a status could be
 * reported.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the update record: an HTTP GET on a background thread, with the result handed to the
 * callback on the main thread (the callback builds Snackbars).
 */
public class UpdateClient {
    private static UpdateClient instance;

    private UpdateClient() {
    }

    public static synchronized UpdateClient getInstance() {
        if (instance == null) {
            instance = new UpdateClient();
        }
        return instance;
    }

    public void requestInfo(final String url, final Callback callback) {
        // Bound to the main looper, so the callback runs on the main thread whichever thread
        // called requestInfo.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    try {
                        int status = connection.getResponseCode();
                        // For codes of 400 and above the error stream is read instead. That stream
                        // may be null, which gives a null body with a real status.
                        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                        body = in == null ? null : HttpUpload.readAll(in);
                        // Set only after the body has been read, so a failure while reading still
                        // reports 0.
                        code = status;
                    } finally {
                        // Runs on success and on failure alike, so the connection is never left
                        // open.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    code = 0;
                    body = null;
                }
                final int resultCode = code;
                final String resultBody = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(resultCode, resultBody);
                    }
                });
            }
        }).start();
    }

    public interface Callback {
        void onResult(int code, String body);
    }
}
