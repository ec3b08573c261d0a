package app.ads;

import android.content.Context;

/**
 * Another name for the application context held by AppContext.
 */
public class AppContextHolder2 {

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }
}
