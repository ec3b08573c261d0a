package com.appnext.base.b;

import android.content.Context;

/** Stand-in for the Appnext SDK's internal context holder: the context Appnext.init recorded. */
public class d {
    private static Context context;

    private d() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        d.context = context;
    }
}
