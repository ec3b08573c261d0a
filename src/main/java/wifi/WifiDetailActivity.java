/*
 * Runs a timed WiFi scan screen. scanHandler drives two loops: message 0 adds a ring animation
 * every 600 ms and message 1 advances a text step every 800 ms, both gated by the scanning flag.
 * Meanwhile background tasks write the router and DNS result into isSafe and the host count into
 * wifiCount. The seventh step repeats a fading line until wifiCount is non-zero, then hides the
 * scan views and slides in result panels built from isSafe, wifiCount and the name extra. An
 * auto-finish posted in onCreate ends the screen unless the seventh step swaps it for a 2 s finish
 * after the results.
 */
package wifi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.ads.AdManager;
import app.ads.AdListenerAdapter;
import app.ads.AdProvider;
import app.ads.AsyncExecutor;
import app.ads.ClassNameList;
import app.ads.LockRes;
import app.ads.LockSdk;
import app.ads.AdViewBinder;
import app.ads.NetworkScanner;
import app.ads.PolicyIndex;
import app.ads.PreferenceStore;
import app.ads.PromptGate;
import app.ads.Prefs;
import app.ads.SafeConfigChecker;
import app.ads.StringConstants;
import app.ads.DimenUtils;
import app.ads.ViewAnimators;
import app.ads.WifiGatewayCheck;

/**
 * WiFi Security Detail Activity
 */
public class WifiDetailActivity extends Activity {

    // ---- State fields ----
    private RelativeLayout topLayout;
    /**
     * Holds the step text lines; it is emptied at each fade between phases.
     */
    private RelativeLayout tipLayout;
    private RelativeLayout circleLayout;
    private RelativeLayout containLayout;
    private ImageView closeIcon;
    private ImageView wifiIcon;
    private ImageView statusIcon;
    private ImageView scanIcon;
    /**
     * Stays 0 until the host scan posts its result, and while it is 0 the device-check loop keeps
     * running.
     */
    private int wifiCount = 0;
    /**
     * Incremented before the switch, so the first step message plays step 1.
     */
    private int stepIndex;
    // ---- Handler ----
    private Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loopRingAnimation();
                    break;
                case 1:
                    playNextStep();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Kept in a field so the repeat listener can end it and onDestroy can cancel it.
     */
    ValueAnimator stepAnimator;
    private boolean scanning;
    /**
     * Volatile because a background task in onCreate writes it while the result views read it on
     * the main thread.
     */
    private volatile boolean isSafe;
    private String wifiName;
    /**
     * Counts repeats of the device-check fade; only the first repeat matters.
     */
    int looptimes = 0;
    /**
     * Set when the auto-finish was removed, so the screen finishes 2 s after the results instead.
     */
    boolean hasScheduledFinish = false;
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    // ============================================================
    // Scan loop drivers
    // ============================================================

    /**
     * Repeats the ring animation while scanning.
     */
    private void loopRingAnimation() {
        // Re-posts itself every 600 ms while scanning, adding a new ring each time.
        if (scanning) {
            playRingAnimation();
            scanHandler.sendEmptyMessageDelayed(0, 600L);
        }
    }

    /**
     * Advances to the next scan step while scanning.
     */
    private void playNextStep() {
        if (scanning) {
            // The first message arrives at 500 ms, so step k plays at 500 + 800(k-1) ms: step 7 at
            // 5300 ms. After step 7 the index keeps rising, and the default case keeps the 800 ms
            // message looping without effect until scanning is cleared.
            stepIndex++;
            switch (stepIndex) {
                case 1:
                    playEncryptionCheck();
                    break;
                case 2:
                    playArpCheck();
                    break;
                case 3:
                    playDnsCheck();
                    break;
                case 4:
                    fadeOutToWirelessIntro();
                    break;
                case 5:
                    playConnectionIntro();
                    break;
                case 6:
                    fadeOutToBoosterIntro();
                    break;
                case 7:
                    playDeviceCheck();
                    break;
                default:
                    break;
            }
            scanHandler.sendEmptyMessageDelayed(1, 800L);
        }
    }

    // ============================================================
    // Step-by-step scan animations
    // ============================================================

    /**
     * Check encryption status
     */
    private void playEncryptionCheck() {
        TextView tv = new TextView(this);
        tv.setText(getString(LockRes.LockString.checking_safe_encryption));
        tv.setTextSize(14.0f);
        tv.setTextColor(Color.WHITE);
        tipLayout.addView(tv);
        // The line rises from tipLayout's height to 0. The next two checks stop at 20 dp and 40 dp
        // with shorter 300 and 200 ms runs, so three lines stack.
        ViewAnimators.playIntViewAnimator(tv,
                "translation_y", null, null, 500, new int[]{tipLayout.getHeight(), 0});
        ViewAnimators.playFloatViewAnimator(tv,
                "alpha", null, null, 500, 0.0f, 1.0f);
    }

    /**
     * Check ARP cheating
     */
    private void playArpCheck() {
        TextView tv = new TextView(this);
        tv.setText(getString(LockRes.LockString.checking_arp_cheating));
        tv.setTextSize(14.0f);
        tv.setTextColor(Color.WHITE);
        tipLayout.addView(tv);
        ViewAnimators.playIntViewAnimator(tv,
                "translation_y", null, null, 300,
                new int[]{tipLayout.getHeight(), DimenUtils.dpToPx(20.0f)});
        ViewAnimators.playFloatViewAnimator(tv,
                "alpha", null, null, 300, 0.0f, 1.0f);
    }

    /**
     * Check DNS hijacking
     */
    private void playDnsCheck() {
        TextView tv = new TextView(this);
        tv.setText(getString(LockRes.LockString.checking_dns_hijacking));
        tv.setTextSize(14.0f);
        tv.setTextColor(Color.WHITE);
        tipLayout.addView(tv);
        ViewAnimators.playIntViewAnimator(tv,
                "translation_y", null, null, 200,
                new int[]{tipLayout.getHeight(), DimenUtils.dpToPx(40.0f)});
        ViewAnimators.playFloatViewAnimator(tv,
                "alpha", null, null, 200, 0.0f, 1.0f);
    }

    /**
     * Fade out first tip and proceed to optimization
     */
    private void fadeOutToWirelessIntro() {
        // Fades the whole tip area over 200 ms. On end it clears the lines and restores alpha to
        // 1; without the restore the next intro would be invisible.
        ViewAnimators.playFloatViewAnimator(tipLayout,
                "alpha", new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        tipLayout.removeAllViews();
                        tipLayout.setAlpha(1.0f);
                        playWirelessIntro();
                    }
                }, null, 200, 1.0f, 0.0f);
    }

    /**
     * Show optimizing wireless module notice
     */
    private void playWirelessIntro() {
        // Swaps the status icon before the next line enters at the top.
        statusIcon.setImageResource(LockRes.LockDrawable.wifi_ico_60);
        TextView tv = new TextView(this);
        tv.setText(getString(LockRes.LockString.optimizing_wireless_module));
        tv.setTextSize(14.0f);
        tv.setTextColor(Color.WHITE);
        tipLayout.addView(tv);
        ViewAnimators.playIntViewAnimator(tv,
                "translation_y", null, null, 500, new int[]{tipLayout.getHeight(), 0});
        ViewAnimators.playFloatViewAnimator(tv,
                "alpha", null, null, 500, 0.0f, 1.0f);
    }

    /**
     * Show optimizing network connection
     */
    private void playConnectionIntro() {
        TextView tv = new TextView(this);
        tv.setText(getString(LockRes.LockString.optimizing_network_connection));
        tv.setTextSize(14.0f);
        tv.setTextColor(Color.WHITE);
        tipLayout.addView(tv);
        ViewAnimators.playIntViewAnimator(tv,
                "translation_y", null, null, 300,
                new int[]{tipLayout.getHeight(), DimenUtils.dpToPx(20.0f)});
        ViewAnimators.playFloatViewAnimator(tv,
                "alpha", null, null, 300, 0.0f, 1.0f);
    }

    /**
     * Fade out second tip and show booster intro
     */
    private void fadeOutToBoosterIntro() {
        // Same fade-and-clear as fadeOutToWirelessIntro, leading to the booster intro.
        ViewAnimators.playFloatViewAnimator(tipLayout,
                "alpha", new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        tipLayout.removeAllViews();
                        tipLayout.setAlpha(1.0f);
                        playBoosterIntro();
                    }
                }, null, 200, 1.0f, 0.0f);
    }

    /**
     * Show boosting speed notice
     */
    private void playBoosterIntro() {
        statusIcon.setImageResource(LockRes.LockDrawable.speed_ico_60);
        TextView tv = new TextView(this);
        tv.setText(getString(LockRes.LockString.boosting_wifi_speed));
        tv.setTextSize(14.0f);
        tv.setTextColor(Color.WHITE);
        tipLayout.addView(tv);
        ViewAnimators.playIntViewAnimator(tv,
                "translation_y", null, null, 500, new int[]{tipLayout.getHeight(), 0});
        ViewAnimators.playFloatViewAnimator(tv,
                "alpha", null, null, 500, 0.0f, 1.0f);
    }

    /**
     * Show device scan check (continuous loop)
     */
    private void playDeviceCheck() {
        TextView tv = new TextView(this);
        tv.setText(getString(LockRes.LockString.checking_deveices_connected_to_wifi));
        tv.setTextSize(14.0f);
        tv.setTextColor(Color.WHITE);
        tipLayout.addView(tv);
        // Kept final so the repeat listener can end it together with the fade.
        final ValueAnimator translateAnimator = ViewAnimators.createIntViewAnimator(
                tv, "translation_y", null, null, 400,
                new int[]{tipLayout.getHeight(), DimenUtils.dpToPx(20.0f)});
        translateAnimator.start();
        // Resets the loop state before the repeating fade starts.
        looptimes = 0;
        hasScheduledFinish = false;
        stepAnimator = ViewAnimators.createFloatViewAnimator(tv,
                "alpha", new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Runs when the repeat listener calls end(). It stops both scan loops
                        // through the scanning flag, hides the ring and tip areas, and shows the
                        // result panels.
                        scanning = false;
                        circleLayout.setVisibility(View.GONE);
                        tipLayout.setVisibility(View.GONE);
                        showScanComplete();
                        // A 2 s finish is posted only when the original auto-finish was removed
                        // during this loop.
                        if (hasScheduledFinish) {
                            scanHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 2000L);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        super.onAnimationRepeat(animation);
                        looptimes++;
                        // If the count is still unknown at the first repeat (about 5700 ms, before
                        // the default 8000 ms delay), the pending auto-finish is removed, so the
                        // screen waits for the count and then closes 2 s after the results.
                        if (looptimes == 1 && wifiCount == 0) {
                            try {
                                if (finishRunnable != null) {
                                    scanHandler.removeCallbacks(finishRunnable);
                                    hasScheduledFinish = true;
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Once a count has arrived, ending both animators fires onAnimationEnd,
                        // which leads to the results.
                        if (wifiCount != 0) {
                            stepAnimator.end();
                            translateAnimator.end();
                        }
                    }
                }, null, 400, 0.0f, 1.0f);
        // Infinite repeats, reversing each cycle, so the text fades in and out every 400 ms.
        stepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        stepAnimator.setRepeatMode(ValueAnimator.REVERSE);
        stepAnimator.start();
    }

    // ============================================================
    // Show scan-complete result view
    // ============================================================

    private void showScanComplete() {
        // The top panel keeps its layout defaults unless isSafe is false, in which case it shows a
        // warning icon and the problem text.
        View topView = View.inflate(this, LockRes.LockLayout.wifi_last_top, null);
        ImageView warningIcon = (ImageView) topView.findViewById(LockRes.LockId.ivTick);
        TextView statusTip = (TextView) topView.findViewById(LockRes.LockId.tvTip);
        if (!isSafe) {
            warningIcon.setImageResource(LockRes.LockDrawable.warning_ico_o_56);
            statusTip.setText(getString(LockRes.LockString.find_problem));
        }
        RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.topMargin = DimenUtils.dpToPx(48.0f);
        topLayout.addView(topView, topParams);
        // Slides from topLayout's height to 48 dp over 400 ms, and only then adds the detail
        // panel.
        ViewAnimators.playIntViewAnimator(topView, "translation_y",
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        showScanResult();
                    }
                }, null, 400, new int[]{topLayout.getHeight(), DimenUtils.dpToPx(48.0f)});
    }

    // ============================================================
    // Show scan result details
    // ============================================================

    private void showScanResult() {
        View resultView = View.inflate(this, LockRes.LockLayout.wifi_last_bottom, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DimenUtils.dpToPx(80.0f);
        TextView countTv = (TextView) resultView.findViewById(LockRes.LockId.tvWifiCount);
        TextView nameTv = (TextView) resultView.findViewById(LockRes.LockId.tvWifiName);
        TextView tipTv = (TextView) resultView.findViewById(LockRes.LockId.tvWifi);
        TextView statusTv = (TextView) resultView.findViewById(LockRes.LockId.tvConnect);
        TextView descTv = (TextView) resultView.findViewById(LockRes.LockId.tv_is_safe);
        if (!isSafe) {
            descTv.setText(getString(LockRes.LockString.wifi_is_unsafe_to_use));
        }
        // One label ends with a quote and the other starts with one, so the network name appears
        // quoted between them.
        statusTv.setText(getString(LockRes.LockString.devices_are_connected_to) + " \" ");
        tipTv.setText(" \" " + getString(LockRes.LockString.wifi));
        // A zero count is shown as 1.
        if (wifiCount == 0) {
            wifiCount = 1;
        }
        countTv.setText(wifiCount + " ");
        // Removes any double quotes from the name so it is not quoted twice by the surrounding
        // labels.
        wifiName = wifiName.replace("\"", "");
        nameTv.setText(wifiName);
        topLayout.addView(resultView, params);
        ViewAnimators.playIntViewAnimator(resultView, "translation_y",
                null, null, 400, new int[]{topLayout.getHeight(), DimenUtils.dpToPx(80.0f)});
    }

    // ============================================================
    // Count devices on the network in the background
    // ============================================================

    private void loadWifiCount() {
        // The host scan runs off the main thread. Its size, at least 1 for this phone so that the
        // device-check loop can end, is posted back to scanHandler, so wifiCount is written on the
        // thread whose animator listener reads it.
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final ArrayList hosts = NetworkScanner.scanHosts(
                        LockSdk.getInstance().getSocket());
                scanHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Math.max keeps the count at least 1, so an empty scan still lets the
                        // device-check loop end.
                        wifiCount = Math.max(1, hosts.size());
                    }
                });
            }
        });
    }

    // ============================================================
    // Bind view references
    // ============================================================

    private void bindViews() {
        // The WiFi icon and the close icon are shown or hidden by two separate PreferenceStore
        // flags, and INVISIBLE keeps their space.
        topLayout = (RelativeLayout) findViewById(LockRes.LockId.rlTop);
        tipLayout = (RelativeLayout) findViewById(LockRes.LockId.rlTip);
        containLayout = (RelativeLayout) findViewById(LockRes.LockId.rlContain);
        circleLayout = (RelativeLayout) findViewById(LockRes.LockId.rlCircle);
        closeIcon = (ImageView) findViewById(LockRes.LockId.ivClose);
        wifiIcon = (ImageView) findViewById(LockRes.LockId.ivIcon);
        if (PreferenceStore.getInstance().isAdShowEnabled()) {
            wifiIcon.setVisibility(View.VISIBLE);
        } else {
            wifiIcon.setVisibility(View.INVISIBLE);
        }
        if (PreferenceStore.getInstance().isLockScreenEnabled()) {
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.INVISIBLE);
        }
        statusIcon = (ImageView) findViewById(LockRes.LockId.ivStatus);
        scanIcon = (ImageView) findViewById(LockRes.LockId.ivScan);
    }

    // ============================================================
    // Bind close button click
    // ============================================================

    private void bindCloseButton() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // ============================================================
    // Ring animation helper
    // ============================================================

    private void playRingAnimation() {
        // Each ring is a 50 dp square at fixed margins. It grows from 1 to 2.5 times and fades out
        // over 1000 ms, then removes itself. Because a new ring comes every 600 ms, up to two
        // overlap, while scanIcon turns once every 600 ms at a linear rate.
        final ImageView ringView = new ImageView(this);
        ringView.setBackgroundResource(LockRes.LockDrawable.wifi_scale_circle);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                DimenUtils.dpToPx(50.0f), DimenUtils.dpToPx(50.0f));
        params.leftMargin = DimenUtils.dpToPx(53.0f);
        params.topMargin = DimenUtils.dpToPx(49.0f);
        topLayout.addView(ringView, params);
        ViewAnimators.playFloatViewAnimator(ringView,
                "scale", null, null, 1000, 1.0f, 2.5f);
        ViewAnimators.playFloatViewAnimator(ringView,
                "alpha", new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        topLayout.removeView(ringView);
                    }
                }, null, 1000, 1.0f, 0.0f);
        ViewAnimators.playIntViewAnimator(scanIcon,
                "rotation", null, new LinearInterpolator(), 600, new int[]{0, 360});
    }

    // ============================================================
    // Build ad request
    // ============================================================

    AdManager.AdRequest2 buildAdLoader(String adType) {
        // The ad spans DimenUtils.getScreenWidth() by 250 and is bound through lock_ad_item into
        // containLayout.
        return new AdManager.AdRequest2.AdRequestBuilder(this, adType)
                .setSize(DimenUtils.getScreenWidth(), 250)
                .setContainer(containLayout)
                .setViewBinder(
                        new AdViewBinder(this)
                                .setLayout(LockRes.LockLayout.lock_ad_item)
                                .setIconView(LockRes.LockId.ad_icon_view)
                                .setTitleView(LockRes.LockId.ad_title_text)
                                .setBodyView(LockRes.LockId.ad_body_text)
                                .setCallToActionView(LockRes.LockId.ad_call_to_action_text)
                                .setMainImageView(LockRes.LockId.ad_image_view)
                                .setImageContainer(LockRes.LockId.rlImage)
                                .setAdChoicesView(LockRes.LockId.ad_choices_panel)
                                .setPrivacyView(LockRes.LockId.ad_privacy_view)
                                .setMopubPrivacyView(LockRes.LockId.ad_mopub_privacy_view)
                ).build();
    }

    // ============================================================
    // Load and show ad
    // ============================================================

    public void loadAd() {
        // The ad request is made only when PromptGate reports a prompt is due; the listener adds
        // nothing beyond the adapter's own failure handling.
        if (PromptGate.isPromptDue()) {
            AdManager.getInstance((Context) this).loadAd(this,
                    buildAdLoader(StringConstants.LOCK_AD1),
                    new AdListenerAdapter<AdProvider>() {
                        @Override
                        public void onLoad(AdProvider ad) {
                        }

                        @Override
                        public void onFailure(AdProvider ad, int errorCode, String message, Object extra) {
                            super.onFailure(ad, errorCode, message, extra);
                        }
                    });
        }
    }

    // ============================================================
    // Lifecycle
    // ============================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this activity's class name in ClassNameList.
        ClassNameList.add(getClass().getName());
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A black background with alpha 0xb3 (179 of 255, about 70%) dims what is behind the
        // screen.
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#b3000000"));
        setContentView(LockRes.LockLayout.activity_wifi);
        bindViews();
        bindCloseButton();
        LockSdk.getReportListener().report(StringConstants.LOCK_EVENT2, null, null);
        // Must be true before the first messages arrive at 500 ms, or both loops would stop at
        // once.
        scanning = true;

        // Defaults to 8 s and uses the configured wait delay when present, so 8 gives an
        // auto-finish at 8000 ms.
        int delaySeconds = 8;
        if (PolicyIndex.config != null && PolicyIndex.config.getWaitConfig() != null) {
            delaySeconds = PolicyIndex.config.getWaitConfig().getDelaySeconds();
        }
        scanHandler.postDelayed(finishRunnable, delaySeconds * 1000);
        // Both loops start 500 ms after creation.
        scanHandler.sendEmptyMessageDelayed(0, 500L);
        scanHandler.sendEmptyMessageDelayed(1, 500L);

        Intent intent = getIntent();
        if (intent != null) {
            // The name extra is saved to Prefs and later shown in the result panel.
            wifiName = intent.getStringExtra("name");
            Prefs.putString(StringConstants.PREF_WIFI_NAME, wifiName);
        }
        PreferenceStore.getInstance().markAlarmTime();
        loadAd();
        // Starts as true, so the results read as safe unless the check below has finished with a
        // failure by then.
        isSafe = true;
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // isSafe is set to true only when both the router check and the DNS check pass.
                boolean routerOk = WifiGatewayCheck.isRouterConnected();
                boolean dnsOk = SafeConfigChecker.isDnsSafe();
                if (!routerOk || !dnsOk) {
                    isSafe = false;
                } else {
                    isSafe = true;
                }
            }
        });
        loadWifiCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag stops both loops even if a message is already being handled.
        scanning = false;
        scanHandler.removeCallbacksAndMessages(null);
        if (stepAnimator != null) {
            // Listeners are removed before cancel so onAnimationEnd does not build result views on
            // a destroyed activity.
            stepAnimator.removeAllListeners();
            stepAnimator.cancel();
        }
        super.onDestroy();
    }
}
