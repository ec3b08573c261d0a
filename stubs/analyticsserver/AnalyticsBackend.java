package analyticsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import app.ads.AnalyticsConfig;
import app.ads.AnalyticsConstants;
import app.ads.HttpUpload;
import app.ads.Serializer;

/**
 * Stand-in for the analytics backend that AnalyticsService uploads to (the real one cannot be
 * had). A loopback HTTP server on 127.0.0.1 and a free port: it keeps every POSTed upload (path,
 * headers, body) and answers {"status":S,"serverTime":T}. S is 0 (accepted) unless setStatus says
 * otherwise; T is the server clock unless setServerTime fixes it; close() takes it down. config()
 * is an AnalyticsConfig pointing at it, for AnalyticsService.sendConfig.
 */
public class AnalyticsBackend implements Closeable {
    public static final String PATH_STATE = "/state";
    public static final String PATH_SESSION = "/session";
    public static final String PATH_EVENTS = "/events";
    public static final String PATH_PAGES = "/pages";
    public static final String PATH_LAZY_EVENTS = "/lazy-events";

    /** One upload as received. */
    public static class Upload {
        public final String path;
        public final String token;
        public final String key;
        public final String body;

        Upload(String path, String token, String key, String body) {
            this.path = path;
            this.token = token;
            this.key = key;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = new CopyOnWriteArrayList<>();
    private volatile int status = 0;
    private volatile long serverTime = 0;

    private AnalyticsBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public static AnalyticsBackend start() throws IOException {
        AnalyticsBackend backend = new AnalyticsBackend();
        backend.server.start();
        return backend;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The status answered from now on; 0 accepts, anything else is an error. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** The server time answered from now on; 0 answers the current clock. */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public List<Upload> getUploads(String path) {
        List<Upload> result = new ArrayList<>();
        for (Upload upload : uploads) {
            if (upload.path.equals(path))
                result.add(upload);
        }
        return result;
    }

    /**
     * A config with this server as base URL, every path above, tokens named after the paths
     * ("events-token", ...), lazy key "lazy-key", and page sync on.
     */
    public AnalyticsConfig config() {
        try {
            JSONObject json = new JSONObject();
            json.put("projectId", "local-project");
            json.put("appId", "local-app");
            json.put("appVersion", "1");
            json.put("configKeyList", "");
            json.put("pageSyncEnabled", true);
            json.put("baseUrl", getBaseUrl());
            json.put("statePath", PATH_STATE);
            json.put("stateToken", "state-token");
            json.put("sessionPath", PATH_SESSION);
            json.put("sessionToken", "session-token");
            json.put("eventsPath", PATH_EVENTS);
            json.put("eventsToken", "events-token");
            json.put("pagesPath", PATH_PAGES);
            json.put("pagesToken", "pages-token");
            json.put("lazyEventsPath", PATH_LAZY_EVENTS);
            json.put("lazyEventsKey", "lazy-key");
            json.put("lazyEventsToken", "lazy-token");
            return Serializer.fromJson(json, AnalyticsConfig.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String body = HttpUpload.readAll(exchange.getRequestBody());
            uploads.add(new Upload(exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst(AnalyticsConstants.HEADER_TOKEN),
                    exchange.getRequestHeaders().getFirst(AnalyticsConstants.HEADER_KEY),
                    body));
            long time = serverTime != 0 ? serverTime : System.currentTimeMillis();
            byte[] reply = ("{\"status\":" + status + ",\"serverTime\":" + time + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        } finally {
            exchange.close();
        }
    }
}
