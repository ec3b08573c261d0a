package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for the StartApp SDK's init entry point: records the app id; ads refuse to load before it. */
public class StartAppSDK {
    private static String appId;

    private StartAppSDK() {
    }

    public static void init(Context context, String devId, String appId, boolean enableReturnAds) {
        StartAppSDK.appId = appId;
    }

    /** Null when a load may fill, else why it fails: no init yet, or an app id that is not 9 digits. */
    public static String loadError() {
        if (appId == null) {
            return "SDK not initialized";
        }
        return appId.matches("\\d{9}") ? null : "Invalid app id '" + appId + "'";
    }

    /** The app id given to init. */
    public static String getAppId() {
        return appId;
    }
}
