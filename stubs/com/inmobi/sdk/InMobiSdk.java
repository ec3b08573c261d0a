package com.inmobi.sdk;

import android.content.Context;

/** Stand-in for the InMobi SDK's entry point: init records the account id; ads refuse to load before it. */
public class InMobiSdk {
    private static String accountId;
    private static LogLevel logLevel = LogLevel.NONE;

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /** True once init has run with a non-empty account id. */
    public static boolean isSDKInitialized() {
        return accountId != null && !accountId.isEmpty();
    }

    public enum LogLevel {
        NONE, ERROR, DEBUG
    }
}
