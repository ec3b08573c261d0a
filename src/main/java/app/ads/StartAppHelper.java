/*
 * Wraps StartApp SDK setup behind a process-wide flag that the native ad classes check before they
 * request ads, and maps integer option values to StartApp ad modes.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class StartAppHelper {
    private static boolean initialized = false;
    private static final Logger2 tag = LoggerFactory2.getLogger(AdConstants.START_APP_HELPER_TAG);

    public static StartAppAd.AdMode toAdMode(int mode) {
        // Any flag other than ONE, TWO, FOUR, EIGHT or SIXTEEN yields AUTOMATIC, the same result
        // as ZERO.
        OptionFlags flags = OptionFlags.fromValue(mode);
        if (flags == OptionFlags.ZERO) {
            return StartAppAd.AdMode.AUTOMATIC;
        }
        if (flags == OptionFlags.ONE) {
            return StartAppAd.AdMode.FULLPAGE;
        }
        if (flags == OptionFlags.TWO) {
            return StartAppAd.AdMode.OFFERWALL;
        }
        if (flags == OptionFlags.FOUR) {
            return StartAppAd.AdMode.REWARDED_VIDEO;
        }
        if (flags == OptionFlags.EIGHT) {
            return StartAppAd.AdMode.VIDEO;
        }
        if (flags == OptionFlags.SIXTEEN) {
            return StartAppAd.AdMode.OVERLAY;
        }
        return StartAppAd.AdMode.AUTOMATIC;
    }

    public static void init(Context context, String devId, String appId, boolean gdprConsent) {
        try {
            // Runs the SDK init at most once, and only with a non-empty app id; after a success,
            // later calls do nothing.
            if (!StringUtils2.isEmpty(appId) && !initialized) {
                StartAppSDK.init(context, devId, appId, gdprConsent);
                // Set only after init returns, so an init that throws leaves the flag false and a
                // later call tries again.
                initialized = true;
            }
        } catch (Throwable e) {
            Log.e("StartAppHelper", "StartApp SDK init failed", e);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
