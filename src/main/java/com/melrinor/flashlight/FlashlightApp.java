package com.melrinor.flashlight;

import android.app.Application;

import app.ads.AppContext;

/**
 * The application: sets the context that the app's helpers read, then starts the parts that run
 * without a screen.
 */
public class FlashlightApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
