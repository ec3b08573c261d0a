/*
 * Sends one JSON payload per upload() call. It opens a connection through the given client, writes
 * the UTF-8 body with an exact length, and turns a 2xx reply into a ServerResponse parsed from the
 * reply body. Any non-2xx status or exception comes back as null, and an opened connection is
 * always disconnected. A subclass adds its own headers through addHeaders before the body goes
 * out.
 */
package app.ads;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * POSTs a JSON payload to one URL with the endpoint's token in a header, and reads the answer as
 * a ServerResponse ({"status":0,"serverTime":ms}).
 */
public class HttpUpload implements UploadRequest {
    final String url;
    final Dispatcher.Client client;
    final String token;

    public HttpUpload(Context context, AnalyticsConfig config, String url, Dispatcher.Client client, String token) {
        this.url = url;
        this.client = client;
        this.token = token;
    }

    @Override
    public ServerResponse upload(String payload) {
        HttpURLConnection connection = null;
        try {
            connection = client.open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (token != null)
                connection.setRequestProperty(AnalyticsConstants.HEADER_TOKEN, token);
            // Headers have to be set before the output stream is opened below, so addHeaders runs
            // here.
            addHeaders(connection);
            byte[] body = payload.getBytes(StandardCharsets.UTF_8);
            // The length is counted in bytes, not characters: {"a":"é"} is 9 characters but 10
            // bytes.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            // Integer division makes 204 pass (204/100 is 2), while 302 or 500 return null without
            // the body being read.
            if (connection.getResponseCode() / 100 != 2)
                return null;
            ServerResponse response = new ServerResponse();
            response.fromJson(new JSONObject(readAll(connection.getInputStream())));
            return response;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    /** Extra request headers of a subclass. */
    void addHeaders(HttpURLConnection connection) {
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String readAll(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1)
                buffer.write(chunk, 0, n);
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
