/*
 * Splash screen that shows layout af and requests a 300x250 ad for startAdPlacementId. After
 * 2000ms it opens MainActivity with no transition animation, then finishes itself so Back does not
 * return here.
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

    /**
     * Created while the activity is constructed on the main thread, so the delayed task runs on
     * the main looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.af);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        }, 2000);

        AdManager.AdRequest adRequest = new AdManager.AdRequest.Builder(this, ProtocolKeys.startAdPlacementId).setSize(300, 250).build();
        AdManager.getInstance((Context) this).requestAd(this , adRequest, null);

    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(null);
    }
}
