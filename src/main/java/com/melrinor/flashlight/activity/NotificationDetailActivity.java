/*
 * Screen for the notification LED: a header switch flips the notification LED flag in AppSettings,
 * and below it rows built from AppScanner results let the user add or remove each app's package.
 * onResume redraws the switch and rebuilds both groups from scratch, so the rows match the store
 * and the installed apps at that moment.
 */
package com.melrinor.flashlight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bright.flashlight.free.R;

import java.util.ArrayList;

import app.ads.AppInfoItem;
import app.ads.AppScanner;
import app.ads.AppSettings;
import app.ads.BaseActivity;
import app.ads.NotificationStore2;
import app.ads.ScreenUtils;

/**
 * Lists installed apps in two groups, messaging apps and the rest, each row toggling whether that
 * app's package is kept in NotificationStore2.
 */
public class NotificationDetailActivity extends BaseActivity {
    private ImageView backButton;
    private ImageView flashSwitch;
    private LinearLayout enabledContainer;
    private LinearLayout disabledContainer;

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.dh);
        flashSwitch = (ImageView) findViewById(R.id.el);
        enabledContainer = (LinearLayout) findViewById(R.id.ga);
        disabledContainer = (LinearLayout) findViewById(R.id.gb);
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
                // m9 means enabled and m8 disabled; icon and stored flag change together, and
                // onResume uses the same mapping.
                if (AppSettings.getInstance().isNotificationLedEnabled()) {
                    flashSwitch.setImageResource(R.drawable.m8);
                    AppSettings.getInstance().setNotificationLedEnabled(false);
                } else {
                    flashSwitch.setImageResource(R.drawable.m9);
                    AppSettings.getInstance().setNotificationLedEnabled(true);
                }
            }
        });
    }

    private void refreshAppList() {
        // Both containers are emptied first because this method runs on every resume and after
        // some row clicks; without this, rows would be added twice.
        enabledContainer.removeAllViews();
        disabledContainer.removeAllViews();
        // AppScanner is queried on every rebuild, so each click in the first group re-reads the
        // installed messaging apps.
        ArrayList<AppInfoItem> enabledApps = AppScanner.getInstalledMessagingApps();
        for (int i = 0; i < enabledApps.size(); i++) {
            final AppInfoItem item = enabledApps.get(i);
            // Rows are inflated without a parent and take their size from the layout params given
            // at addView.
            View itemView = View.inflate(this, R.layout.cj, null);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.hf);
            TextView nameView = (TextView) itemView.findViewById(R.id.on);
            final ImageView switchView = (ImageView) itemView.findViewById(R.id.el);
            // The row's switch shows mi when the package is in NotificationStore2 and mg when it
            // is not, the same pair the click handler sets.
            if (NotificationStore2.getInstance().hasPackage(item.getPackageName())) {
                switchView.setImageResource(R.drawable.mi);
            } else {
                switchView.setImageResource(R.drawable.mg);
            }
            iconView.setImageDrawable(item.getIcon());
            nameView.setText(item.getLabel());
            // item and switchView are final so this listener can capture them; a click flips the
            // package's membership and the icon, then rebuilds both lists from the store.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NotificationStore2.getInstance().hasPackage(item.getPackageName())) {
                        NotificationStore2.getInstance().removePackage(item.getPackageName());
                        switchView.setImageResource(R.drawable.mg);
                    } else {
                        NotificationStore2.getInstance().addPackage(item.getPackageName());
                        switchView.setImageResource(R.drawable.mi);
                    }
                    refreshAppList();
                }
            });
            // -1 is MATCH_PARENT, so each row fills the container width and is 70 dp tall,
            // converted to pixels for this screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(70.0f));
            enabledContainer.addView(itemView, layoutParams);
        }
        // The second group builds rows the same way with one difference: its click handler updates
        // only its own icon and does not rebuild the lists.
        ArrayList<AppInfoItem> disabledApps = AppScanner.getNonMessagingApps();
        for (int i = 0; i < disabledApps.size(); i++) {
            final AppInfoItem item = disabledApps.get(i);
            View itemView = View.inflate(this, R.layout.cj, null);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.hf);
            TextView nameView = (TextView) itemView.findViewById(R.id.on);
            final ImageView switchView = (ImageView) itemView.findViewById(R.id.el);
            if (NotificationStore2.getInstance().hasPackage(item.getPackageName())) {
                switchView.setImageResource(R.drawable.mi);
            } else {
                switchView.setImageResource(R.drawable.mg);
            }
            iconView.setImageDrawable(item.getIcon());
            nameView.setText(item.getLabel());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NotificationStore2.getInstance().hasPackage(item.getPackageName())) {
                        NotificationStore2.getInstance().removePackage(item.getPackageName());
                        switchView.setImageResource(R.drawable.mg);
                    } else {
                        NotificationStore2.getInstance().addPackage(item.getPackageName());
                        switchView.setImageResource(R.drawable.mi);
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ScreenUtils.dpToPx(70.0f));
            disabledContainer.addView(itemView, layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppSettings.getInstance().isNotificationLedEnabled()) {
            flashSwitch.setImageResource(R.drawable.m9);
        } else {
            flashSwitch.setImageResource(R.drawable.m8);
        }
        // Rebuilding here picks up apps installed or removed, and store changes made, while the
        // screen was away.
        refreshAppList();
    }
}
