// Stand-in for the RPC client of the app maker's ad service (AdRequestFactory). It opens no
// connection; Exchanges.StreamExchange answers in-process.
package app.ads;

import java.util.Map;

public class RpcClient {
    public RpcClient(String url, boolean compressed, Map<String, String> headers) {
    }
}
