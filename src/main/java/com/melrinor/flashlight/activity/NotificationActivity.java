/*
 * Shows a looping animated prompt that sends the user to the system notification-listener settings
 * screen. Tapping either the switch icon or the text calls awaitEnabled on the shared
 * NotificationListenerWatcher and then opens that screen. The watcher's callback later closes this
 * screen and opens NotificationDetailActivity. The callback is registered in onCreate and cleared
 * in onDestroy, and the switch icon is reset from AppSettings on each resume.
 */
package com.melrinor.flashlight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bright.flashlight.free.R;

import app.ads.AppSettings;
import app.ads.BaseActivity;
import app.ads.NotificationListenerWatcher;

public class NotificationActivity extends BaseActivity {
    private ImageView backButton;
    private ImageView flashSwitch;
    private TextView notificationText;
    private LottieAnimationView animationView;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.dh);
        flashSwitch = (ImageView) findViewById(R.id.el);
        notificationText = (TextView) findViewById(R.id.g_);
        animationView = (LottieAnimationView) findViewById(R.id.ep);
        // The animation's images are read from the noti_img asset folder, and the animation loops
        // for as long as the view is shown.
        animationView.setAnimation("noti.json");
        animationView.loop(true);
        animationView.setImageAssetsFolder("noti_img");
        animationView.playAnimation();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flashSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher is primed first, while this activity is still in front, and only
                // then does the settings screen take over.
                NotificationListenerWatcher.getInstance().awaitEnabled();
                openNotificationSettings();
            }
        });
        notificationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationListenerWatcher.getInstance().awaitEnabled();
                openNotificationSettings();
            }
        });
        NotificationListenerWatcher.getInstance().setListener(new NotificationListenerWatcher.EnabledCallback() {
            @Override
            public void onEnabled() {
                // The callback's thread is not fixed here, so posting to a view runs finish and
                // the next launch on the UI thread.
                notificationText.post(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        startActivity(new Intent(NotificationActivity.this, NotificationDetailActivity.class));
                        // Zero for both animation resources replaces the default transition, so
                        // the switch to the detail screen is instant.
                        overridePendingTransition(0, 0);
                    }
                });
            }
        });
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // NEW_TASK opens settings in its own task, and NO_HISTORY drops it from the back stack
        // once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Clearing the shared listener stops the singleton from holding and calling back into this
        // destroyed activity.
        NotificationListenerWatcher.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from settings refreshes the icon from the stored LED
        // flag.
        if (AppSettings.getInstance().isNotificationLedEnabled()) {
            flashSwitch.setImageResource(R.drawable.m9);
        } else {
            flashSwitch.setImageResource(R.drawable.m8);
        }
    }
}
