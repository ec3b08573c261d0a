package common;

import android.content.Context;

import app.ads.AppContext;

/**
 * Another name for the application context held by AppContext.
 */
public class AppContextHolder {

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }
}
