/*
 * Lock-screen settings screen with a back button and two ripple rows: one flips the LockSdk
 * overlay flag and its icon, the other opens the system screen for setting a new device password.
 * Both actions run from the ripple-complete callback, so they fire once the ripple animation ends
 * rather than at touch. onResume redraws the icon from LockSdk so it matches the stored flag.
 */
package com.melrinor.flashlight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.ads.BaseActivity;
import app.ads.LockSdk;
import com.melrinor.flashlight.view.RippleView;
import com.bright.flashlight.free.R;

public class LockSettingActivity extends BaseActivity {
    private ImageView backButton;

    private RippleView flashRipple;
    private ImageView flashIcon;

    private RippleView passwordRipple;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.dh);
        flashRipple = (RippleView) findViewById(R.id.fj);
        flashIcon = (ImageView) findViewById(R.id.fk);
        passwordRipple = (RippleView) findViewById(R.id.fl);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flashRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                // Same on/off icon pair as the other screens: m9 for enabled, m8 for disabled, set
                // alongside the stored flag.
                if (LockSdk.getInstance().isOverlayEnabled()) {
                    flashIcon.setImageResource(R.drawable.m8);
                    LockSdk.getInstance().setOverlayEnabled(false);
                } else {
                    flashIcon.setImageResource(R.drawable.m9);
                    LockSdk.getInstance().setOverlayEnabled(true);
                }
            }
        });
        passwordRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                try {
                    // NO_HISTORY keeps the password screen out of the back stack once the user
                    // leaves it. Any Throwable, such as no activity handling the action, is
                    // swallowed, so the tap then does nothing.
                    Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (LockSdk.getInstance().isOverlayEnabled()) {
            flashIcon.setImageResource(R.drawable.m9);
        } else {
            flashIcon.setImageResource(R.drawable.m8);
        }
    }
}
