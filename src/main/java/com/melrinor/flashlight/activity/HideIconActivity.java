/*
 * Opens OpenNowActivity and finishes at once with the transition animation turned off, so only the
 * target screen appears.
 */
package com.melrinor.flashlight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HideIconActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent(this, OpenNowActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }
}
