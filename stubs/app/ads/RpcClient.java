// Stand-in for the RPC client of the app maker's ad service (AdRequestFactory). It keeps the
// endpoint it is given and opens no connection; Exchanges.StreamExchange answers in-process.
package app.ads;

import java.util.Map;

public class RpcClient {
    final String url;
    final boolean compressed;
    final Map<String, String> headers;

    public RpcClient(String url, boolean compressed, Map<String, String> headers) {
        this.url = url;
        this.compressed = compressed;
        this.headers = headers;
    }
}
