package app.swipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.ads.AppResources;
import app.ads.FloatingBubble;
import app.ads.SwipeSettingsStore;
import gesture.settings.AdvancedSettingActivity;
import setup.permission.PermissionSetupActivity;
import swipe.SwipeActivity;

/**
 * The main swipe settings: the on/off switch and the links to the advanced settings and to the
 * trusted-app setup. Turning swipe on without the overlay permission opens its system page.
 */
public class SwipeSettingActivity extends SwipeActivity {
    private Switch enabledSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.swipe_activity_setting);
        findViewById(AppResources.id.swipe_title_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        enabledSwitch = (Switch) findViewById(AppResources.id.swipe_setting_switch);
        enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == SwipeSettingsStore.isFlagA()) {
                    return;
                }
                SwipeSettingsStore.setBoolSetting(isChecked);
            }
        });
        findViewById(AppResources.id.swipe_setting_advanced).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SwipeSettingActivity.this, AdvancedSettingActivity.class));
            }
        });
        findViewById(AppResources.id.swipe_setting_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SwipeSettingActivity.this, PermissionSetupActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        enabledSwitch.setChecked(SwipeSettingsStore.isFlagA());
        // The overlay permission may have been granted meanwhile.
        if (SwipeSettingsStore.isFlagA()) {
            FloatingBubble.start(this);
        }
    }
}
