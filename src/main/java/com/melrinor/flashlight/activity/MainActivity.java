/*
 * Runs a flashlight screen with two tabs: a normal tab whose toggle drives the camera flash, and a
 * colour tab where dragging on the screen scales a bulb image, shifts the background from black to
 * white and raises screen brightness. Flash state and the chosen mode live in the AppSettings
 * singleton, which the UI thread and the background blink loops both read, so a running loop stops
 * once the flash is off or the mode it started with changes. Toggling calls refreshFlashState,
 * which picks steady, fixed-rate blinking or a patterned loop. Ads load behind a touch-blocking
 * overlay with a four-second wait, and lifecycle callbacks register broadcast receivers and
 * restore brightness when the colour tab is left.
 */
package com.melrinor.flashlight.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.melrinor.flashlight.view.LightCameraCircle;
import com.melrinor.flashlight.view.ScrollSelectView;
import com.bright.flashlight.free.R;

import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

import app.ads.AdDialog;
import app.ads.AdListenerAdapter;
import app.ads.AdManager;
import app.ads.AdProvider;
import app.ads.AdViewBinder;
import app.ads.AppSettings;
import app.ads.AsyncExecutor;
import app.ads.BaseActivity;
import app.ads.BatteryUtils;
import app.ads.ContextColors;
import app.ads.DeviceUtils3;
import app.ads.FlashlightController;
import app.ads.GuideDialog;
import app.ads.MainMenuDialog;
import app.ads.NativeAd2;
import app.ads.ProtocolKeys;
import app.ads.RateDialog;
import app.ads.ViewAd;
import app.ads.ViewAnimators;
import app.ads.YesNoDialog;

public class MainActivity extends BaseActivity {

    /**
     * Holds the flash toggle and mode controls; shown when currentMode is 0 and hidden in the
     * colour tab.
     */
    private RelativeLayout normalLayout;
    /**
     * Full-screen drag surface for the colour tab; its background follows currentScale through
     * getColorForScale.
     */
    private RelativeLayout colorLayout;
    private ImageView bulbImage;
    private LightCameraCircle lightCircle;
    private ImageView flashRing;
    private ImageView flashIcon;
    private ImageView switchImage;
    private ScrollSelectView scrollSelect;
    /**
     * Panel that grows from scale 1 to about 126 in showPanel while the flash is on and shrinks
     * back in hidePanel.
     */
    private View knobView;
    private ImageView modeImage;
    private ImageView settingsImage;
    private ImageView promoImage;
    private GifImageView adGifView;
    private RelativeLayout normalModeTab;
    private ImageView normalTabIcon;
    private TextView normalTabText;
    private RelativeLayout colorModeTab;
    private ImageView colorTabIcon;
    private TextView colorTabText;
    private RelativeLayout splashOverlay;
    /**
     * Covers the screen while an ad loads or shows; its touch listener consumes every event so
     * nothing beneath it can be tapped.
     */
    private RelativeLayout adOverlay;
    private RelativeLayout adLoadedPanel;
    private RelativeLayout adTriggerView;
    private LottieAnimationView loadingAnimation;

    /**
     * System brightness read when the colour tab opens, written back when leaving the tab or
     * pausing in it.
     */
    private int savedBrightness;
    private FlashlightReceiver flashReceiver;
    /**
     * 0 means the normal tab and 1 the colour tab; onResume and the tab listeners branch on this
     * value.
     */
    private int currentMode = 0;
    /**
     * Colour-tab touches are ignored until this is true, which waits for the first-time guide to
     * finish.
     */
    private boolean colorModeActive = false;

    /**
     * Set on ACTION_DOWN when the touch starts within 150 ms of the last release; read on
     * ACTION_UP.
     */
    private boolean doubleTap;
    private float downX;
    private float moveX;
    private float downY;
    private float moveY;
    /**
     * Drag position from 1.0 to maxScale; it sets the bulb scale and rotation, background colour
     * and brightness.
     */
    private float currentScale = 1.0F;
    /**
     * Copy of the last ACTION_UP event, kept only for its event time in the double-tap test.
     */
    private MotionEvent lastTouchEvent;

    /**
     * 39 grey shades, dark first, indexed by getColorForScale; the last eight are white, so from
     * about scale 3.17 up (index 31 of 38) the screen is fully white.
     */
    private int[] scaleColors = new int[] {
        Color.parseColor("#000000"), Color.parseColor("#0c0c0c"), Color.parseColor("#111111"),
        Color.parseColor("#222222"), Color.parseColor("#2c2c2c"), Color.parseColor("#333333"),
        Color.parseColor("#3c3c3c"), Color.parseColor("#444444"), Color.parseColor("#4c4c4c"),
        Color.parseColor("#555555"), Color.parseColor("#5c5c5c"), Color.parseColor("#666666"),
        Color.parseColor("#6c6c6c"), Color.parseColor("#777777"), Color.parseColor("#7c7c7c"),
        Color.parseColor("#888888"), Color.parseColor("#8c8c8c"), Color.parseColor("#999999"),
        Color.parseColor("#9c9c9c"), Color.parseColor("#aaaaaa"), Color.parseColor("#ababab"),
        Color.parseColor("#acacac"), Color.parseColor("#bbbbbb"), Color.parseColor("#bcbcbc"),
        Color.parseColor("#cccccc"), Color.parseColor("#dcdcdc"), Color.parseColor("#dddddd"),
        Color.parseColor("#eeeeee"), Color.parseColor("#ececec"), Color.parseColor("#ededed"),
        Color.parseColor("#efefef"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"),
        Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff"),
        Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), Color.parseColor("#ffffff")
    };

    /**
     * Set when the ad arrives; the four-second timeout only closes the overlay while this is still
     * false.
     */
    private boolean adLoaded;
    /**
     * Set by the timeout so that an ad arriving later is ignored in onLoad.
     */
    private boolean adTimedOut;

    /**
     * Created on the thread that builds the activity, so posted runnables run on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Set when settings is opened so onPause covers the screen with the splash overlay; cleared
     * again in onResume.
     */
    private boolean openedSettings;
    /**
     * Counts toggle taps; the first tap outside the first run loads an interstitial instead of the
     * shake tip.
     */
    private int clickCount;
    /**
     * True only on the launch that found the first-launch flag set, which showFirstTip then
     * clears.
     */
    private boolean firstRun;
    private ScreenOffReceiver screenReceiver;
    /**
     * Drag distance in pixels that changes currentScale by 1.0.
     */
    private int swipeDistance = DeviceUtils3.dpToPx(300.0F);
    /**
     * Upper end of currentScale; 1 / 3.66 gives the 27 percent brightness used when the colour tab
     * opens.
     */
    private float maxScale = 3.66F;

    /**
     * Shows the start page ad dialog only when AdManager already has an ad cached for that
     * placement, so no request is made here.
     */
    private void showStartPageAd() {
        AdManager adManager = AdManager.getInstance(this);
        if (adManager.hasCachedAd(ProtocolKeys.AD_START_PAGE)) {
            AdDialog dialog = new AdDialog();
            dialog.show(getFragmentManager(), "start_page_ad");
        }
    }

    /**
     * Hides the splash overlay on ACTION_HIDE_OVERLAY; it is registered once in onResume and
     * unregistered in onDestroy.
     */
    class ScreenOffReceiver extends BroadcastReceiver {
        private ScreenOffReceiver() {
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (splashOverlay != null) {
                splashOverlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the loading animation on the overlay, races the ad load against a four-second timeout
     * and reveals the ad panel no earlier than four seconds after the call.
     */
    private void loadAd(final ViewGroup container, final String placement) {
        // Both flags are reset first so that state from an earlier load cannot skip the timeout or
        // drop the new ad.
        adLoaded = false;
        adTimedOut = false;
        loadingAnimation.setVisibility(View.VISIBLE);
        adLoadedPanel.setVisibility(View.INVISIBLE);
        final long startTime = System.currentTimeMillis();
        adOverlay.setVisibility(View.VISIBLE);

        // Give up waiting for the ad after four seconds
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!adLoaded) {
                    adTimedOut = true;
                    loadingAnimation.cancelAnimation();
                    adOverlay.setVisibility(View.GONE);
                }
            }
        }, 4000);

        AdManager adManager = AdManager.getInstance(this);
        AdManager.AdRequest2 adRequest = buildAdRequest(container, placement);
        adManager.loadAd(this, adRequest, new AdListenerAdapter<AdProvider>() {
            @Override
            public void onLoad(final AdProvider ad) {
                // Once the timeout has closed the overlay, a late ad is not shown.
                if (adTimedOut) {
                    return;
                }
                adLoaded = true;
                long elapsed = System.currentTimeMillis() - startTime;
                // Delays the reveal to the four-second mark: an ad loaded after 1500 ms waits
                // another 2500 ms. A negative value makes the post run at once.
                long remaining = 4000 - elapsed;
                handler.postDelayed(new Runnable() {
                    public void run() {
                        loadingAnimation.cancelAnimation();
                        loadingAnimation.setVisibility(View.GONE);
                        adLoadedPanel.setVisibility(View.VISIBLE);

                        // Native and view ads are drawn into the container, so their close button
                        // and figures are filled in here; any other kind is rendered by AdManager
                        // on its own.
                        if ((AdManager.asAdView(ad) instanceof NativeAd2) || (AdManager.asAdView(ad) instanceof ViewAd)) {
                            // Any failure to find or fill these views, such as a layout without
                            // them, is swallowed so the ad still shows.
                            try {
                                ImageView closeBtn = (ImageView) container.findViewById(R.id.f6);
                                TextView memoryText = (TextView) container.findViewById(R.id.kz);
                                TextView cpuText = (TextView) container.findViewById(R.id.l0);

                                closeBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        adOverlay.setVisibility(View.GONE);
                                    }
                                });

                                Random random = new Random();
                                // Random display values: memory in the range 75 to 574 MB and CPU
                                // in the range 15 to 94 percent.
                                int memVal = random.nextInt(500) + 75;
                                int cpuVal = random.nextInt(80) + 15;
                                memoryText.setText(memVal + "MB");
                                cpuText.setText(cpuVal + "%");
                            } catch (Throwable e) {
                            }
                        } else {
                            AdManager adMgr = AdManager.getInstance(MainActivity.this);
                            AdManager.AdRequest2 splashReq = newSplashAdRequest(placement);
                            adMgr.renderAd(MainActivity.this, ad, splashReq);
                        }
                    }
                }, remaining);
            }

            @Override
            public void onFailure(AdProvider adProvider, int error, String desc, Object extra) {
                super.onFailure(adProvider, error, desc, extra);
                // Closing the overlay right away means the pending timeout finds nothing left to
                // do.
                adLoaded = false;
                loadingAnimation.cancelAnimation();
                adOverlay.setVisibility(View.GONE);
            }

            @Override
            public void onClose(AdProvider adProvider) {
                super.onClose(adProvider);
                loadingAnimation.cancelAnimation();
                adOverlay.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a request with only the placement set, without a container or view binder, for
     * AdManager.renderAd.
     */
    private AdManager.AdRequest2 newSplashAdRequest(String placement) {
        AdManager.AdRequest2.AdRequestBuilder builder = new AdManager.AdRequest2.AdRequestBuilder(this, placement);
        return builder.build();
    }

    /**
     * Same bare request as newSplashAdRequest, used for the interstitial on the toggle button.
     */
    private AdManager.AdRequest2 newAdRequest(String placement) {
        AdManager.AdRequest2.AdRequestBuilder builder = new AdManager.AdRequest2.AdRequestBuilder(this, placement);
        return builder.build();
    }

    /**
     * Only requests the switch ad; both callbacks just pass to the adapter, so any display is left
     * to AdManager.
     */
    private void loadInterstitialAd() {
        AdManager adManager = AdManager.getInstance(this);
        AdManager.AdRequest2 request = newAdRequest(ProtocolKeys.AD_SWITCH);
        adManager.loadAd(this, request, new AdListenerAdapter<AdProvider>() {
            @Override
            public void onLoad(AdProvider adProvider) {
                super.onLoad(adProvider);
            }

            @Override
            public void onFailure(AdProvider adProvider, int error, String desc, Object extra) {
                super.onFailure(adProvider, error, desc, extra);
            }
        });
    }

    /**
     * Setting the steady mode makes any blink loop still running with another mode see a mode
     * change and stop.
     */
    private void resetDefaultMode() {
        AppSettings.getInstance().setPrimaryName(ProtocolKeys.MODE_STEADY);
    }

    /**
     * Runs a patterned on/off loop on a new thread until the flash is turned off or the mode
     * changes from the one it started in.
     */
    private void startFlashingLoop() {
        Thread worker = new Thread(new Runnable() {
            // Advances once per on/off cycle, so both sleeps in a cycle use the same delay.
            int blinkIndex = 0;

            // Cycles 0 to 2 use 200 ms and cycles 3 to 5 use 400 ms, and the pattern then repeats:
            // cycle 4 gives index 4, so 400 ms on and 400 ms off.
            public int nextDelay() {
                int[] delays = new int[] {200, 200, 200, 400, 400, 400};
                return delays[blinkIndex % delays.length];
            }

            @Override
            public void run() {
                blinkIndex = 0;
                boolean running = true;
                // Both names are read once at start, so the loop runs until the stored mode
                // differs from this value.
                String savedMode = AppSettings.getInstance().getPrimaryName();
                String currentMode = AppSettings.getInstance().getPrimaryName();

                while (running && savedMode.equals(currentMode)) {
                    FlashlightController controller = FlashlightController.getInstance();
                    if (controller.turnOnFlash()) {
                        // Icon changes are posted to the view because this thread may not touch
                        // the UI.
                        switchImage.post(new Runnable() {
                            @Override
                            public void run() {
                                switchImage.setImageResource(R.drawable.i8);
                            }
                        });
                    }
                    try {
                        Thread.sleep(nextDelay());
                    } catch (Exception e) {
                    }

                    if (controller.turnOffFlash()) {
                        switchImage.post(new Runnable() {
                            @Override
                            public void run() {
                                switchImage.setImageResource(R.drawable.i7);
                            }
                        });
                    }
                    running = AppSettings.getInstance().isFlashOn();
                    currentMode = AppSettings.getInstance().getPrimaryName();
                    // If the user switched to steady, the flash is turned back on before the loop
                    // exits, so it does not stay dark after the last off step.
                    if (currentMode.equals(ProtocolKeys.MODE_STEADY) && controller.turnOnFlash()) {
                        switchImage.post(new Runnable() {
                            @Override
                            public void run() {
                                switchImage.setImageResource(R.drawable.i8);
                            }
                        });
                    }
                    try {
                        Thread.sleep(nextDelay());
                    } catch (Exception e) {
                    }
                    blinkIndex++;
                }
            }
        });
        worker.start();
    }

    /**
     * Applies the auto-on setting at start: turns the flash on and opens the panel, or turns it
     * off, and only updates stored state and icons when the controller reports success.
     */
    private void restoreState() {
        AppSettings settings = AppSettings.getInstance();
        FlashlightController controller = FlashlightController.getInstance();
        if (settings.isAutoOnEnabled()) {
            boolean success = controller.turnOnFlash();
            if (success) {
                settings.setFlashOn(true);
                switchImage.setImageResource(R.drawable.i8);
                showPanel();
            } else {
                // Failing to turn on leaves the stored flash state as it was and only shows the
                // toast.
                showToast();
            }
        } else {
            boolean success = controller.turnOffFlash();
            if (success) {
                settings.setFlashOn(false);
                switchImage.setImageResource(R.drawable.i7);
                modeImage.setImageResource(R.drawable.m6);
            }
        }
    }

    /**
     * Called from FlashlightReceiver to match the toggle icon and panel to the stored flash state
     * after a broadcast.
     */
    private void updateSwitchIcon() {
        if (AppSettings.getInstance().isFlashOn()) {
            switchImage.setImageResource(R.drawable.i8);
            showPanel();
        } else {
            switchImage.setImageResource(R.drawable.i7);
            hidePanel();
        }
    }

    /**
     * On the executor thread it turns the flash off and then on; only when both succeed is the on
     * state stored, on the UI thread, and otherwise a toast is shown and, if asked, the panel is
     * closed.
     */
    private void updateFlashUi(final boolean showPanelFlag) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FlashlightController controller = FlashlightController.getInstance();
                if (controller.turnOffFlash()) {
                    if (controller.turnOnFlash()) {
                        switchImage.post(new Runnable() {
                            @Override
                            public void run() {
                                switchImage.setImageResource(R.drawable.i8);
                                AppSettings.getInstance().setFlashOn(true);
                            }
                        });
                    } else {
                        switchImage.post(new Runnable() {
                            @Override
                            public void run() {
                                showToast();
                                if (showPanelFlag) {
                                    hidePanel();
                                }
                            }
                        });
                    }
                } else {
                    switchImage.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast();
                            if (showPanelFlag) {
                                hidePanel();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Does nothing when the stored state is off; otherwise chooses how to drive the flash from the
     * stored mode name.
     */
    private void refreshFlashState(final boolean showPanelFlag) {
        if (AppSettings.getInstance().isFlashOn()) {
            // The scroll selector passes false, so changing modes leaves the panel as it is; the
            // toggle passes true.
            if (showPanelFlag) {
                showPanel();
            }
            String mode = AppSettings.getInstance().getPrimaryName();
            if (mode.equals(ProtocolKeys.MODE_STEADY)) {
                updateFlashUi(showPanelFlag);
            } else if (mode.equals(ProtocolKeys.MODE_BLINK_SLOW) || mode.equals(ProtocolKeys.MODE_BLINK_MEDIUM) || mode.equals(ProtocolKeys.MODE_BLINK_FAST)) {
                startBlinking(mode);
            } else {
                // Any mode that is neither steady nor one of the three blink rates uses the
                // patterned loop.
                startFlashingLoop();
            }
        }
    }

    /**
     * Blinks at a fixed rate on a new thread with the same stop rules as startFlashingLoop.
     */
    private void startBlinking(final String mode) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // Each half-cycle sleeps this long: slow gives 1000 ms, so a full on/off cycle
                // takes two seconds. An unmatched mode leaves 0 and the loop sleeps not at all.
                int delay = 0;
                if (mode.equals(ProtocolKeys.MODE_BLINK_SLOW)) {
                    delay = 1000;
                } else if (mode.equals(ProtocolKeys.MODE_BLINK_MEDIUM)) {
                    delay = 500;
                } else if (mode.equals(ProtocolKeys.MODE_BLINK_FAST)) {
                    delay = 250;
                }

                boolean running = true;
                String savedMode = AppSettings.getInstance().getPrimaryName();
                String currentMode = AppSettings.getInstance().getPrimaryName();

                while (running && savedMode.equals(currentMode)) {
                    FlashlightController controller = FlashlightController.getInstance();
                    if (controller.turnOnFlash()) {
                        switchImage.post(new Runnable() {
                            @Override
                            public void run() {
                                switchImage.setImageResource(R.drawable.i8);
                            }
                        });
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (Exception e) {
                    }

                    if (controller.turnOffFlash()) {
                        switchImage.post(new Runnable() {
                            @Override
                            public void run() {
                                switchImage.setImageResource(R.drawable.i7);
                            }
                        });
                    }
                    running = AppSettings.getInstance().isFlashOn();
                    currentMode = AppSettings.getInstance().getPrimaryName();
                    if (currentMode.equals(ProtocolKeys.MODE_STEADY) && controller.turnOnFlash()) {
                        switchImage.post(new Runnable() {
                            @Override
                            public void run() {
                                switchImage.setImageResource(R.drawable.i8);
                            }
                        });
                    }
                    try {
                        Thread.sleep(delay);
                    } catch (Exception e) {
                    }
                }
            }
        });
        worker.start();
    }

    /**
     * Makes the panel visible and animates it only when its scale is not already at the target, so
     * repeated calls do not replay the animation.
     */
    private void showPanel() {
        knobView.setVisibility(View.VISIBLE);
        // The 1.0F factor forces float division of the two pixel sizes, giving a target near 126
        // on any density.
        float scaleTo = DeviceUtils3.dpToPx(126.0F) * 1.0F / DeviceUtils3.dpToPx(1.0F);
        if (knobView.getScaleX() != scaleTo) {
            modeImage.setImageResource(R.drawable.m7);
            ViewAnimators.playFloatViewAnimator(knobView, "scale", null, null, 200, 1.0F, scaleTo);
        }
    }

    /**
     * Makes the panel visible first so the shrink is seen; a panel already at scale 1 is hidden at
     * once without animating.
     */
    private void hidePanel() {
        knobView.setVisibility(View.VISIBLE);
        if (knobView.getScaleX() == 1.0F) {
            knobView.setVisibility(View.INVISIBLE);
        } else {
            float scaleFrom = DeviceUtils3.dpToPx(126.0F) * 1.0F / DeviceUtils3.dpToPx(1.0F);
            modeImage.setImageResource(R.drawable.m6);
            ViewAnimators.playFloatViewAnimator(knobView, "scale", new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // The panel is hidden only after the shrink ends, so the animation stays on
                    // screen.
                    knobView.setVisibility(View.INVISIBLE);
                }
            }, null, 200, scaleFrom, 1.0F);
        }
    }

    private void showToast() {
        Toast.makeText(this, getString(R.string.fh), Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps a scale from 1 to maxScale onto the colour table. For scale 2.33 the position is 1.33 /
     * 2.66 = 0.5 and the index is 0.5 * 38 = 19; at maxScale it is 38, the last entry.
     */
    public int getColorForScale(float scale) {
        float range = maxScale - 1.0F;
        float position = (scale - 1.0F) / range;
        int index = (int) (position * (scaleColors.length - 1));
        return scaleColors[index];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before listeners are set and state is restored, since those steps use
        // the fields set in bindViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
        bindViews();
        setListeners();
        // Steady mode is set before restoreState, so a blink loop from an earlier run stops.
        resetDefaultMode();
        restoreState();
        showFirstTip();
        // A tab index passed in the launch intent is applied after the initial state is set.
        readIntentMode();
        showStartPageAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running blink loop, since each loop exits once the mode differs from the one
        // it started with.
        AppSettings.getInstance().setPrimaryName(ProtocolKeys.MODE_STEADY);
        // Unregistering a receiver that was never registered throws, so the error is swallowed.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Throwable e) {
        }
    }

    /**
     * Each cast must match the view type in layout ab; a mismatch throws ClassCastException at
     * start.
     */
    private void bindViews() {
        normalLayout = (RelativeLayout) findViewById(R.id.fn);
        colorLayout = (RelativeLayout) findViewById(R.id.fu);
        bulbImage = (ImageView) findViewById(R.id.fv);
        lightCircle = (LightCameraCircle) findViewById(R.id.fw);
        flashRing = (ImageView) findViewById(R.id.fx);
        flashIcon = (ImageView) findViewById(R.id.f9);
        switchImage = (ImageView) findViewById(R.id.fo);
        scrollSelect = (ScrollSelectView) findViewById(R.id.fp);
        knobView = findViewById(R.id.fq);
        modeImage = (ImageView) findViewById(R.id.el);
        settingsImage = (ImageView) findViewById(R.id.fr);
        promoImage = (ImageView) findViewById(R.id.ft);
        adGifView = (GifImageView) findViewById(R.id.fs);
        normalModeTab = (RelativeLayout) findViewById(R.id.fy);
        normalTabIcon = (ImageView) findViewById(R.id.fz);
        normalTabText = (TextView) findViewById(R.id.g0);
        colorModeTab = (RelativeLayout) findViewById(R.id.g1);
        colorTabIcon = (ImageView) findViewById(R.id.g2);
        colorTabText = (TextView) findViewById(R.id.g3);
        splashOverlay = (RelativeLayout) findViewById(R.id.g7);
        adOverlay = (RelativeLayout) findViewById(R.id.g4);
        adLoadedPanel = (RelativeLayout) findViewById(R.id.g5);
        adTriggerView = (RelativeLayout) findViewById(R.id.g6);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.ep);
        // Animation data and its images are loaded from the app's assets; loop(true) keeps it
        // running until an ad arrives, fails or times out.
        loadingAnimation.setAnimation("bubble_data.json");
        loadingAnimation.setImageAssetsFolder("bubble_img");
        loadingAnimation.loop(true);
    }

    private void readIntentMode() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("data");
            // The mode index is read only when a "data" bundle is present. Without one, the
            // current mode is kept. Its tab is tapped after onResume, which would otherwise keep
            // the lowered brightness as the user's own.
            if (bundle != null) {
                // Index 1 selects the colour tab and any other value the normal tab.
                final View tab = bundle.getInt("index") == 1 ? colorModeTab : normalModeTab;
                // The click is posted so it runs after the current callback returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tab.performClick();
                    }
                });
            }
        }
    }

    /**
     * Shows the first-launch dialog once; the flag is cleared before showing so it will not appear
     * again.
     */
    private void showFirstTip() {
        firstRun = AppSettings.getInstance().isFirstLaunch();
        if (firstRun) {
            AppSettings.getInstance().clearFirstLaunch();
            new MainMenuDialog().show(getFragmentManager(), "first_tip");
        }
    }

    /**
     * Unlike updateSwitchIcon, this opens the panel when on but does not close it when off, and it
     * resets the mode icon instead.
     */
    private void updateStateIcons() {
        if (AppSettings.getInstance().isFlashOn()) {
            switchImage.setImageResource(R.drawable.i8);
            showPanel();
        } else {
            modeImage.setImageResource(R.drawable.m6);
            switchImage.setImageResource(R.drawable.i7);
        }
    }

    private void setListeners() {
        adOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The GIF opens the overlay and loads the native panel ad into the trigger view.
        adGifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adOverlay.setVisibility(View.VISIBLE);
                loadingAnimation.playAnimation();
                loadAd(adTriggerView, ProtocolKeys.AD_NATIVE_PANEL);
            }
        });

        settingsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks settings as visited and hides the promo image, which onResume keeps hidden
                // from then on.
                openedSettings = true;
                AppSettings.getInstance().markSettingsVisited();
                promoImage.setVisibility(View.GONE);
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        // Always returns true so the layout keeps getting MOVE and UP events for the whole
        // gesture.
        colorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!colorModeActive) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        doubleTap = false;
                        // A touch starting shortly after the previous release counts as a double tap
                        if (lastTouchEvent != null && (event.getEventTime() - lastTouchEvent.getEventTime() < 150L)) {
                            doubleTap = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // obtain copies the event, since the framework may reuse the one passed
                        // in.
                        lastTouchEvent = MotionEvent.obtain(event);
                        if (doubleTap) {
                            // A double tap jumps to full output: white background, 100 percent
                            // brightness and the bulb at maxScale.
                            colorLayout.setBackgroundColor(Color.WHITE);
                            lightCircle.setState(Color.WHITE, false);
                            DeviceUtils3.setScreenBrightness(getContentResolver(), 100);
                            currentScale = maxScale;
                            bulbImage.setScaleX(currentScale);
                            bulbImage.setScaleY(currentScale);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getRawX();
                        moveY = event.getRawY();
                        float deltaX = downX - moveX;
                        float deltaY = downY - moveY;

                        // The dominant axis decides: dragging right or up grows the scale,
                        // dragging left or down shrinks it.
                        if (Math.abs(deltaX) > Math.abs(deltaY)) {
                            // The drag is measured from the previous move event, so each move
                            // adds only the distance since the last one. Dragging 150 px right on
                            // a 300 px swipeDistance adds 0.5 in total.
                            float ratio = Math.abs(deltaX) / swipeDistance;
                            if (deltaX > 0.0F) {
                                currentScale -= ratio;
                            } else {
                                currentScale += ratio;
                            }
                        } else {
                            float ratio = Math.abs(deltaY) / swipeDistance;
                            if (deltaY > 0.0F) {
                                currentScale += ratio;
                            } else {
                                currentScale -= ratio;
                            }
                        }

                        // The next move is measured from here.
                        downX = moveX;
                        downY = moveY;

                        // Clamping keeps currentScale in the range getColorForScale needs to index
                        // the colour table.
                        if (currentScale < 1.0F) {
                            currentScale = 1.0F;
                        }
                        if (currentScale > maxScale) {
                            currentScale = maxScale;
                        }

                        int color = getColorForScale(currentScale);
                        colorLayout.setBackgroundColor(color);
                        // The circle's shadow shows until the drag reaches maxScale.
                        boolean shadowVisible = currentScale < maxScale;
                        lightCircle.setState(color, shadowVisible);
                        bulbImage.setScaleX(currentScale);
                        bulbImage.setScaleY(currentScale);

                        // At scale 2.33 brightness is 2.33 / 3.66, or 63 percent, and the rotation
                        // fraction is 1.33 / 2.66 = 0.5, which turns the bulb 30 degrees; at
                        // maxScale they reach 100 percent and 60 degrees.
                        float brightness = currentScale / maxScale;
                        DeviceUtils3.setScreenBrightness(getContentResolver(), (int) (brightness * 100.0F));
                        float rotation = (currentScale - 1.0F) / (maxScale - 1.0F);
                        bulbImage.setRotation(rotation * 60.0F);
                }
                return true;
            }
        });

        scrollSelect.setListener(new ScrollSelectView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String mode) {
                // Reselecting the current mode is ignored, so no second loop starts for the same
                // mode.
                if (!AppSettings.getInstance().getPrimaryName().equals(mode)) {
                    AppSettings.getInstance().setPrimaryName(mode);
                    // Storing the new mode first makes any running loop stop, then the new mode
                    // starts driving the flash.
                    refreshFlashState(false);
                }
            }
        });

        // This button toggles the flash; before toggling it shows either an interstitial or, once,
        // the shake tip.
        modeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first launch the interstitial is skipped and the shake tip is the first
                // thing shown.
                if (!firstRun && clickCount == 0) {
                    loadInterstitialAd();
                } else if (!AppSettings.getInstance().isShakeTipShown()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GuideDialog dialog = new GuideDialog();
                            dialog.show(getFragmentManager(), "shake_tip");
                            AppSettings.getInstance().setShakeTipShown();
                        }
                    }, 500L);
                }
                clickCount++;

                if (AppSettings.getInstance().isFlashOn()) {
                    // The panel closes at once; the state is changed only when turning the flash
                    // off succeeds.
                    hidePanel();
                    AsyncExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            FlashlightController controller = FlashlightController.getInstance();
                            if (controller.turnOffFlash()) {
                                switchImage.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hidePanel();
                                        switchImage.setImageResource(R.drawable.i7);
                                        AppSettings.getInstance().setFlashOn(false);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // The warning needs the setting on, battery below 15 percent and more than 30
                    // minutes since it was last shown.
                    boolean lowBatteryTipEnabled = AppSettings.getInstance().isLowBatteryTipEnabled();
                    int batteryLevel = BatteryUtils.getBatteryPercent();
                    long lastShown = AppSettings.getInstance().getTimestamp();
                    long elapsed = System.currentTimeMillis() - lastShown;
                    // The low battery warning is shown at most once every 30 minutes
                    final boolean canShowDialog = elapsed > 1800000L;

                    if (lowBatteryTipEnabled && batteryLevel < 15 && canShowDialog) {
                        YesNoDialog dialog = new YesNoDialog();
                        dialog.setListener(new YesNoDialog.ResultListener() {
                            @Override
                            public void onResult(boolean confirmed) {
                                if (confirmed) {
                                    // Only a confirmed dialog turns the flash on; declining leaves
                                    // it off.
                                    AppSettings.getInstance().setFlashOn(true);
                                    refreshFlashState(true);
                                }
                            }
                        });
                        dialog.show(getFragmentManager(), "less15");
                        // The time is saved when the dialog is shown, whatever the answer, which
                        // starts the 30-minute wait.
                        AppSettings.getInstance().saveTimestamp();
                    } else {
                        AppSettings.getInstance().setFlashOn(true);
                        refreshFlashState(true);
                    }
                }
            }
        });

        normalModeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching back restores the brightness saved when the colour tab opened.
                if (currentMode != 0) {
                    colorLayout.setVisibility(View.INVISIBLE);
                    normalLayout.setVisibility(View.VISIBLE);
                    currentMode = 0;
                    updateStateIcons();
                    normalTabIcon.setImageResource(R.drawable.hp);
                    normalTabText.setTextColor(ContextColors.getColor(MainActivity.this, R.color.cj));
                    colorTabIcon.setImageResource(R.drawable.jt);
                    colorTabText.setTextColor(ContextColors.getColor(MainActivity.this, R.color.dx));
                    DeviceUtils3.setScreenBrightness(getContentResolver(), savedBrightness);
                }
            }
        });

        colorModeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering the colour tab saves the current brightness, drops it to 27 percent and
                // resets the bulb to scale 1, black and unrotated.
                if (currentMode != 1) {
                    colorLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.INVISIBLE);
                    boolean guidePending = AppSettings.getInstance().isColorGuidePending();
                    // On the first visit the guide icon shows for 3 s, swaps for another 3 s and
                    // then hides; only after those 6 s do colour-tab touches take effect.
                    if (guidePending) {
                        flashRing.setVisibility(View.VISIBLE);
                        flashIcon.setVisibility(View.VISIBLE);
                        flashIcon.setImageResource(R.drawable.mb);
                        flashIcon.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flashIcon.setImageResource(R.drawable.mc);
                                flashIcon.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        flashRing.setVisibility(View.GONE);
                                        flashIcon.setVisibility(View.GONE);
                                        colorModeActive = true;
                                        AppSettings.getInstance().clearColorGuidePending();
                                    }
                                }, 3000L);
                            }
                        }, 3000L);
                    } else {
                        flashRing.setVisibility(View.GONE);
                        flashIcon.setVisibility(View.GONE);
                        colorModeActive = true;
                    }
                    currentMode = 1;
                    // Saved before lowering, so the value restored later is the user's own
                    // brightness.
                    savedBrightness = DeviceUtils3.getScreenBrightness(getContentResolver());
                    int minBrightness = (int) (1.0F / maxScale * 100.0F);
                    DeviceUtils3.setScreenBrightness(getContentResolver(), minBrightness);
                    currentScale = 1.0F;
                    bulbImage.setScaleX(currentScale);
                    bulbImage.setScaleY(currentScale);
                    bulbImage.setRotation(0.0F);
                    colorLayout.setBackgroundColor(Color.BLACK);
                    lightCircle.setState(Color.BLACK, true);
                    normalTabIcon.setImageResource(R.drawable.ho);
                    normalTabText.setTextColor(ContextColors.getColor(MainActivity.this, R.color.bp));
                    colorTabIcon.setImageResource(R.drawable.ju);
                    colorTabText.setTextColor(ContextColors.getColor(MainActivity.this, R.color.cj));
                }
            }
        });
    }

    /**
     * Maps the native ad's fields to view IDs in layout bv and builds a request that renders into
     * the given container.
     */
    private AdManager.AdRequest2 buildAdRequest(ViewGroup container, String placement) {
        AdViewBinder binder = new AdViewBinder(this)
                .setLayout(R.layout.bv)
                .setTitleView(R.id.ht)
                .setBodyView(R.id.hw)
                .setCallToActionView(R.id.hx)
                .setIconView(R.id.i5)
                .setMainImageView(com.google.android.gms.R.id.ad_image_view)
                .setMediaView(R.id.i4)
                .setAdChoicesView(R.id.hp)
                .setPriceView(R.id.hq)
                .setStoreView(R.id.hr);

        AdManager.AdRequest2.AdRequestBuilder builder = new AdManager.AdRequest2.AdRequestBuilder(this, placement);
        AdManager.AdRequest2 request = builder.setContainer(container)
                .setViewBinder(binder)
                .build();
        return request;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back closes a visible ad overlay first; otherwise, when the stored date differs from
        // today, it shows the rate dialog and calls saveInstallDate.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adOverlay != null && adOverlay.getVisibility() == View.VISIBLE) {
                adOverlay.setVisibility(View.GONE);
                handled = true;
            } else {
                String installDate = AppSettings.getInstance().getInstallDate();
                String currentDate = DeviceUtils3.getCurrentDate();
                if (!installDate.equals(currentDate)) {
                    RateDialog dialog = new RateDialog();
                    dialog.show(getFragmentManager(), "rate_dialog");
                    AppSettings.getInstance().saveInstallDate();
                    // The back press is consumed in both of these cases, so the activity stays
                    // open.
                    handled = true;
                } else {
                    handled = super.onKeyDown(keyCode, event);
                }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // setIntent makes getIntent in readIntentMode return the new intent rather than the launch
        // one.
        setIntent(newIntent);
        readIntentMode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After leaving for settings, the splash overlay covers the screen after 500 ms; onResume
        // and ScreenOffReceiver hide it.
        if (openedSettings) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashOverlay.setVisibility(View.VISIBLE);
                }
            }, 500L);
        }

        // In the colour tab the user's brightness is restored while paused; onResume lowers it
        // again.
        if (currentMode == 1) {
            DeviceUtils3.setScreenBrightness(getContentResolver(), savedBrightness);
        }
        // Balanced with the registration in onResume; the error is swallowed if it was not
        // registered.
        try {
            unregisterReceiver(flashReceiver);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The colour tab re-reads brightness here, which onPause has just restored, and lowers it
        // to 27 percent again.
        openedSettings = false;
        splashOverlay.setVisibility(View.GONE);

        if (currentMode == 1) {
            colorLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.INVISIBLE);
            colorLayout.setBackgroundColor(Color.BLACK);
            lightCircle.setState(Color.BLACK, true);
            savedBrightness = DeviceUtils3.getScreenBrightness(getContentResolver());
            int minBri = (int) (1.0F / maxScale * 100.0F);
            DeviceUtils3.setScreenBrightness(getContentResolver(), minBri);
            normalTabIcon.setImageResource(R.drawable.ho);
            normalTabText.setTextColor(ContextColors.getColor(this, R.color.bp));
            colorTabIcon.setImageResource(R.drawable.ju);
            colorTabText.setTextColor(ContextColors.getColor(this, R.color.cj));
        } else {
            colorLayout.setVisibility(View.INVISIBLE);
            normalLayout.setVisibility(View.VISIBLE);
            normalTabIcon.setImageResource(R.drawable.hp);
            normalTabText.setTextColor(ContextColors.getColor(this, R.color.cj));
            colorTabIcon.setImageResource(R.drawable.jt);
            colorTabText.setTextColor(ContextColors.getColor(this, R.color.dx));
        }
        // Icons are refreshed from stored state, since the flash may have been changed while the
        // activity was in the background.
        if (AppSettings.getInstance().isFlashOn()) {
            switchImage.setImageResource(R.drawable.i8);
            showPanel();
        } else {
            switchImage.setImageResource(R.drawable.i7);
            modeImage.setImageResource(R.drawable.m6);
        }
        if (AppSettings.getInstance().isSettingsVisited()) {
            promoImage.setVisibility(View.GONE);
        } else {
            promoImage.setVisibility(View.VISIBLE);
        }

        // Registered again on every resume and removed in onPause, so flash broadcasts only update
        // the UI while it is in the foreground.
        IntentFilter flashFilter = new IntentFilter(ProtocolKeys.ACTION_FLASH_STATE);
        flashReceiver = new FlashlightReceiver();
        registerReceiver(flashReceiver, flashFilter);
        IntentFilter screenFilter = new IntentFilter(ProtocolKeys.ACTION_HIDE_OVERLAY);
        // Stays registered while paused and is only released in onDestroy, so register it once
        if (screenReceiver == null) {
            screenReceiver = new ScreenOffReceiver();
            registerReceiver(screenReceiver, screenFilter);
        }
    }

    /**
     * Updates the toggle icon and panel whenever an ACTION_FLASH_STATE broadcast arrives.
     */
    class FlashlightReceiver extends BroadcastReceiver {
        private FlashlightReceiver() {
        }

        @Override
        public void onReceive(Context ctx, Intent intent) {
            updateSwitchIcon();
        }
    }
}
