/*
 * Shows a popup after a call with up to two recent call records for the number passed in the
 * intent, buttons to dial, text or add the contact, and an ad placed in a container. onCreate sets
 * up the window, inflates the layout, binds views and listeners, then loadCallRecords fills the
 * views from the intent extras and ContactRepository and starts the ad request. It then counts
 * this showing in SdkPreferences and may schedule an automatic finish on the shared handler, which
 * onDestroy clears. Views must be bound before loadCallRecords runs, since it writes to them.
 */
package e.hize.callend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.ads.AdManager;
import app.ads.AdListenerAdapter;
import app.ads.AdProvider;
import app.ads.CallEndSdk;
import app.ads.ConfigHolder;
import app.ads.ContactRepository;
import app.ads.DeviceUtils;
import app.ads.DisableDialog;
import app.ads.AdViewBinder;
import app.ads.RecordInfo;
import app.ads.ResIds;
import app.ads.SdkConstants;
import app.ads.SdkPreferences;

/**
 * Call-end popup activity.
 * Displays recent call info and ad after a call ends.
 */
public class CallerPopupActivity extends Activity {

    // ---- Layout fields ----
    private RelativeLayout rootLayout;
    /**
     * Overlay shown by the more icon; tapping it hides it again and opens a DisableDialog.
     */
    private RelativeLayout disableLayout;
    private ImageView moreIcon;
    private TextView rocketText;
    private TextView cancelText;
    private TextView numberText;
    private TextView descriptionText;
    private RelativeLayout callLayout;
    private RelativeLayout messageLayout;
    private RelativeLayout addLayout;

    /**
     * First record row, filled by bindRecord; the second row below is filled by bindSecondRecord.
     */
    private ImageView firstResultIcon;
    private TextView firstResultText;
    private TextView firstDurationText;

    private ImageView secondResultIcon;
    private TextView secondResultText;
    private TextView secondDurationText;
    private View dividerLine;

    private ImageView addIcon;
    private RelativeLayout adContainer;

    // ---- State ----
    private String phoneNumber;
    /**
     * Taken from the "isExist" extra; it picks the add icon and decides whether the add button
     * does anything.
     */
    private boolean isInContacts;
    /**
     * Created with the activity on the main thread; it carries only the auto-close runnable, which
     * onDestroy removes.
     */
    private Handler handler = new Handler();

    // ---- Helper: bind first call record ----
    private void bindRecord(RecordInfo record) {
        // Ids 1, 2 and 3 pick the callin, callout and canceled drawables; any other id leaves the
        // icon unchanged.
        switch (record.getId()) {
            case 1:
                firstResultIcon.setImageResource(ResIds.ResDrawable.callin_icon_callend);
                break;
            case 2:
                firstResultIcon.setImageResource(ResIds.ResDrawable.callout_icon_callend);
                break;
            case 3:
                firstResultIcon.setImageResource(ResIds.ResDrawable.canceled_icon_callend);
                break;
        }
        firstResultText.setText(record.getName());
        // The count is divided by 60 with integer division and shown with the minutes label, so
        // 125 gives "2" and 59 gives "0".
        firstDurationText.setText(record.getCount() / 60 + " " + getString(ResIds.ResString.mins));
    }

    // ---- Helper: bind second call record ----
    private void bindSecondRecord(RecordInfo record) {
        // Same mapping as bindRecord, applied to the second row's views.
        switch (record.getId()) {
            case 1:
                secondResultIcon.setImageResource(ResIds.ResDrawable.callin_icon_callend);
                break;
            case 2:
                secondResultIcon.setImageResource(ResIds.ResDrawable.callout_icon_callend);
                break;
            case 3:
                secondResultIcon.setImageResource(ResIds.ResDrawable.canceled_icon_callend);
                break;
        }
        secondResultText.setText(record.getName());
        secondDurationText.setText(record.getCount() / 60 + " " + getString(ResIds.ResString.mins));
    }

    // ---- Auto-close timer ----
    private void scheduleFinish() {
        // With no config no timer is set, and the popup stays until the user leaves it.
        if (ConfigHolder.config != null) {
            // The delay is the configured seconds times 1000 ms, so 10 gives 10000 ms. Only
            // onCreate calls this, so a new intent does not restart the timer.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, ConfigHolder.config.getAutoCloseSeconds() * 1000);
        }
    }

    // ---- Initial data binding ----
    private void loadCallRecords() {
        Intent intent = getIntent();
        // Without an intent or a record list, the activity finishes before touching any view.
        if (intent == null) {
            finish();
            return;
        }

        // Kept in a field because the SMS and add-contact handlers read it later.
        phoneNumber = intent.getStringExtra("phoneNumber");

        ArrayList<RecordInfo> records = ContactRepository.getInstance().getCallRecords(phoneNumber);
        if (records == null) {
            finish();
            return;
        }

        // Only sizes 0, 1 and 2 are handled. The divider shows only when both rows are filled; a
        // longer list leaves the rows and divider as they were.
        if (records.size() == 0) {
            dividerLine.setVisibility(View.GONE);
        } else if (records.size() == 1) {
            dividerLine.setVisibility(View.GONE);
            bindRecord(records.get(0));
        } else if (records.size() == 2) {
            dividerLine.setVisibility(View.VISIBLE);
            bindRecord(records.get(0));
            bindSecondRecord(records.get(1));
        }

        String callerName = intent.getStringExtra("name");
        // The header text comes from the "name" extra, not from the number.
        numberText.setText(callerName);

        // Uses the first record's count in whole minutes, and 0 when the list is empty.
        int callDuration = records.isEmpty() ? 0 : records.get(0).getCount() / 60;
        descriptionText.setText(getString(ResIds.ResString.current_call_duration) + " " + callDuration + " " + getString(ResIds.ResString.mins));

        // Defaults to false when the extra is missing, which selects the add icon.
        isInContacts = intent.getBooleanExtra("isExist", false);
        if (isInContacts) {
            addIcon.setImageResource(ResIds.ResDrawable.blacklist_btn_callend);
        } else {
            addIcon.setImageResource(ResIds.ResDrawable.add_btn_callend_1);
        }

        // Each call, including the one from onNewIntent, starts a new ad request.
        loadAd();
    }

    // ---- Bind view references ----
    private void bindViews() {
        // Must follow setContentView; each cast assumes the view type used in the layout.
        rootLayout = (RelativeLayout) findViewById(ResIds.ResId.rlRoot);
        disableLayout = (RelativeLayout) findViewById(ResIds.ResId.rlDisable);
        moreIcon = (ImageView) findViewById(ResIds.ResId.ivMore);
        rocketText = (TextView) findViewById(ResIds.ResId.tvRocket);
        // The label shows SdkConstants.channel.
        rocketText.setText(SdkConstants.channel);
        cancelText = (TextView) findViewById(ResIds.ResId.tvCancel);

        numberText = (TextView) findViewById(ResIds.ResId.tvNumber);
        descriptionText = (TextView) findViewById(ResIds.ResId.tvDes);
        callLayout = (RelativeLayout) findViewById(ResIds.ResId.rlCall);
        messageLayout = (RelativeLayout) findViewById(ResIds.ResId.rlMsg);
        addLayout = (RelativeLayout) findViewById(ResIds.ResId.rlAdd);

        firstResultIcon = (ImageView) findViewById(ResIds.ResId.iv1);
        firstResultText = (TextView) findViewById(ResIds.ResId.tv1);
        firstDurationText = (TextView) findViewById(ResIds.ResId.tvDuration1);

        secondResultIcon = (ImageView) findViewById(ResIds.ResId.iv2);
        secondResultText = (TextView) findViewById(ResIds.ResId.tv2);
        secondDurationText = (TextView) findViewById(ResIds.ResId.tvDuration2);

        dividerLine = findViewById(ResIds.ResId.line1);
        addIcon = (ImageView) findViewById(ResIds.ResId.ivAdd);
        adContainer = (RelativeLayout) findViewById(ResIds.ResId.rlAdContain);

        // INVISIBLE rather than GONE keeps the hidden views' space, so the header layout does not
        // shift.
        boolean showName = SdkPreferences.getInstance().isShowName();
        boolean showClose = SdkPreferences.getInstance().isShowClose();
        if (showName) {
            moreIcon.setVisibility(View.VISIBLE);
            rocketText.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.INVISIBLE);
            rocketText.setVisibility(View.INVISIBLE);
        }

        if (showClose) {
            cancelText.setVisibility(View.VISIBLE);
        } else {
            cancelText.setVisibility(View.INVISIBLE);
        }
    }

    // ---- Event binding ----
    private void bindListeners() {
        // The more icon only reveals the overlay; the dialog opens on the overlay's own tap.
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disableLayout.setVisibility(View.VISIBLE);
            }
        });

        disableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableLayout.setVisibility(View.GONE);
                DisableDialog dialog = new DisableDialog(CallerPopupActivity.this);
                dialog.show();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Dial button
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The event is reported before the dialer starts. Any Throwable from the
                    // report or startActivity is swallowed, and finish is skipped because it comes
                    // after.
                    CallEndSdk.getInstance().getReportListener().report(
                            "call_end_phone_click", "", null);
                    Intent intent = new Intent();
                    // ACTION_CALL_BUTTON opens the dialer without passing the number.
                    intent.setAction(Intent.ACTION_CALL_BUTTON);
                    startActivity(intent);
                    finish();
                } catch (Throwable t) {
                }
            }
        });

        // Message button
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CallEndSdk.getInstance().getReportListener().report(
                            "call_end_sms_click", "", null);
                    // String concatenation turns a null phoneNumber into "smsto:null".
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                    startActivity(intent);
                    finish();
                } catch (Throwable t) {
                }
            }
        });

        // Add contact button
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When the number is already a contact, the tap does nothing: no report, no
                    // intent and no finish.
                    if (!isInContacts) {
                        CallEndSdk.getInstance().getReportListener().report(
                                "call_end_add_click", "", null);

                        Intent intent = new Intent(Intent.ACTION_INSERT,
                                Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                        intent.setType("vnd.android.cursor.dir/person");
                        intent.setType("vnd.android.cursor.dir/contact");
                        intent.setType("vnd.android.cursor.dir/raw_contact");
                        // The name is left empty and only the phone field is prefilled with the
                        // number.
                        intent.putExtra("name", "");
                        intent.putExtra("phone", phoneNumber);
                        startActivity(intent);
                        finish();
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    // ---- Ad request builder ----
    AdManager.AdRequest2 buildAdLoader(String type) {
        // The ad size is DeviceUtils.getScreenWidthDp() minus 20 by 250, so a width of 360 gives
        // 340 by 250. The binder maps each ad part to a view id in ad_view, and the ad is placed
        // in adContainer.
        return new AdManager.AdRequest2.AdRequestBuilder(this, type)
                .setSize(DeviceUtils.getScreenWidthDp() - 20, 250)
                .setContainer(adContainer)
                .setViewBinder(
                        new AdViewBinder(this)
                                .setLayout(ResIds.ResLayout.ad_view)
                                .setIconView(ResIds.ResId.ad_icon_view)
                                .setTitleView(ResIds.ResId.ad_title_text)
                                .setBodyView(ResIds.ResId.ad_body_text)
                                .setCallToActionView(ResIds.ResId.ad_call_to_action_text)
                                .setMainImageView(ResIds.ResId.ad_image_view)
                                .setImageContainer(ResIds.ResId.rlImageContain)
                                .setAdChoicesView(ResIds.ResId.ad_choices_panel)
                                .setPrivacyView(ResIds.ResId.ad_privacy_view)
                                .setMopubPrivacyView(ResIds.ResId.ad_mopub_privacy_view)
                ).build();
    }

    // ---- Ad loading ----
    public void loadAd() {
        // Reports call_end_ad with status 0 on load and 1 on failure; the failure path also runs
        // the adapter's own onFailure.
        AdManager.getInstance((Context) this).loadAd(this,
                buildAdLoader("call_end_sdk"),
                new AdListenerAdapter<AdProvider>() {
                    @Override
                    public void onLoad(AdProvider ad) {
                        CallEndSdk.getInstance().getReportListener().report(
                                "call_end_ad", "status", 0L);
                    }

                    @Override
                    public void onFailure(AdProvider ad, int errorCode, String message, Object extra) {
                        super.onFailure(ad, errorCode, message, extra);
                        CallEndSdk.getInstance().getReportListener().report(
                                "call_end_ad", "status", 1L);
                    }
                });
    }

    // ---- Status bar transparency ----
    protected void setTransparentStatusBar() {
        // Does nothing below KitKat. API 19 and 20 get a translucent status bar. From 21 the
        // translucent flags are cleared, content is laid out behind the status bar, and bar
        // backgrounds are enabled with a transparent colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Window window = getWindow();
                if (Build.VERSION.SDK_INT < 21) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    window.clearFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    // The flag and setStatusBarColor are looked up by reflection. Any exception is
                    // printed and ignored, which leaves the window partly set up.
                    int flagId = WindowManager.LayoutParams.class.getField(
                            "FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS").getInt(null);
                    getWindow().addFlags(flagId);
                    Method setColor = Window.class.getDeclaredMethod(
                            "setStatusBarColor", new Class[]{int.class});
                    setColor.invoke(window, Color.TRANSPARENT);
                }
            } catch (Exception e1) {
                try {
                    e1.printStackTrace();
                } catch (Throwable t) {
                }
            }
        }
    }

    // ---- Lifecycle ----
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so the window flags are in place before the content is
        // added.
        setTransparentStatusBar();

        setContentView(ResIds.ResLayout.activity_call_end);
        bindViews();
        bindListeners();
        loadCallRecords();

        // Adjust root layout for status bar height
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        // The root is pushed down by the status bar height because content can be laid out under
        // the bar; this margin is applied on every API level.
        params.topMargin = DeviceUtils.getStatusBarHeight();
        rootLayout.setLayoutParams(params);
        // Adds one to the stored show count and records the show time each time the popup is
        // created.
        SdkPreferences.getInstance().setShowTimes(SdkPreferences.getInstance().getShowTimes() + 1);

        SdkPreferences.getInstance().recordShowTime();
        // Runs last, so the timer starts only after the views are filled.
        scheduleFinish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that loadCallRecords reads the new extras instead of the
        // old intent.
        setIntent(intent);
        loadCallRecords();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending auto-finish so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
