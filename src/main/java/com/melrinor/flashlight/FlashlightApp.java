package com.melrinor.flashlight;

import android.app.Application;
import android.content.Intent;

import app.ads.AdManager;
import app.ads.AppContext;
import app.ads.CallEndSdk;
import app.ads.FloatingBubble;
import app.ads.LockSdk;
import com.melrinor.flashlight.service.CallService;

/**
 * The application: sets the context that the app's helpers read, then starts the parts that run
 * without a screen.
 */
public class FlashlightApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        AdManager.getInstance(this);
        LockSdk.init(this);
        CallEndSdk.init(this);
        FloatingBubble.init(this);
        startService(new Intent(this, CallService.class));
    }
}
