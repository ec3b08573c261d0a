package com.appnext.base;

import android.content.Context;

import com.appnext.base.b.d;

/** Stand-in for the Appnext SDK's init entry point: records the application context (see d.getContext()). */
public class Appnext {
    private Appnext() {
    }

    public static void init(Context context) {
        d.setContext(context.getApplicationContext());
    }
}
