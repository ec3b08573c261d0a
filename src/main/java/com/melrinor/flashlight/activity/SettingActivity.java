/*
 * Presents the flashlight's settings screen. It binds the rows and toggles from the layout, wires
 * each row to open a sub-screen or flip a preference, and on every resume repaints statuses,
 * toggle images and unvisited-row badges from the AppSettings singleton. On Lollipop and newer,
 * opening plays a circular reveal centred near the top-right corner, and finish plays the
 * collapse, then closes after the same 400 ms. The update row runs an off-thread query whose
 * result either shows a snackbar or sends the user to the store listing. Shake changes also start
 * or stop ShakeService.
 */
package com.melrinor.flashlight.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinor.flashlight.service.ShakeService;
import com.melrinor.flashlight.view.RippleView;
import com.melrinor.flashlight.view.ScrollBar;
import com.bright.flashlight.free.R;

import common.AppContextHolder;
import app.ads.AppSettings;
import app.ads.AsyncExecutor;
import app.ads.BaseActivity;
import common.DeviceUtils;
import app.ads.PairRecord;
import app.ads.ProtocolKeys;
import app.ads.RateDialog;
import app.ads.Serializer;
import app.ads.UpdateClient;

public class SettingActivity extends BaseActivity {

    private RelativeLayout rootLayout;
    /**
     * Set by animateReveal to the opposite of its reverse flag: false after the opening expansion
     * and true once the closing collapse has started. A second finish call during the collapse
     * therefore skips the animation and finishes at once.
     */
    private boolean revealed;

    private ImageView backButton;
    private TextView ledStatusText;
    private TextView callStatusText;
    private TextView screenOffStatusText;
    private RelativeLayout shakePanel;
    private ScrollBar brightnessBar;

    private ImageView soundToggle;
    private ImageView shakeToggle;
    private ImageView vibrateToggle;

    private RippleView ledSettingRipple;
    private RippleView callRipple;
    private RippleView notificationRipple;
    private RippleView soundRipple;
    private RippleView shakeRipple;
    private RippleView vibrateRipple;
    private RippleView rateRipple;
    private RippleView updateRipple;
    private RippleView termsRipple;
    private RippleView lockRipple;
    private RippleView additionalRipple;

    private ImageView feedbackButton;
    private ImageView ledBadge;
    private ImageView callBadge;
    private ImageView notificationBadge;

    /**
     * Installed versionCode, filled by checkVersion; it stays 0 if the package lookup has never
     * succeeded.
     */
    private int appVersionCode;

    /**
     * Compares the installed versionCode with the version taken from the update response. For
     * example, installed 15 against 12 or 15 shows the R.string.hq snackbar, while installed 12
     * against 15 opens the store listing.
     */
    private void checkVersion(int version) {
        try {
            appVersionCode = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            // On failure appVersionCode keeps its previous value, 0 on first use, so any positive
            // server version leads to openMarket.
            ex.printStackTrace();
        }

        if (appVersionCode >= version) {

            Snackbar snackbar = Snackbar.make(getContentView(), getResources()
                    .getString(R.string.hq), Snackbar.LENGTH_SHORT);
            // R.id.k4 is looked up inside the snackbar's own view to make its text white and
            // centred; requestUpdateInfo applies the same styling to its non-200 snackbar.
            TextView textView = (TextView) snackbar.getView().findViewById(R.id.k4);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
            snackbar.show();

        } else {
            openMarket();
        }
    }

    /**
     * reverse true plays the opening expansion, from radius 0 up to the screen diagonal. reverse
     * false plays the closing collapse, from the diagonal down to 0. Both last 400 ms, the same
     * delay finish waits before closing.
     */
    private void animateReveal(View view, boolean reverse) {
        int startRadius = 0;
        int endRadius = 0;
        revealed = !reverse;
        if (revealed) {
            // Sent only when reverse is false, that is, at the start of the closing collapse.
            sendBroadcast(new Intent(ProtocolKeys.settingsShownAction));
        }

        // Below Lollipop nothing is animated; only the revealed flag and the broadcast take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DisplayMetrics outMetrics = getResources().getDisplayMetrics();
            int dstWidth = outMetrics.heightPixels;
            int widthPixels = outMetrics.widthPixels;
            int width = widthPixels * widthPixels;
            dstWidth *= dstWidth;
            // The radius is the screen diagonal, so the circle spans the whole view from any
            // centre on it. For 1080x1920 this is sqrt(1166400 + 3686400) = sqrt(4852800), about
            // 2202 px.
            endRadius = (int) Math.sqrt(width + dstWidth);
            if (!reverse) {
                startRadius = endRadius;
                endRadius = 0;
            }

            // The centre is 30 dp in from the view's right edge and 30 dp down from its top. The
            // view must already be laid out for getWidth to be non-zero, which is why onCreate
            // waits for the first layout pass.
            Animator anim = ViewAnimationUtils
                    .createCircularReveal(view,
                            view.getWidth() - DeviceUtils.dpToPx(30),
                            DeviceUtils.dpToPx(30), startRadius, endRadius);
            anim.setDuration(400);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.start();

            // Only during the opening does the back button spin one full turn, in step with the
            // 400 ms reveal.
            if (reverse) {
                ValueAnimator va = ValueAnimator.ofInt(0, 360);
                va.setDuration(400);
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        backButton.setRotation(value);
                    }
                });

                va.start();
            }
        }
    }

    /**
     * Must run after setContentView and before setListeners and onResume, which use the fields it
     * fills; each ripple row gets a 150 ms ripple.
     */
    private void bindViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.e3);

        backButton = (ImageView) findViewById(R.id.f6);
        ledSettingRipple = (RippleView) findViewById(R.id.gc);
        ledSettingRipple.setRippleDuration(150);
        callRipple = (RippleView) findViewById(R.id.dv);
        callRipple.setRippleDuration(150);
        notificationRipple = (RippleView) findViewById(R.id.gh);
        notificationRipple.setRippleDuration(150);
        soundRipple = (RippleView) findViewById(R.id.gk);
        soundRipple.setRippleDuration(150);
        shakeRipple = (RippleView) findViewById(R.id.gn);
        shakeRipple.setRippleDuration(150);
        vibrateRipple = (RippleView) findViewById(R.id.gt);
        vibrateRipple.setRippleDuration(150);
        rateRipple = (RippleView) findViewById(R.id.gx);
        rateRipple.setRippleDuration(150);
        updateRipple = (RippleView) findViewById(R.id.h3);
        updateRipple.setRippleDuration(150);
        termsRipple = (RippleView) findViewById(R.id.h6);
        termsRipple.setRippleDuration(150);
        lockRipple = (RippleView) findViewById(R.id.fj);
        lockRipple.setRippleDuration(150);
        additionalRipple = (RippleView) findViewById(R.id.h1);
        additionalRipple.setRippleDuration(150);

        shakePanel = (RelativeLayout) findViewById(R.id.gr);
        brightnessBar = (ScrollBar) findViewById(R.id.gs);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) brightnessBar
                .getLayoutParams();
        // The brightness bar is the screen width less 98 dp. If dpToPx(98) gives 294 px, a 1080 px
        // wide screen leaves 786 px.
        params.width = DeviceUtils.getScreenWidth()
                - DeviceUtils.dpToPx(98);
        brightnessBar.setLayoutParams(params);

        ledStatusText = (TextView) findViewById(R.id.ge);
        callStatusText = (TextView) findViewById(R.id.gj);
        soundToggle = (ImageView) findViewById(R.id.gl);
        shakeToggle = (ImageView) findViewById(R.id.gq);
        feedbackButton = (ImageView) findViewById(R.id.h9);

        screenOffStatusText = (TextView) findViewById(R.id.gg);
        vibrateToggle = (ImageView) findViewById(R.id.gw);

        // Badges for the LED, call and notification rows; onResume hides each one once its visited
        // flag is set.
        ledBadge = (ImageView) findViewById(R.id.gd);
        callBadge = (ImageView) findViewById(R.id.gf);
        notificationBadge = (ImageView) findViewById(R.id.gi);
    }

    /**
     * Root content view, used as the anchor for every snackbar on this screen.
     */
    public View getContentView() {
        return this.findViewById(android.R.id.content);
    }

    private boolean isKitKatOrNewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Reads the secure setting that lists enabled notification listeners and does a substring
     * match on this app's package name. When the setting is missing the string is null and
     * contains throws, which, like any other exception, yields false.
     */
    private boolean isNotificationListenerEnabled() {
        try {
            String string = Settings.Secure.getString(AppContextHolder
                    .getAppContext().getContentResolver(),"enabled_notification_listeners");
            if (string.contains(AppContextHolder.getAppContext().getPackageName())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Marks the call row as visited before leaving, so its badge is gone when onResume runs on
     * return.
     */
    private void openCallSelect() {
        AppSettings.getInstance().markCallSettingVisited();
        Intent intent = new Intent(this, CallSelectActivity.class);
        startActivity(intent);
    }

    private void openFeedback() {
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    private void openLedSettings() {
        // Records the visit, then opens LedSettingActivity when LED flash is already enabled and
        // LedActivity otherwise.
        AppSettings.getInstance().markLedSettingVisited();
        if (AppSettings.getInstance().isLedEnabled()) {
            Intent intent = new Intent(this, LedSettingActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LedActivity.class);
            startActivity(intent);
        }
    }

    private void openMarket() {
        try {
            // Tries the store app's market: scheme first; if no activity handles it, the catch
            // opens the web listing for the same package id.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + this.getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("http://play.google.com/store/apps/details?id="
                            + this.getPackageName())));
        }
    }

    private void openNotificationSettings() {
        // Records the visit, then routes to NotificationDetailActivity when this app is an enabled
        // notification listener and to NotificationActivity when it is not.
        AppSettings.getInstance().markNotificationSettingVisited();
        if (isNotificationListenerEnabled()){
            Intent intent = new Intent(this, NotificationDetailActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, NotificationActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The update query runs through AsyncExecutor. UpdateClient hands the result back on the main
     * thread, which builds the snackbars and may start the store.
     */
    private void requestUpdateInfo() {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                    // The query URL is the protocol prefix with this app's package name appended.
                    UpdateClient.getInstance().requestInfo(
                            ProtocolKeys.updateInfoUrlPrefix + getPackageName(), new UpdateClient.Callback() {
                        @Override
                        public void onResult(int returnCode,String returnData) {
                            PairRecord response = null;
                            // A zero returnCode or an empty body counts as failure and falls to
                            // the R.string.f_ snackbar in the else branch.
                            if ((returnCode != 0) && (!TextUtils.isEmpty(returnData))) {
                                try {
                                    // The body is parsed into a PairRecord. Only a major of 200 is
                                    // success, and then minor is passed to checkVersion as the
                                    // version to compare with.
                                    response = Serializer.parse(
                                            returnData, PairRecord.class);
                                    if (response.getMajor() != 200) {
                                        Snackbar snackbar = Snackbar.make(
                                                getContentView(), getResources()
                                                        .getString(R.string.f_),
                                                Snackbar.LENGTH_SHORT);
                                        TextView textView = (TextView) snackbar
                                                .getView().findViewById(R.id.k4);
                                        textView.setTextColor(Color.WHITE);
                                        textView.setGravity(Gravity.CENTER_HORIZONTAL
                                                | Gravity.CENTER_VERTICAL);
                                        snackbar.show();

                                    } else {
                                        checkVersion(response.getMinor());

                                    }
                                } catch (Exception e) {
                                    // Any exception while parsing or reading the record lands here
                                    // and shows the same message, without the white centred
                                    // styling.
                                    Snackbar.make(getContentView(), getResources()
                                            .getString(R.string.f_), Snackbar.LENGTH_SHORT).show();
                                }

                            } else {
                                // request failed
                                Snackbar.make(getContentView(), getResources()
                                        .getString(R.string.f_), Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });

            }
        });
    }

    /**
     * Rows act from RippleView's completion callback, while the back and feedback buttons use
     * plain click listeners. context holds the activity because, inside the anonymous listeners,
     * this refers to the listener.
     */
    private void setListeners() {
        final Context context = this;
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish is overridden below, so the back button plays the closing reveal before
                // the activity goes.
                finish();
            }
        });

        ledSettingRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                openLedSettings();
            }
        });

        callRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                openCallSelect();
            }
        });

        notificationRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                openNotificationSettings();
            }
        });

        lockRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                Intent intent = new Intent(context, LockSettingActivity.class);
                startActivity(intent);
            }
        });

        additionalRipple
                .setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                    @Override
                    public void onRippleComplete(RippleView rippleView) {
                        Intent intent = new Intent(context,AdditionalSettingActivity.class);
                        startActivity(intent);
                    }
                });

        soundRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                toggleSound();
            }
        });

        shakeRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                toggleShake();
            }
        });

        vibrateRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                toggleVibrate();
            }
        });

        rateRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                showRateDialog();
            }
        });

        updateRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                checkUpdate();
            }
        });

        termsRipple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onRippleComplete(RippleView rippleView) {
                Intent intent = new Intent(context,
                        TermsActivity.class);
                startActivity(intent);
            }
        });

        feedbackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openFeedback();
            }
        });

    }

    private void showRateDialog() {
        RateDialog dialog = new RateDialog();
        dialog.show(getFragmentManager(), "rate");
    }

    /**
     * Flips the stored flag and swaps the image in the same step: m8 goes with the disabled state
     * and m9 with the enabled one, matching onResume.
     */
    private void toggleSound() {
        if (AppSettings.getInstance().isSoundEnabled()) {
            soundToggle.setImageResource(R.drawable.m8);
            AppSettings.getInstance().setSoundEnabled(false);
        } else {
            soundToggle.setImageResource(R.drawable.m9);
            AppSettings.getInstance().setSoundEnabled(true);
        }
    }

    /**
     * Enabling also shows the shake panel, refreshes the brightness bar and starts ShakeService;
     * disabling hides the panel and stops the service.
     */
    private void toggleShake() {
        if (AppSettings.getInstance().isShakeEnabled()) {
            shakeToggle.setImageResource(R.drawable.m8);
            shakePanel.setVisibility(View.GONE);
            AppSettings.getInstance().setShakeEnabled(false);
            Intent intent = new Intent(this, ShakeService.class);
            stopService(intent);
        } else {
            shakeToggle.setImageResource(R.drawable.m9);
            shakePanel.setVisibility(View.VISIBLE);
            brightnessBar.refreshProgress();
            AppSettings.getInstance().setShakeEnabled(true);
            Intent intent = new Intent(this, ShakeService.class);
            startService(intent);
        }
    }

    private void toggleVibrate() {

        if (AppSettings.getInstance().isVibrateEnabled()) {
            vibrateToggle.setImageResource(R.drawable.m8);
            AppSettings.getInstance().setVibrateEnabled(false);
        } else {
            vibrateToggle.setImageResource(R.drawable.m9);
            AppSettings.getInstance().setVibrateEnabled(true);
        }
    }

    /**
     * Called only from the update row's ripple listener.
     */
    private void checkUpdate() {
        requestUpdateInfo();
    }

    @Override
    public void finish() {

        // The first call on Lollipop or newer, with revealed still false, starts the collapse and
        // defers closeActivity by 400 ms, the animation length. Because animateReveal sets
        // revealed to true, a repeat call within that window takes the else branch and finishes at
        // once. Older versions hide the root and finish directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !revealed) {

            animateReveal(rootLayout, false);

            // close once the reverse reveal animation has played
            rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeActivity();
                }
            }, 400);
        } else {
            rootLayout.setVisibility(View.GONE);
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ae);
        bindViews();
        setListeners();

        // Waits for the first layout so the root has its size before the reveal computes its
        // centre. The listener removes itself, so later layout passes do not replay the opening.
        rootLayout
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top,
                                               int right, int bottom, int oldLeft, int oldTop,
                                               int oldRight, int oldBottom) {
                        view.removeOnLayoutChangeListener(this);
                        animateReveal(rootLayout, true);
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Everything is repainted from AppSettings on each resume, so changes made in the
        // sub-screens opened from here show on return.
        if (AppSettings.getInstance().isLedEnabled()) {
            ledStatusText.setText(getString(R.string.ff));
        } else {
            ledStatusText.setText(getString(R.string.fe));
        }
        // Below KitKat the notification row is hidden and the call status text is left as laid
        // out.
        if (isKitKatOrNewer()) {
            notificationRipple.setVisibility(View.VISIBLE);
            if (AppSettings.getInstance().isCallFlashEnabled()) {
                callStatusText.setText(getString(R.string.ff));
            } else {
                callStatusText.setText(getString(R.string.fe));
            }
        } else {
            notificationRipple.setVisibility(View.GONE);
        }

        if (AppSettings.getInstance().isSoundEnabled()) {
            soundToggle.setImageResource(R.drawable.m9);
        } else {
            soundToggle.setImageResource(R.drawable.m8);
        }
        // With shake enabled, the panel is restored and the service is started again on every
        // resume; startService on a running service only delivers another start request.
        if (AppSettings.getInstance().isShakeEnabled()) {
            shakeToggle.setImageResource(R.drawable.m9);
            shakePanel.setVisibility(View.VISIBLE);
            brightnessBar.refreshProgress();
            Intent intent = new Intent(this, ShakeService.class);
            startService(intent);
        } else {
            shakeToggle.setImageResource(R.drawable.m8);
            shakePanel.setVisibility(View.GONE);
        }
        if (AppSettings.getInstance().isScreenOffFlashEnabled()) {
            screenOffStatusText.setText(getString(R.string.ff));
        } else {
            screenOffStatusText.setText(getString(R.string.fe));
        }
        if (AppSettings.getInstance().isVibrateEnabled()) {
            vibrateToggle.setImageResource(R.drawable.m9);
        } else {
            vibrateToggle.setImageResource(R.drawable.m8);
        }

        // Visited flags are set by the open methods above, so a badge stays visible until its row
        // has been opened once.
        boolean ledVisited = AppSettings.getInstance().isLedSettingVisited();
        boolean callVisited = AppSettings.getInstance().isCallSettingVisited();
        boolean notificationVisited = AppSettings.getInstance().isNotificationSettingVisited();
        if (ledVisited){
            ledBadge.setVisibility(View.GONE);
        } else {
            ledBadge.setVisibility(View.VISIBLE);
        }
        if (callVisited){
            callBadge.setVisibility(View.GONE);
        } else {
            callBadge.setVisibility(View.VISIBLE);
        }
        if (notificationVisited){
            notificationBadge.setVisibility(View.GONE);
        } else {
            notificationBadge.setVisibility(View.VISIBLE);
        }
    }
}
