package com.melrinor.flashlight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melrinor.flashlight.view.RippleView;
import com.bright.flashlight.free.R;

import app.ads.BaseActivity;
import app.ads.CallEndSdk;
import app.ads.LockSdk;
import app.ads.SwipeSettingsStore;

/**
 * Four on/off rows. Each click flips a stored setting and swaps the icon. Drawable m9 marks the
 * enabled state and m8 the disabled state, matching onResume.
 */
public class AdditionalSettingActivity extends BaseActivity {
    private ImageView backButton;
    private RippleView firstToggle;
    private RippleView secondToggle;
    private RippleView thirdToggle;
    private RippleView fourthToggle;

    private ImageView firstToggleIcon;
    private ImageView secondToggleIcon;
    private ImageView thirdToggleIcon;
    private ImageView fourthToggleIcon;

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.dh);
        firstToggle = (RippleView) findViewById(R.id.di);
        secondToggle = (RippleView) findViewById(R.id.dn);
        thirdToggle = (RippleView) findViewById(R.id.dr);
        fourthToggle = (RippleView) findViewById(R.id.dv);

        firstToggleIcon = (ImageView) findViewById(R.id.dl);
        secondToggleIcon = (ImageView) findViewById(R.id.dq);
        thirdToggleIcon = (ImageView) findViewById(R.id.du);
        fourthToggleIcon = (ImageView) findViewById(R.id.dx);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        firstToggle.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                // The icon is set to the new state before the setting changes, so it matches what
                // setBlocked receives.
                if (LockSdk.getInstance().isBlocked()) {
                    firstToggleIcon.setImageResource(R.drawable.m8);
                    LockSdk.getInstance().setBlocked(false);
                } else {
                    firstToggleIcon.setImageResource(R.drawable.m9);
                    LockSdk.getInstance().setBlocked(true);
                }
            }
        });
        secondToggle.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                // The icon follows onResume's rule, in which m9 means isPaused is true.
                if (LockSdk.getInstance().isPaused()) {
                    secondToggleIcon.setImageResource(R.drawable.m8);
                    LockSdk.getInstance().setServiceEnabled(false);
                } else {
                    secondToggleIcon.setImageResource(R.drawable.m9);
                    LockSdk.getInstance().setServiceEnabled(true);
                }
            }
        });
        thirdToggle.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                // The read goes through isFlagA and the write through setBoolSetting. Both act on
                // the same option as seen in onResume.
                if (SwipeSettingsStore.isFlagA()) {
                    thirdToggleIcon.setImageResource(R.drawable.m8);
                    SwipeSettingsStore.setBoolSetting(false);
                } else {
                    thirdToggleIcon.setImageResource(R.drawable.m9);
                    SwipeSettingsStore.setBoolSetting(true);
                }
            }
        });
        fourthToggle.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                if (CallEndSdk.getInstance().isUsingCallEnd()) {
                    fourthToggleIcon.setImageResource(R.drawable.m8);
                    CallEndSdk.getInstance().setUsingCallEnd(false);
                } else {
                    fourthToggleIcon.setImageResource(R.drawable.m9);
                    CallEndSdk.getInstance().setUsingCallEnd(true);
                }
            }
        });
    }

    /**
     * Views must be bound before listeners are set, because setListeners dereferences every field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);

        bindViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first row is shown only when clean mode is enabled. Its icon is refreshed on every
        // resume, so changes made elsewhere show up.
        if (LockSdk.getInstance().isCleanEnabled()) {
            firstToggle.setVisibility(View.VISIBLE);
            if (LockSdk.getInstance().isBlocked())
                firstToggleIcon.setImageResource(R.drawable.m9);
            else
                firstToggleIcon.setImageResource(R.drawable.m8);
        } else {
            firstToggle.setVisibility(View.GONE);
        }

        // Here the icon, not the row, is hidden, so the second row stays visible and clickable
        // while window mode is off.
        if (LockSdk.getInstance().isWindowEnabled()) {
            secondToggleIcon.setVisibility(View.VISIBLE);
            if (LockSdk.getInstance().isPaused())
                secondToggleIcon.setImageResource(R.drawable.m9);
            else
                secondToggleIcon.setImageResource(R.drawable.m8);
        } else {
            secondToggleIcon.setVisibility(View.GONE);
        }

        if (SwipeSettingsStore.isFlagA()) {
            thirdToggleIcon.setImageResource(R.drawable.m9);
        } else {
            thirdToggleIcon.setImageResource(R.drawable.m8);
        }

        if (CallEndSdk.getInstance().isUsingCallEnd()) {
            fourthToggleIcon.setImageResource(R.drawable.m9);
        } else {
            fourthToggleIcon.setImageResource(R.drawable.m8);
        }
    }
}
