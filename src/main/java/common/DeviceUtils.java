/*
 * Adds a connectivity check to DimenUtils' helpers: true only when the application context yields
 * a ConnectivityManager whose active network reports connected; otherwise false.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ads.AppContext;
import app.ads.DimenUtils;

/**
 * Screen sizes come from DimenUtils; adds the network check.
 */
public class DeviceUtils extends DimenUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
