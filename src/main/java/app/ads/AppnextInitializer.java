/*
 * Calls Appnext.init until one call succeeds, tracking success in a static flag; a Throwable from
 * init is swallowed and leaves the flag false, so a later call tries again.
 */
package app.ads;

import android.content.Context;

import com.appnext.base.Appnext;

public class AppnextInitializer {
    private static final Logger2 logger = LoggerFactory2.getLogger(AdConstants.TAG_APPNEXT);
    private static boolean initialized = false;

    public static void initialize(Context context) {
        try {
            if (!initialized) {
                Appnext.init(context);
                initialized = true;
            }
        } catch (Throwable unsupported) {}
    }
}
