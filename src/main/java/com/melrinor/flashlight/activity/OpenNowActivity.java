/*
 * First-run consent screen: a checkbox holds the agreed flag, and the agree button writes that
 * flag to three feature settings, marks the first run as done and moves to MainActivity. onResume
 * sends the user to StartActivity instead once the first run has been marked done, so later
 * launches pass over this screen.
 */
package com.melrinor.flashlight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bright.flashlight.free.R;

import app.ads.AppSettings;
import app.ads.BaseActivity;
import app.ads.CallEndSdk;
import app.ads.LockSdk;
import app.ads.ScreenUtils;
import app.ads.SwipeSettingsStore;

public class OpenNowActivity extends BaseActivity {
    private TextView privacyLink;
    private ImageView checkBox;
    private RelativeLayout agreeButton;
    private ImageView logoView;

    /**
     * Starts as true, so pressing the agree button without touching the checkbox turns all three
     * features on.
     */
    private boolean agreed = true;

    private void initViews() {
        checkBox = (ImageView) findViewById(R.id.e0);
        privacyLink = (TextView) findViewById(R.id.e2);
        // setFlags replaces every paint flag, so anti-aliasing is switched back on in the next
        // line.
        privacyLink.getPaint().setFlags(8);
        privacyLink.getPaint().setAntiAlias(true);
        agreeButton = (RelativeLayout) findViewById(R.id.e1);
        logoView = (ImageView) findViewById(R.id.dz);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        // The logo's top margin is set to the status bar height in pixels, pushing it down by that
        // amount.
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight();
        logoView.setLayoutParams(layoutParams);
    }

    private void bindListeners() {
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OpenNowActivity.this, TermsActivity.class));
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreed = !agreed;
                if (agreed) {
                    checkBox.setImageResource(R.drawable.mi);
                } else {
                    checkBox.setImageResource(R.drawable.mg);
                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same agreed value goes to all three settings, so they are all on or all off.
                // The first run is marked done before finish, so the onResume check redirects on
                // any later visit.
                LockSdk.getInstance().setServiceEnabled(agreed);
                CallEndSdk.getInstance().setUsingCallEnd(agreed);
                SwipeSettingsStore.setBoolSetting(agreed);
                AppSettings.getInstance().markOpenNowCompleted();
                startActivity(new Intent(OpenNowActivity.this, MainActivity.class));
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppSettings.getInstance().isOpenNowCompleted()) {
            startActivity(new Intent(this, StartActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }
}
