/*
 * Exposes a fixed set of methods to JavaScript in an ad WebView and forwards each call to a Host.
 * Query methods answer at once on the thread that made the JavaScript call by returning the host's
 * strings. Action methods (unload, close, open, playVideo, setOrientationProperties) are posted to
 * the handler, so the host runs them later on the handler's thread and the script gets no result.
 * The only state is the handler and host passed to the constructor. supports() answers feature
 * questions from the host's context.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class MraidBridge {
    /**
     * Thread on which every action call reaches the host.
     */
    private Handler handler;
    private Host host;

    /**
     * Callbacks the bridge relies on; the getters are called directly from the JavaScript thread
     * and are not posted, so an implementation must allow calls from that thread.
     */
    public interface Host {
        void open2(Uri url);
        void setState(String state);
        void close2();
        void playVideo2(Uri url);

        void setOrientationProperties2(String properties);

        void notifyReady();

        WebView getWebView();

        String getCurrentPosition2();
        String getDefaultPosition2();
        String getExpandProperties2();
        String getMaxSize2();
        String getCurrentAppOrientation2();
        String getOrientationProperties2();
        String getPlacementType2();
        String getScreenSize2();
        String getState2();

        Context getContext();
    }

    public MraidBridge(Handler handler, Host host) {
        this.host = host;
        this.handler = handler;
    }

    @JavascriptInterface
    public String getPlacementType() {
        return host.getPlacementType2();
    }

    @JavascriptInterface
    public String getVersion() {
        // Fixed version string, reported whatever the host supports.
        return "3.0";
    }

    @JavascriptInterface
    public String getState() {
        return host.getState2();
    }

    @JavascriptInterface
    public void unload() {
        // Posted, so unload returns to the script before the host closes; unlike close, it does
        // not set the state first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                host.close2();
            }
        });
    }

    @JavascriptInterface
    public String getScreenSize() {
        return host.getScreenSize2();
    }

    @JavascriptInterface
    public String getMaxSize() {
        return host.getMaxSize2();
    }

    @JavascriptInterface
    public String getCurrentAppOrientation() {
        return host.getCurrentAppOrientation2();
    }

    @JavascriptInterface
    public String getDefaultPosition() {
        return host.getDefaultPosition2();
    }

    @JavascriptInterface
    public String getCurrentPosition() {
        return host.getCurrentPosition2();
    }

    @JavascriptInterface
    public Boolean isViewable() {
        // Always reports viewable; no visibility is checked.
        return true;
    }

    @JavascriptInterface
    public void close() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The state is set to "hidden" before close2 runs, so the host sees the new state
                // when it closes.
                host.setState("hidden");
                host.close2();
            }
        });
    }

    @JavascriptInterface
    public void open(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The raw string is parsed without checks; a relative or malformed value reaches
                // the host as parsed.
                host.open2(Uri.parse(url));
            }
        });
    }

    @JavascriptInterface
    public void playVideo(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                host.playVideo2(Uri.parse(url));
            }
        });
    }

    @JavascriptInterface
    public String getExpandProperties() {
        return host.getExpandProperties2();
    }

    @JavascriptInterface
    public String getOrientationProperties() {
        return host.getOrientationProperties2();
    }

    @JavascriptInterface
    public void setOrientationProperties(final String properties) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                host.setOrientationProperties2(properties);
            }
        });
    }

    @JavascriptInterface
    public Boolean resize() {
        // Reports success without resizing anything.
        return true;
    }

    @JavascriptInterface
    public boolean supports(String feature) {
        // Without a context every feature is reported as unsupported.
        Context context = host.getContext();

        if (context == null) {
            return false;
        }

        switch (feature) {
            case "vpaid":
                return false;

            case "inlineVideo":
                // Inline video needs an Activity because the check reads its window; an
                // application context gives false.
                if (context instanceof Activity) {
                    return MraidUtils.supportsInlineVideo((Activity) context, host.getWebView());
                } else {
                    return false;
                }

            case "calendar":
                return MraidUtils.hasCalendarSupport(context);

            case "sms":
            case "tel":
                // Both sms and tel are answered by the single telephony hardware check.
                return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);

            case "storePicture":
                return MraidUtils.canStorePicture(context);

            case "location":
                return MraidUtils.hasLocationPermission(context);

            // Unknown names give false; matching is case-sensitive, so "SMS" is false.
            default:
                return false;
        }
    }
}
