/*
 * Holds process-wide InMobi SDK state in one static field. initSdk initializes the SDK once for
 * each distinct app id and records that id, and isInitialized reports whether any initialization
 * has completed. parseLongId turns a placement id string into a long, or -1 when it cannot.
 */
package app.ads;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

public class InMobiSdkHelper {
    private static final Logger LOG = LoggerFactory.getLogger(AdConstants.co);
    private static String initializedAppId = null;

    public static void initSdk(Context context, String appId) {
        try {
            // An empty id is skipped, and so is the id already initialized; a different non-empty
            // id initializes again.
            if (!StringUtils2.isEmpty(appId) && !appId.equals(initializedAppId)) {
                InMobiSdk.init(context, appId);
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
                // Recorded only after init and setLogLevel return without throwing, so a failed
                // first attempt leaves isInitialized false.
                initializedAppId = appId;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Example: "123" gives 123, while null or "12a" gives -1 because parseLong throws. "-5" comes
     * back as -5, which callers also reject because they test for negative ids.
     */
    public static long parseLongId(String pid) {
        long placementId = -1;
        try {
            placementId = Long.parseLong(pid);
        } catch (Exception e) {
        }
        return placementId;
    }

    public static boolean isInitialized(){
        return initializedAppId!=null;
    }
}
