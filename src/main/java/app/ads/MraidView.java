/*
 * A WebView that shows inline ad HTML with JavaScript on, serves a bundled mraid.js when the page
 * asks for it, and hands every link click to a listener instead of navigating. Calling
 * setBridgeListener installs the script bridge and a Handler; without it, mraid.js is fetched
 * normally and ready listeners never fire. The host's notifyReady runs when mraid.js is
 * intercepted, while ReadyListeners run when a page whose URL is not a web URL finishes.
 */
package app.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.Patterns;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.InputStream;
import java.util.ArrayList;

public class MraidView extends WebView {
    private UrlClickListener externalUrlClickListener;
    private ArrayList<ReadyListener> readyListeners;
    private MraidBridge.Host bridgeListener;
    private Handler handler;

    public interface ReadyListener {
        void onReady();
    }

    public interface UrlClickListener {
        void onUrlClick(String url);
    }

    public MraidView(Context context) {
        super(context);

        setWebViewClient(new MraidWebViewClient());

        readyListeners = new ArrayList<>();
    }

    public void loadHtml(String html) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);

        // Relative references in the HTML resolve against the app's assets folder.
        loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    /**
     * Listeners run in the order they were added; one added twice is called twice.
     */
    public void addReadyListener(ReadyListener readyListener) {
        readyListeners.add(readyListener);
    }

    public void setBridgeListener(MraidBridge.Host host) {
        bridgeListener = host;
        // Handler() binds to the calling thread's Looper, so call this on a thread that has one,
        // normally the main thread; bridge calls and notifyReady are posted there.
        handler = new Handler();

        // Page scripts reach the host through the global name mraidHostBridge.
        addJavascriptInterface(new MraidBridge(handler, host), "mraidHostBridge");
    }

    public boolean hasBridgeListener() {
        return bridgeListener != null;
    }

    public void setExternalUrlClickListener(UrlClickListener externalUrlClickListener) {
        this.externalUrlClickListener = externalUrlClickListener;
    }

    class MraidWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (hasBridgeListener()) {
                Uri uri = Uri.parse(url);
                String lastPart = uri.getLastPathSegment();

                // Serve the bundled mraid.js instead of fetching it, and tell the host the bridge is ready
                if (Build.VERSION.SDK_INT >= 11 && lastPart != null && lastPart.matches("(?i:mraid.js)")) {
                    // shouldInterceptRequest runs off the main thread, so notifyReady is posted to
                    // the handler's thread rather than called here.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            bridgeListener.notifyReady();
                        }
                    });

                    InputStream mraidJs = getClass().getResourceAsStream("/scripts/mraid.js");
                    return new WebResourceResponse("text/javascript", "UTF-8", mraidJs);
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Newer platforms call the request-based overload and older ones the string-based one
         * below; both behave the same.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (externalUrlClickListener != null) {
                externalUrlClickListener.onUrlClick(request.getUrl().toString());
            }

            // Returning true stops the WebView from loading the link itself, even when no listener
            // is set, so the ad page never navigates away.
            return true;
        }

        @TargetApi(1)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (externalUrlClickListener != null) {
                externalUrlClickListener.onUrlClick(url);
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only inline content (not a web URL) counts as the ad being loaded
            if (hasBridgeListener() && !Patterns.WEB_URL.matcher(url).matches()) {
                for (ReadyListener readyListener : readyListeners) {
                    readyListener.onReady();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error aborts that load.
            handler.cancel();
        }
    }
}
