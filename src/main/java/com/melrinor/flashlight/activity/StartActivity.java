/*
 * Shows a splash layout for two seconds, then opens MainActivity with no transition animation and
 * finishes itself, while a 300x250 ad is requested for the start placement. The delayed launch is
 * cancelled on pause and posted again on resume, so the two-second wait restarts whenever the
 * screen comes back to the front.
 */
package com.melrinor.flashlight.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bright.flashlight.free.R;

import app.ads.AdManager;
import app.ads.BaseActivity;
import app.ads.ProtocolKeys;

public class StartActivity extends BaseActivity {

    private Handler handler = new Handler();
    private Runnable launch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.af);
        launch = new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        };
        handler.postDelayed(launch, 2000);

        AdManager.AdRequest adRequest = new AdManager.AdRequest.Builder(this, ProtocolKeys.startAdPlacementId).setSize(300, 250).build();
        AdManager.getInstance((Context) this).requestAd(this , adRequest, null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first leaves a single pending launch, since onCreate has already posted one
        // before the first resume.
        handler.removeCallbacks(launch);
        handler.postDelayed(launch, 2000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancel the pending launch while the splash screen is not in front; it is posted again
        // on resume.
        handler.removeCallbacks(launch);
    }
}
