/*
 * Settings screen for a call feature. One icon flips a stored flag in AppSettings, a row opens
 * CallSelectDetailActivity, and a text shows the chosen name from getQuinaryName. onResume redraws
 * the toggle and the name, so a choice made on the detail screen shows on return. When isFlagL is
 * set, tapping the toggle opens a confirm dialog and requests permissions on confirm, instead of
 * flipping the flag.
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
import app.ads.ConfirmDialog;
import common.PermissionRequester;

public class CallSelectActivity extends BaseActivity {
    private ImageView backButton;
    private RelativeLayout detailRow;
    private TextView selectedName;
    private ImageView toggleIcon;

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.dh);
        detailRow = (RelativeLayout) findViewById(R.id.em);
        selectedName = (TextView) findViewById(R.id.en);
        toggleIcon = (ImageView) findViewById(R.id.el);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        detailRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CallSelectActivity.this, CallSelectDetailActivity.class));
            }
        });
        // There are three cases. If flag L is set, the tap only shows the dialog and flag 10 stays
        // as it is. Otherwise, flag 10 true becomes false with icon m8, and false becomes true
        // with icon m9. clearFlagL runs after every tap, even before the dialog is answered, so
        // the next tap flips flag 10 directly.
        toggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppSettings.getInstance().isFlagL()) {
                    ConfirmDialog confirmDialog = new ConfirmDialog();
                    confirmDialog.setListener(new ConfirmDialog.ResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                PermissionRequester.request(CallSelectActivity.this);
                            }
                        }
                    });
                    // Uses the platform fragment manager; the tag "dialog_permissions" identifies
                    // the dialog there.
                    confirmDialog.show(getFragmentManager(), "dialog_permissions");
                } else if (AppSettings.getInstance().isFlag10()) {
                    toggleIcon.setImageResource(R.drawable.m8);
                    AppSettings.getInstance().setFlag10(false);
                } else {
                    toggleIcon.setImageResource(R.drawable.m9);
                    AppSettings.getInstance().setFlag10(true);
                }
                AppSettings.getInstance().clearFlagL();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        bindViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same mapping as the listener: m9 when flag 10 is true and m8 when it is false.
        if (AppSettings.getInstance().isFlag10()) {
            toggleIcon.setImageResource(R.drawable.m9);
        } else {
            toggleIcon.setImageResource(R.drawable.m8);
        }
        selectedName.setText(AppSettings.getInstance().getQuinaryName());
    }
}
