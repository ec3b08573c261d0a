/*
 * Static wrappers that pass app setup and lifecycle calls on to the AdCel SDK. Each call catches
 * any Throwable, so a failure or a missing SDK class never reaches the caller.
 */
package app.ads;

import android.app.Activity;

import co.adcel.init.AdCel;

public class AdCelSdk {
	
	private static final Logger2 log = LoggerFactory2.getLogger(AdConstants.LOG_TAG_ADCEL);

	public static void resumeSdk(Activity activity) {
		try {
			AdCel.onResume(activity);
		} catch (Throwable e) {
		}
	}

	public static void initSdk(Activity activity, CacheConfig config) {
		try {
			// Initializes only when a config exists, its app key is non-empty by
			// StringUtils2.isEmpty, and the SDK is not yet initialized, so repeated calls do
			// nothing.
			if (config != null && !StringUtils2.isEmpty(config.getAdCelAppKey())
					&& !AdCel.isSDKInitialized()) {
				AdCel.initializeSDK(activity, config.getAdCelAppKey(), config.getAdCelAdTypes());
			}
		} catch (Throwable e) {
		}
	}

	public static void setLogging(boolean logging) {
		try {
			AdCel.setLogging(logging);
		} catch (Throwable e) {
		}
	}

	public static void pauseSdk(Activity activity) {
		try {
			AdCel.onPause(activity);
		} catch (Throwable e) {
		}
	}

	public static void destroySdk(Activity activity) {
		try {
			AdCel.onDestroy(activity);
		} catch (Throwable e) {
		}
	}

}
