package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.PairRecord;

/**
 * Stand-in for the app maker's update server, which can't be had. It listens on 127.0.0.1 (a free
 * port) and answers GET {prefix}{package} with that package's version record, written by
 * PairRecord.toJson: major 200 means success and minor is the latest version code. Unknown
 * packages get 404. A test or run starts it and points ProtocolKeys.updateInfoUrlPrefix at
 * getUrlPrefix().
 */
public class UpdateServer {
    private final HttpServer server;
    private final Map<String, int[]> records = new ConcurrentHashMap<>();

    private UpdateServer(HttpServer server) {
        this.server = server;
    }

    public static UpdateServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final UpdateServer updateServer = new UpdateServer(server);
        server.createContext("/update/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                updateServer.answer(exchange);
            }
        });
        server.start();
        return updateServer;
    }

    /**
     * Sets the record the server answers for a package.
     */
    public void setRecord(String packageName, int major, int minor) {
        records.put(packageName, new int[]{major, minor});
    }

    public String getUrlPrefix() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/update/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String packageName = exchange.getRequestURI().getPath().substring("/update/".length());
        int[] record = records.get(packageName);
        int status = 404;
        byte[] body = new byte[0];
        if ("GET".equals(exchange.getRequestMethod()) && record != null) {
            try {
                JSONObject in = new JSONObject();
                in.put(PairRecord.majorKey.getName(), record[0]);
                in.put(PairRecord.minorKey.getName(), record[1]);
                PairRecord pair = new PairRecord();
                pair.fromJson(in);
                JSONObject out = new JSONObject();
                pair.toJson(out);
                body = out.toString().getBytes(StandardCharsets.UTF_8);
                status = 200;
            } catch (Exception e) {
                status = 500;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
