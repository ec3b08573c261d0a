package com.melrinor.flashlight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bright.flashlight.free.R;

import app.ads.AppSettings;
import app.ads.BaseActivity;

/**
 * Shows the LED call animation and, on start, stores flag 7 before moving to the LED settings
 * screen.
 */
public class LedActivity extends BaseActivity {

    private ImageView backButton;
    private TextView startButton;
    private LottieAnimationView animationView;

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.dh);
        startButton = (TextView) findViewById(R.id.f8);
        animationView = (LottieAnimationView) findViewById(R.id.ep);

        // The animation file and its image folder must stay in the app's assets with these exact
        // names.
        animationView.setAnimation("led_call.json");
        animationView.loop(true);
        animationView.setImageAssetsFolder("led_call_img");
        animationView.playAnimation();
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the next screen opens so that screen already reads it as
                // true.
                AppSettings.getInstance().setFlag7(true);
                startActivity(new Intent(LedActivity.this, LedSettingActivity.class));
                // Finishing here means back from the settings screen skips this intro.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);

        bindViews();
        setListeners();
    }
}
