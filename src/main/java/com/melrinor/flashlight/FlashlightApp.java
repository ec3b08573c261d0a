package com.melrinor.flashlight;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import org.json.JSONObject;

import app.ads.AdManager;
import app.ads.AnalyticsConfig;
import app.ads.AppContext;
import app.ads.CallEndSdk;
import app.ads.FloatingBubble;
import app.ads.HttpUpload;
import app.ads.LockSdk;
import app.ads.Serializer;
import app.analytics.AnalyticsService;
import com.melrinor.flashlight.service.CallService;

/**
 * The application: sets the context that the app's helpers read, then starts the parts that run
 * without a screen.
 */
public class FlashlightApp extends Application {
    /** The system property that sets the base URL of the analytics settings (assets/analytics.json). */
    static final String ANALYTICS_BASE_URL = "analytics.base.url";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        AdManager.getInstance(this);
        LockSdk.init(this);
        CallEndSdk.init(this);
        FloatingBubble.init(this);
        startAnalytics();
        startService(new Intent(this, CallService.class));
    }

    /**
     * Hands AnalyticsService its config, and asks it for a sync whenever connectivity returns.
     * Without a base URL nothing is sent.
     */
    private void startAnalytics() {
        try {
            JSONObject settings = new JSONObject(HttpUpload.readAll(getAssets().open("analytics.json")));
            String baseUrl = System.getProperty(ANALYTICS_BASE_URL, settings.optString(AnalyticsConfig.baseUrlDesc.getName()));
            if (baseUrl.isEmpty()) {
                return;
            }
            settings.put(AnalyticsConfig.baseUrlDesc.getName(), baseUrl);
            AnalyticsService.sendConfig(this, Serializer.fromJson(settings, AnalyticsConfig.class));
        } catch (Exception e) {
            return;
        }
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isInitialStickyBroadcast() && !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    AnalyticsService.sendConnectivitySync(context);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
