/*
 * Settings screen for the LED alert: a switch flips the stored alert flag, three rows open picker
 * dialogs for time, mode and battery options, and on two phone brands an extra row opens the
 * vendor's auto-start settings. All state lives in the AppSettings singleton. refreshStatus reads
 * it back into the switch icon and the three summary texts on every resume and after each dialog
 * reports a pick. Clicks from all six views go through the single onClick, which dispatches by
 * view id.
 */
package com.melrinor.flashlight.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bright.flashlight.free.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.AppSettings;
import app.ads.BaseActivity;
import app.ads.OptionPickerDialog;
import app.ads.ProtocolKeys;
import app.ads.ThreeLevelDialog;
import app.ads.ThreePickerDialog;

public class LedSettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout timeLayout;
    private TextView timeText;
    private RelativeLayout modeLayout;
    private TextView modeText;
    private RelativeLayout batteryLayout;
    private TextView batteryText;
    private ImageView flashSwitch;
    private ImageView closeButton;

    private View autoStartHint;
    private RelativeLayout autoStartLayout;

    private void initViews() {
        timeLayout = findViewById(R.id.fa);
        timeText = findViewById(R.id.fb);
        modeLayout = findViewById(R.id.fc);
        modeText = findViewById(R.id.fd);
        batteryLayout = findViewById(R.id.fe);
        batteryText = findViewById(R.id.ff);
        flashSwitch = findViewById(R.id.el);
        closeButton = findViewById(R.id.dh);

        autoStartHint = findViewById(R.id.am);
        autoStartLayout = findViewById(R.id.fg);

        // isSpecialBrand decides visibility here, and openAutoStartSettings checks the same two
        // brands, so the row is shown only where brand-specific targets are tried first.
        if (isSpecialBrand()) {
            autoStartHint.setVisibility(View.VISIBLE);
            autoStartLayout.setVisibility(View.VISIBLE);
        } else {
            autoStartHint.setVisibility(View.GONE);
            autoStartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every view registers this activity as its listener, so all clicks arrive in onClick; the
     * auto-start row is registered too but gets no clicks while GONE.
     */
    private void bindListeners() {
        timeLayout.setOnClickListener(this);
        modeLayout.setOnClickListener(this);
        batteryLayout.setOnClickListener(this);
        flashSwitch.setOnClickListener(this);
        autoStartLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Icon and stored flag are flipped together: m9 stands for enabled and m8 for disabled, the
     * same mapping refreshStatus uses, so the two must change in step.
     */
    private void toggleFlash() {
        if (AppSettings.getInstance().isLedAlertEnabled()) {
            flashSwitch.setImageResource(R.drawable.m8);
            AppSettings.getInstance().setLedAlertEnabled(false);
        } else {
            flashSwitch.setImageResource(R.drawable.m9);
            AppSettings.getInstance().setLedAlertEnabled(true);
        }
    }

    /**
     * Each picker dialog only reports that a pick happened; refreshStatus then reads the chosen
     * value back from AppSettings, so the dialog must have stored its choice before calling the
     * listener.
     */
    private void showTimeDialog() {
        ThreeLevelDialog dialog = new ThreeLevelDialog();
        dialog.setListener(new ThreeLevelDialog.OnPickedListener() {
            @Override
            public void onPicked() {
                refreshStatus();
            }
        });
        dialog.show(getFragmentManager(), "time");
    }

    private void showModeDialog() {
        ThreePickerDialog dialog = new ThreePickerDialog();
        dialog.setListener(new ThreePickerDialog.OnPickedListener() {
            @Override
            public void onPicked() {
                refreshStatus();
            }
        });
        dialog.show(getFragmentManager(), "mode");
    }

    private void showBatteryDialog() {
        OptionPickerDialog dialog = new OptionPickerDialog();
        dialog.setListener(new OptionPickerDialog.OnSelectedListener() {
            @Override
            public void onSelected() {
                refreshStatus();
            }
        });
        dialog.show(getFragmentManager(), "battery");
    }

    // Tries each intent in turn and stops at the first one that starts.
    private void startFirstAvailable(Intent... intents) {
        // Each intent gets FLAG_ACTIVITY_NEW_TASK before launch. A failing start, such as a named
        // component that is not installed, is printed and the loop moves on; if all fail, nothing
        // opens.
        for (Intent intent : intents) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Candidates are ordered most specific first: component intents for the matching brand, then
     * the system app-details page for this package as the last resort, which is the only entry on
     * other brands.
     */
    private void openAutoStartSettings() {
        List<Intent> intents = new ArrayList<>();
        if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
            intents.add(buildComponentIntent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            intents.add(buildComponentIntent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        }
        if (Build.BRAND.equalsIgnoreCase("huawei")) {
            intents.add(buildComponentIntent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"));
            intents.add(buildComponentIntent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        }
        Intent appDetail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appDetail.setData(Uri.fromParts("package", getPackageName(), null));
        intents.add(appDetail);
        startFirstAvailable(intents.toArray(new Intent[0]));
    }

    private void refreshStatus() {
        if (AppSettings.getInstance().isLedAlertEnabled()) {
            flashSwitch.setImageResource(R.drawable.m9);
        } else {
            flashSwitch.setImageResource(R.drawable.m8);
        }
        // Each stored option string has equals called on it, so it must not be null; a string
        // matching none of the listed keys falls through to the last branch's text.
        String timeValue = AppSettings.getInstance().getSecondaryName();
        if (timeValue.equals(ProtocolKeys.timeOptionFirst)) {
            timeText.setText(getString(R.string.fy));
        } else if (timeValue.equals(ProtocolKeys.timeOptionSecond)) {
            timeText.setText(getString(R.string.fx));
        } else {
            timeText.setText(getString(R.string.dl));
        }
        String modeValue = AppSettings.getInstance().getTertiaryName();
        if (modeValue.equals(ProtocolKeys.modeOptionFirst)) {
            modeText.setText(getString(R.string.cu));
        } else if (modeValue.equals(ProtocolKeys.modeOptionThird)) {
            modeText.setText(getString(R.string.cm));
        } else {
            // A raw resource id literal, unlike the other branches which use R.string constants;
            // res/values/public.xml pins this id to the middle speed text.
            modeText.setText(getString(2131165346));
        }
        String stringValue = AppSettings.getInstance().getQuaternaryName();
        if (stringValue.equals(ProtocolKeys.batteryOptionFirst)) {
            batteryText.setText(getString(R.string.d4));
        } else if (stringValue.equals(ProtocolKeys.batteryOptionSecond)) {
            batteryText.setText(getString(R.string.fn));
        } else if (stringValue.equals(ProtocolKeys.batteryOptionThird)) {
            batteryText.setText(getString(R.string.fo));
        } else {
            batteryText.setText(getString(R.string.fp));
        }
    }

    /**
     * Addresses one component by package and class name and attaches this app's package name under
     * four different extra keys, so a target reading any one of them receives it.
     */
    Intent buildComponentIntent(String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        intent.putExtra("android.intent.extra.PACKAGE_NAME", getPackageName());
        intent.putExtra("package", getPackageName());
        intent.putExtra("extra_pkgname", getPackageName());
        intent.putExtra("extra_package", getPackageName());
        return intent;
    }

    /**
     * Case-insensitive, so a brand reported as "Xiaomi" or "HUAWEI" returns true; initViews and
     * openAutoStartSettings depend on the same brand names.
     */
    public boolean isSpecialBrand() {
        return Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("huawei");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Dispatches on the view id; the ids match the views bound in bindListeners, and an
        // unlisted id does nothing.
        if (i == R.id.dh) {
            finish();
        } else if (i == R.id.el) {
            toggleFlash();
        } else if (i == R.id.fa) {
            showTimeDialog();
        } else if (i == R.id.fc) {
            showModeDialog();
        } else if (i == R.id.fe) {
            showBatteryDialog();
        } else if (i == R.id.fg) {
            openAutoStartSettings();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings may have changed while this screen was paused, so the switch and all three
        // texts are re-read from AppSettings each time it comes to the front.
        refreshStatus();
    }
}
