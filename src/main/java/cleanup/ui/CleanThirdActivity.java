/*
 * Runs a full-screen, one-shot cleaning animation and, when a prompt gate allows, loads an ad into
 * a panel that slides in last. onCreate sets up the window, reports events, bumps a stored counter
 * and starts the ad request. The animation waits for the first window focus, and the visible flag
 * lets it start at most once. Each stage starts the next from an animator listener: the centre
 * spins and grows, bubbles and app icons move toward the screen centre, then the cleanup badge,
 * the description and the ad panel slide up in turn. A tap on the root, or a delay taken from the
 * clean policy, finishes the activity.
 */
package cleanup.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Random;

import loading.ui.pie.widget.PieLoadingView;

import app.ads.AdProvider;
import app.ads.AdListenerAdapter;
import app.ads.AdManager;
import app.ads.AdViewBinder;
import app.ads.AppInfo;
import common.BubbleView;
import app.ads.ClassNameList;
import app.ads.DimenUtils;
import app.ads.InstalledApps;
import app.ads.LockRes;
import app.ads.LockSdk;
import app.ads.PolicyIndex;
import app.ads.PreferenceStore;
import app.ads.PromptGate;
import app.ads.StringConstants;
import app.ads.ViewAnimators;

public class CleanThirdActivity extends Activity {
    private PieLoadingView cleanView;
    private ImageView rotateView;
    private ImageView tickView;
    private ImageView closeView;
    private RelativeLayout rootLayout;
    private RelativeLayout centerLayout;
    private RelativeLayout cleanUpLayout;
    private RelativeLayout desLayout;
    private RelativeLayout adContainer;
    private RelativeLayout adContainerParent;
    private boolean visible;
    private boolean adLoaded;
    private Handler handler = new Handler();
    private Random random = new Random();
    /**
     * Four parallel lists where entry i of each describes the same particle: the view, its start
     * left margin, its start top margin and its side length in px. addParticles and addAppIcons
     * append to all four together, and animateParticles reads them by the same index, so they must
     * stay the same length.
     */
    private ArrayList<View> particleViews = new ArrayList<View>();
    private ArrayList<Integer> particleX = new ArrayList<Integer>();
    private ArrayList<Integer> particleY = new ArrayList<Integer>();
    private ArrayList<Integer> particleSizes = new ArrayList<Integer>();
    /**
     * Application-level context from the SDK; buildAd uses it for the ad request and the view
     * binder instead of the activity.
     */
    private final Context appContext = LockSdk.getContext();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClassNameList.add(this.getClass().getName());
        // Window features must be requested before setContentView or Android throws, so this call
        // has to stay ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LockRes.LockLayout.activity_clean_third);
        // Transparent decor background, so only the gradient set on the root layout in initViews
        // shows behind the content.
        getWindow().getDecorView().setBackgroundColor(0);
        LockSdk.getReportListener().reportEvent(StringConstants.decodedValue60, "", null);
        LockSdk.getReportListener().reportEvent(StringConstants.decodedValue58, "status", 3L);
        // Each creation of this screen raises the stored counter by one, e.g. 4 becomes 5, and
        // stamps the unlock time.
        int ad = PreferenceStore.getInstance().getCounter();
        PreferenceStore.getInstance().setCounter(ad + 1);
        PreferenceStore.getInstance().markUnlockTime();
        visible = true;

        initViews();
        // The extra event is reported only when the current density equals the default one.
        if (DimenUtils.getCurrentDensity() == DimenUtils.getDefaultDensity()) {
            LockSdk.getReportListener().reportEvent(StringConstants.decodedValue57, "", null);
        }
        // The ad request runs alongside the animation; its panel only appears at the last stage.
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending auto-finish runnable so it cannot call finish after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can arrive several times, so the visible flag gates the animation. It is set only
        // in onCreate and cleared in onPause or once the sequence starts, so the sequence never
        // replays.
        if (hasFocus && visible) {
            visible = false;
            // The auto-close delay is counted from here, when the animation starts, not from
            // onCreate.
            startIntroAnimation();
            scheduleAutoFinish();
        }
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(LockRes.LockId.rlRoot);
        // Vertical gradient from light blue at the top to darker blue at the bottom, behind
        // everything including the particles added later.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {Color.parseColor("#64B7FB"), Color.parseColor("#496CBD") });
        rootLayout.setBackgroundDrawable(bg);
        cleanView = (PieLoadingView) findViewById(LockRes.LockId.cleanView);
        rotateView = (ImageView) findViewById(LockRes.LockId.ivRotate);
        // A tap on the root layout closes the screen at any stage of the animation.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        centerLayout = (RelativeLayout) findViewById(LockRes.LockId.rlCenter);
        cleanUpLayout = (RelativeLayout) findViewById(LockRes.LockId.rlCleanUp);
        desLayout = (RelativeLayout) findViewById(LockRes.LockId.rlDes);
        closeView = (ImageView) findViewById(LockRes.LockId.ivClose);
        adContainer = (RelativeLayout) findViewById(LockRes.LockId.rlAdContain);
        adContainerParent = (RelativeLayout) findViewById(LockRes.LockId.rlAdContainParent);
        tickView = (ImageView) findViewById(LockRes.LockId.ivTick);
    }

    private void scaleView(View v, int dur) {
        // Shrinks to a fifth of its size; animateParticles runs it with the fade and both slides
        // on the same duration.
        ViewAnimators.playFloatViewAnimator(v, "scale", null, null, dur,
                1.0f, 0.2f);
    }

    private void fadeView(View v, int dur) {
        ViewAnimators.playFloatViewAnimator(v, "alpha", null, null, dur,
                1.0f, 0.0f);
    }

    // Moves the view from its start position towards the horizontal screen center.
    private void slideHorizontal(View v, int curX, int size, int dur) {
        // The target centres a view of this size, e.g. a 1080 px wide screen and a 100 px view
        // give 540 - 50 = 490.
        ViewAnimators.playFloatViewAnimator(v, "translation_x", null, null, dur,
                curX, DimenUtils.getScreenWidth() / 2 - size / 2);
    }

    // Moves the view from its start position towards the vertical screen center.
    private void slideVertical(View v, int curY, int size, int dur) {
        // With a 1920 px tall screen and a 100 px view the target is 960 - 50 = 910.
        ViewAnimators.playFloatViewAnimator(v, "translation_y", null, null, dur,
                curY, DimenUtils.getScreenHeight() / 2 - size / 2);
    }

    private void startIntroAnimation() {
        // Rotation and scale both run for 500 ms; only the scale carries the listener, so the next
        // stage starts once the centre has grown from 0.1 to full size.
        ViewAnimators.playFloatViewAnimator(centerLayout, "rotation",
                null, null, 500, 0, 360);
        ViewAnimators.playFloatViewAnimator(centerLayout, "scale",
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Particles must exist before runFinalAnimations, because animateParticles
                        // only moves views already in the lists.
                        addParticles();
                        addAppIcons();
                        runFinalAnimations();
                    }
                }, null, 500, 0.1f, 1.0f);
    }

    private void runFinalAnimations() {
        // The spinner and the particle flight start together; particles take at most 1499 ms, the
        // spinner 1500 ms.
        spinAndHide();
        animateParticles();
    }

    private void spinAndHide() {
        cleanView.startAnimation();
        // A 1500 ms spin from 0 to 480 degrees; its end is the only path to the cleanup stage, so
        // the centre is hidden and the later stages run only after it.
        ViewAnimators.playFloatViewAnimator(rotateView, "rotation",
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        centerLayout.setVisibility(View.INVISIBLE);
                        animateCleanUp();
                    }
                }, null, 1500, 0, 480);
    }

    private void animateCleanUp() {
        // Start and end Y are read when this method runs, so the layout rises 40 dp from where it
        // sits; at 3 px per dp a layout at y 900 ends at 780.
        ViewAnimators.playFloatViewAnimator(cleanUpLayout, "translation_y",
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animateDes();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Made visible only when the slide starts, so it is not seen at rest
                        // before moving; the tick spin starts with it.
                        cleanUpLayout.setVisibility(View.VISIBLE);
                        rotateTick();
                    }
                }, null, 1000, cleanUpLayout.getY(), cleanUpLayout.getY() -
                        DimenUtils.dp2px(40.0f));

        // Fades in over the same 1000 ms as the slide, so both finish together.
        ViewAnimators.playFloatViewAnimator(cleanUpLayout, "alpha",
                null, null, 1000, 0, 1.0f);
    }

    private void rotateTick() {
        // Passes three rotation values, 0, 360 and 180, over 1000 ms, matching the badge slide's
        // duration.
        ViewAnimators.playFloatViewAnimator(tickView, "rotation",
                null, null, 1000, 0, 360f, 180f);
    }

    private void animateDes() {
        // Same 40 dp, 1000 ms slide and fade as the cleanup badge; its end listener opens the ad
        // panel.
        ViewAnimators.playFloatViewAnimator(desLayout, "translation_y",
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animateAdContainer();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        desLayout.setVisibility(View.VISIBLE);
                    }
                }, null, 1000, desLayout.getY(), desLayout.getY() -
                        DimenUtils.dp2px(40.0f));

        ViewAnimators.playFloatViewAnimator(desLayout, "alpha",
                null, null, 1000, 0, 1.0f);
    }

    private void animateAdContainer() {
        // Last stage: the panel holding adContainer slides up and fades in, with no end listener,
        // so the chain stops here. The shown code makes it visible whether or not an ad has
        // loaded.
        ViewAnimators.playFloatViewAnimator(adContainerParent, "translation_y",
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        adContainerParent.setVisibility(View.VISIBLE);
                    }
                }, null, 1000, adContainerParent.getY(),
                adContainerParent.getY() -
                        DimenUtils.dp2px(40.0f));

        ViewAnimators.playFloatViewAnimator(adContainerParent, "alpha",
                null, null, 1000, 0, 1.0f);
    }

    private void animateParticles() {
        // Each bubble and icon moves toward the centre while shrinking to 0.2 and fading out.
        for (int i = 0; i < particleViews.size(); ++i) {
            View v = particleViews.get(i);
            // One random duration per view, 300 to 1499 ms since nextInt(1200) yields 0 to 1199,
            // shared by its four animations so they end together.
            int dur = random.nextInt(1200) + 300;
            slideHorizontal(v, particleX.get(i).intValue(),
                    particleSizes.get(i).intValue(), dur);
            slideVertical(v, particleY.get(i).intValue(),
                    particleSizes.get(i).intValue(), dur);
            scaleView(v, dur);
            fadeView(v, dur);
        }
    }

    private void addParticles() {
        // Four bubble colours; nextInt(4) picks one per bubble.
        int[] colors = new int[] { Color.parseColor("#76ccbf"),
                Color.parseColor("#8aa1f1"), Color.parseColor("#7babf7"),
                Color.parseColor("#ac9ed9") };

        // Seven bubbles, each a square from 20 dp up to just under 100 dp; at 3 px per dp that is
        // 60 to 299 px.
        for (int i = 0; i < 7; ++i) {
            int size = random.nextInt(DimenUtils.dp2px(80.0f)) +
                    DimenUtils.dp2px(20.0f);
            // x keeps the bubble fully on screen horizontally; y keeps it in the upper half, at
            // least 100 dp above the middle. nextInt needs a positive bound, so half the height
            // must exceed 100 dp plus the size, e.g. 1920 px at 3 px per dp gives 960 - 300 -
            // size.
            int x = random.nextInt(DimenUtils.getScreenWidth() - size);
            int y = random.nextInt(DimenUtils.getScreenHeight() / 2 -
                    DimenUtils.dp2px(100.0f) - size);
            BubbleView v = new BubbleView(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.leftMargin = x;
            params.topMargin = y;
            rootLayout.addView(v, params);
            v.setColor(colors[random.nextInt(4)]);
            // Appended to all four lists together so index i matches in each.
            particleViews.add(v);
            particleX.add(Integer.valueOf(x));
            particleY.add(Integer.valueOf(y));
            particleSizes.add(Integer.valueOf(size));
        }
    }

    private void addAppIcons() {
        // Each sample app's icon becomes a fixed 40 dp particle placed in the same upper band as
        // the bubbles and appended after them, so animateParticles moves it too; an empty list
        // adds none.
        ArrayList<AppInfo> installedApps = InstalledApps.getSampleApps();
        for (int i = 0; i < installedApps.size(); ++i) {
            ImageView v = new ImageView(this);
            v.setImageDrawable(installedApps.get(i).getIcon());
            int size = DimenUtils.dp2px(40.0f);
            int x = random.nextInt(DimenUtils.getScreenWidth() - size);
            int y = random.nextInt(DimenUtils.getScreenHeight() / 2 -
                    DimenUtils.dp2px(100.0f) - size);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.leftMargin = x;
            params.topMargin = y;
            rootLayout.addView(v, params);
            particleViews.add(v);
            particleX.add(Integer.valueOf(x));
            particleY.add(Integer.valueOf(y));
            particleSizes.add(Integer.valueOf(size));
        }
    }

    // Closes the screen after the configured number of seconds.
    private void scheduleAutoFinish() {
        // Without a config or clean policy no auto-close is scheduled.
        if (PolicyIndex.config != null && PolicyIndex.config.getCleanPolicy() !=
                null) {
            try {
                // The delay in ms is seconds times 1000, e.g. 5 gives 5000; any exception while
                // reading the policy or posting is swallowed and leaves no timer.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, PolicyIndex.config.getCleanPolicy().getCloseDelaySeconds() * 1000);
            } catch (Exception e) {
            }
        }
    }

    AdManager.AdRequest2 buildAd(String id) {
        // Width 320 when the screen is narrower than 324 dp, otherwise 324; height is 250 either
        // way.
        int w = DimenUtils.getScreenWidthDp() < 324 ? 320 : 324;
        // The binder maps the ad layout's view ids (image, icon, title, body, call to action,
        // choices and privacy views); the filled view goes into adContainer, which is shown when
        // its parent slides in.
        AdManager.AdRequest2 request = new AdManager.AdRequest2.AdRequestBuilder(appContext,
                id).setSize(w, 250).setContainer(adContainer).setViewBinder(new
                AdViewBinder(appContext).setLayoutId(LockRes.LockLayout.lock_clean_third_ad_view)
                .setImageViewId(LockRes.LockId.ad_image_view).setImageContainerId(LockRes.LockId.rlImage)
                .setIconViewId(LockRes.LockId.ad_icon_view).setTitleTextId(LockRes.LockId.ad_title_text)
                .setBodyTextId(LockRes.LockId.ad_body_text).setCallToActionTextId(LockRes.LockId.ad_call_to_action_text)
                .setAdChoicesPanelId(LockRes.LockId.ad_choices_panel).setPrivacyViewId(LockRes.LockId.ad_privacy_view)
                .setMopubPrivacyViewId(LockRes.LockId.ad_mopub_privacy_view)).build();
        return request;
    }

    public void loadAd() {
        // Nothing is requested unless PromptGate reports a prompt is due.
        if (PromptGate.isPromptDue()) {
            AdManager.getInstance((Context) this).loadAd(this, buildAd(StringConstants.decodedValue33), new AdListenerAdapter<AdProvider>() {
                @Override
                public void onLoad(AdProvider data) {
                    // Success sets the flag and reports an event; failure only runs the adapter's
                    // default handling.
                    adLoaded = true;
                    LockSdk.getReportListener().reportEvent(StringConstants.adLoadedEventKey, "status", 0L);
                }

                @Override
                public void onFailure(AdProvider identifiable, int count,
                                      String desc, Object lastException) {
                    super.onFailure(identifiable, count, desc, lastException);
                }
            });
        }
    }
}
