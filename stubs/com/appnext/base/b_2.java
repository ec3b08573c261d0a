package com.appnext.base;

import android.util.Log;

/** Stand-in for the Appnext SDK's internal error reporter: logs the error. */
public class b_2 {
    private b_2() {
    }

    public static void a(Throwable throwable) {
        Log.w("Appnext", "internal error", throwable);
    }
}
