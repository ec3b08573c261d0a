/*
 * A full-screen translucent overlay window that holds a rotary pager, a matching indicator and a
 * native ad slot, anchored to the bottom-left or bottom-right corner. show adds the view to the
 * WindowManager, binds the pager's pages, mirrors the layout for the chosen side and runs a
 * scale-and-fade entrance. animateOut plays the reverse and removes the window when it ends.
 * Touches become rotation about a pivot corner computed in onLayout, and the pager and indicator
 * stay in step through the ratio of their getAngle values. onFinishInflate must run before show,
 * because it resolves the child views that the other methods read.
 */
package app.ads.swipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import app.ads.AdManager;
import app.ads.AdProvider;
import app.ads.AdListenerAdapter;
import app.ads.AdViewBinder;
import app.ads.AppHelper;
import app.ads.AppResources;
import app.ads.EncodedStrings;
import app.ads.GeometryUtils;
import app.ads.Logger2;
import app.ads.LoggerFactory2;
import app.ads.SwipeToolRegistry;
import app.ads.ViewUtils;

import ouspn.lq.lgq.wkp.RotaryPager;

import ui.panel.PanelContainer;

import ui.swipe.SwipeIndicatorLayout;

public class SwipeAdOverlay extends FrameLayout {
    private static final Logger2 LOG = LoggerFactory2.getLogger(SwipeAdOverlay.class.getSimpleName());
    /**
     * The page-change rotation now running, shared by animateToPage and swipeToPage. While it
     * runs, both refuse to start another one, and onTouchEvent cancels it on any touch.
     */
    Animator currentAnimator;
    private PanelContainer torchPanel;
    private View backgroundView;
    private View containerView;
    private RotaryPager pager;
    private SwipeIndicatorLayout indicator;
    private View shadowView;
    private View centerView;
    private ViewGroup adContainer;
    private int touchSlop, pagingTouchSlop;
    /**
     * Touch position and both rotation degrees are captured on ACTION_DOWN. ACTION_MOVE rotates
     * relative to these saved values, so drag offsets are not added up frame after frame.
     */
    private PointF downPoint = new PointF();
    private PointF upPoint = new PointF();
    /**
     * Corner the wheel turns about, in this view's coordinates. It starts at the origin and is
     * recomputed in every onLayout.
     */
    private PointF pivot = new PointF(0f, 0f);
    private long downTime;
    private float downIndicatorDegree;
    private float downPagerDegree;
    /**
     * Entrance and exit animators. isAnimating checks both of them, so the two never overlap.
     */
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    /**
     * Attached to the center view in onFinishInflate, so a tap on the center closes the overlay
     * with the exit animation.
     */
    final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            animateOut();
        }
    };
    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent gives a null action, which equals() rejects, so nothing happens.
            String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onScreenOff();
            }
        }
    };
    private BroadcastReceiver systemDialogReceiver = new BroadcastReceiver() {
        // Extra key and values of the close-system-dialogs broadcast, used to tell a home press
        // apart from the recent-apps button.
        String reasonKey = "reason";
        String homeKeyValue = "homekey";
        String recentAppsValue = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(reasonKey);
                if (homeKeyValue.equals(reason)) {
                    onHomeKey();
                }
                if (recentAppsValue.equals(reason)) {
                }
            }
        }
    };

    public SwipeAdOverlay(Context context) {
        super(context);
        // Each constructor reads the slop values; onTouchEvent uses the paging slop to tell a tap
        // from a swipe.
        initTouchSlop(context);
    }

    public SwipeAdOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public SwipeAdOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    /**
     * Builds the request for the native ad placed in adContainer: size 340 by 250 under the swipe
     * placement, with a binder that maps each ad asset to a view id in the native ad layout.
     */
    public static AdManager.AdRequest2 buildNativeAd(Context context, ViewGroup adContainer) {
        return new AdManager.AdRequest2.AdRequestBuilder(context, EncodedStrings.swipeAdPlacement)
                .setContainer(adContainer)
                .setSize(340, 250)
                .setViewBinder(
                        new AdViewBinder(context).setLayoutId(AppResources.SwipeLayout.swipe_layout_native_ad)
                                .setIconViewId(AppResources.SwipeId.swipe_ad_icon_view)
                                .setTitleViewId(AppResources.SwipeId.swipe_ad_title_text)
                                .setBodyViewId(AppResources.SwipeId.swipe_ad_body_text)
                                .setCallToActionViewId(AppResources.SwipeId.swipe_ad_call_to_action_text)
                                .setImagePanelId(AppResources.SwipeId.swipe_ad_image_panel)
                                .setImageViewId(AppResources.SwipeId.swipe_ad_image_view)
                                .setAdChoicesPanelId(AppResources.SwipeId.swipe_ad_choices_panel)
                                .setPrivacyViewId(AppResources.SwipeId.swipe_ad_privacy_view)
                                .setMopubPrivacyViewId(AppResources.SwipeId.swipe_ad_mopub_privacy_view))
                .build();
    }

    /**
     * Turns the pager from its current degree by the delta getRotationDelta gives for the target
     * page, and turns the indicator the opposite way scaled by the angle ratio. setPage commits
     * the page when the animation ends. It returns at once if a page animation is running, and
     * also if the delta is zero, in which case no animator is made and setPage is not called.
     */
    private void animateToPage(int page, long duration) {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            return;
        }
        float startDegree = pager.getDegree();
        final float deltaDegree = pager.getRotationDelta(page, startDegree);
        if (deltaDegree == 0) {
            return;
        }
        final float startIndicatorDegree = indicator.getDegree();
        // With an indicator angle of 30 and a pager angle of 90, the ratio is -1/3, so a 90 degree
        // pager turn moves the indicator by -30 degrees.
        final float ratio = -indicator.getAngle() / pager.getAngle();
        ValueAnimator animator = ValueAnimator.ofFloat(0, deltaDegree).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Both views are set from their start degrees plus the animated value, not by
                // steps, so a skipped frame leaves no drift.
                pager.setDegree(startDegree + (float) animation.getAnimatedValue());
                indicator.setDegree(startIndicatorDegree + (float) animation.getAnimatedValue() * ratio);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator calls onAnimationEnd after a cancel too, so a touch that cancels the
                // turn still commits the target page.
                setPage(page);
            }
        });
        currentAnimator = animator;
        currentAnimator.start();
    }

    /**
     * Aligns the container, pager, indicator and center view to the start side when left is true,
     * and to the end side otherwise. For the right side it mirrors the center and shadow views
     * with a 180 degree Y rotation. The pager degree is then reset from its current page, so the
     * wheel matches the new side.
     */
    private void applyLayoutDirection(boolean left) {
        ViewUtils.setAlignStart(containerView, left);
        ViewUtils.setAlignStart(pager, left);
        ViewUtils.setAlignStart(indicator, left);
        ViewUtils.setAlignStart(centerView, left);
        centerView.setRotationY(left ? 0 : 180);
        shadowView.setRotationY(!left ? 180 : 0);
        pager.setDegree(pager.pageToDegree(pager.getPage()));
    }

    /**
     * Moves one page forward or backward, wrapping through nextIndex or previousIndex. It turns
     * the pager over 300 ms by the delta that clampDegreeForward or clampDegreeBackward returns
     * for its current degree, which may be mid-drag, so a partial drag finishes the turn from
     * where the finger left it.
     */
    private void swipeToPage(boolean forward) {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            return;
        }
        int page = forward ? GeometryUtils.nextIndex(getPage(), getPageCount()) : GeometryUtils.previousIndex(getPage(), getPageCount());
        float startDegree = pager.getDegree();
        final float deltaDegree = forward ? pager.clampDegreeForward(startDegree) : pager.clampDegreeBackward(startDegree);
        final float startIndicatorDegree = indicator.getDegree();
        final float ratio = -indicator.getAngle() / pager.getAngle();
        ValueAnimator animator = ValueAnimator.ofFloat(0, deltaDegree).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pager.setDegree(startDegree + (float) animation.getAnimatedValue());
                indicator.setDegree(startIndicatorDegree + (float) animation.getAnimatedValue() * ratio);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setPage(page);
            }
        });
        currentAnimator = animator;
        currentAnimator.start();
    }

    /**
     * Full-screen, translucent, hardware-accelerated window parameters with the window type taken
     * from SwipeToolRegistry. No FLAG_NOT_FOCUSABLE is set, so the window takes key focus, which
     * dispatchKeyEvent needs for the back key.
     */
    public static WindowManager.LayoutParams createWindowParams() {
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        int windowType = SwipeToolRegistry.overlayWindowType();
        int hardwareFlag = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        int layoutFlags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        int pixelFormat = PixelFormat.TRANSLUCENT;
        return new WindowManager.LayoutParams(width, height, windowType, layoutFlags | hardwareFlag, pixelFormat);
    }

    /**
     * The indicator is the source of the current page and page count; setPage keeps the pager in
     * step with it.
     */
    private int getPage() {
        return indicator.getPage();
    }

    private int getPageCount() {
        return indicator.getPageCount();
    }

    private boolean isAnimating() {
        return (showAnimator != null && showAnimator.isRunning()) ||
                (hideAnimator != null && hideAnimator.isRunning());
    }

    private void setPage(int page) {
        indicator.setPage(page);
        pager.setPage(page);
    }

    /**
     * Removes the window only while the view is attached. Errors from removeView are swallowed, so
     * this can run from show's failure path and from the end of the exit animation without
     * throwing.
     */
    public void dismiss() {
        if (getParent() != null) {
            try {
                WindowManager windowManager = (WindowManager) getContext().getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(this);
            } catch (Exception e) {
            }
        }
    }

    public void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        pagingTouchSlop = configuration.getScaledPagingTouchSlop();
    }

    /**
     * A second call while the view already has a parent is ignored. The window must be added
     * before the pages are bound and the entrance starts. Any exception in these steps removes the
     * window again.
     */
    public void show(boolean left) {
        if (getParent() != null) {
            return;
        }
        try {
            WindowManager windowManager = (WindowManager) getContext().getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(this, createWindowParams());
            if (pager != null) {
                pager.bindPages();
            }
            applyLayoutDirection(left);
            animateIn();
        } catch (Exception e) {
            dismiss();
        }
    }

    /**
     * Scales the container up from zero about its pivot corner over 500 ms while the background
     * and ad fade in. The overshoot interpolator lets the value pass 1, so alpha is clamped to the
     * range 0 to 1.
     */
    public void animateIn() {
        if (isAnimating()) {
            return;
        }
        showAnimator = ValueAnimator.ofFloat(0, 1f);
        showAnimator.setDuration(500);
        showAnimator.setInterpolator(new OvershootInterpolator(1.2f));
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                containerView.setScaleX(value);
                containerView.setScaleY(value);
                float alpha = Math.max(Math.min(value, 1f), 0f);
                backgroundView.setAlpha(alpha);
                adContainer.setAlpha(alpha);
            }
        });
        showAnimator.start();
    }

    /**
     * Leaves page edit mode, then runs the reverse of animateIn and removes the window when it
     * ends. The anticipate-overshoot interpolator can push the value below 0 and above 1, hence
     * the alpha clamp. It is ignored while either animation runs, so repeated close triggers start
     * only one exit.
     */
    public void animateOut() {
        if (isAnimating()) {
            return;
        }
        pager.exitEditMode();
        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        hideAnimator.setDuration(500);
        hideAnimator.setInterpolator(new AnticipateOvershootInterpolator(0.9f));
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                containerView.setScaleX(value);
                containerView.setScaleY(value);
                float alpha = Math.max(Math.min(value, 1f), 0f);
                backgroundView.setAlpha(alpha);
                adContainer.setAlpha(alpha);
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }
        });
        hideAnimator.start();
    }

    /**
     * The first back leaves page edit mode; only when nothing is being edited does it close the
     * overlay.
     */
    void handleBack() {
        if (pager.isPageEditing()) {
            pager.exitEditMode();
        } else {
            animateOut();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled and consumed on key up only, so the down event falls through to the
        // default dispatch and the action fires once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (pager.isPageEditing()) {
                pager.exitEditMode();
            } else {
                animateOut();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Screen off and a home press both close the overlay with the exit animation.
     */
    void onScreenOff() {
        animateOut();
    }

    void onHomeKey() {
        animateOut();
    }

    public PanelContainer getTorchPanel() {
        return torchPanel;
    }

    /**
     * Requests the native ad into adContainer through the AdManager instance each time the view
     * attaches.
     */
    void loadAd() {
        AdManager.getInstance(getContext()).loadAd(getContext(), buildNativeAd(getContext(), adContainer),
                new AdListenerAdapter() {
                    @Override
                    public void onLoad(Object ad) {
                        // The listener maps the load callback onto onLoaded. Adapters report an ad
                        // click as onClick and a closed ad as onClose; both close the overlay.
                        this.onLoaded((AdProvider) ad);
                    }

                    public void onLoaded(AdProvider adProvider) {

                    }

                    @Override
                    public void onClose(Object adProvider) {
                        animateOut();
                    }

                    @Override
                    public void onClick(Object ad) {
                        onClose((AdProvider) ad);
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receivers are tied to window attachment, so they are live only while the overlay is
        // shown, and onDetachedFromWindow unregisters them.
        AppHelper.registerReceiverWithFilter(getContext(), screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        AppHelper.registerReceiverWithFilter(getContext(), systemDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        loadAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppHelper.unregisterReceiver(getContext(), screenOffReceiver);
        AppHelper.unregisterReceiver(getContext(), systemDialogReceiver);
        // Dropping the ad views means the next attach and its loadAd start with an empty
        // container.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Resolves child views by id; the shadow, pager, indicator and center views are looked up
        // inside the container. A tap on an indicator item turns to that page over 300 ms.
        backgroundView = findViewById(AppResources.SwipeId.swipe_background);
        containerView = findViewById(AppResources.SwipeId.swipe_container);
        shadowView = containerView.findViewById(AppResources.SwipeId.swipe_bg);
        pager = containerView.findViewById(AppResources.SwipeId.swipe_pager);
        indicator = containerView.findViewById(AppResources.SwipeId.swipe_indicator);
        indicator.setOnItemClickListener(new SwipeIndicatorLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup indicator, int page) {
                animateToPage(page, 300);
            }
        });
        centerView = containerView.findViewById(AppResources.SwipeId.swipe_center);
        adContainer = findViewById(AppResources.SwipeId.swipe_ad_container);
        // Sets the ad container's top margin to the status bar height and keeps its other margins,
        // so the ad sits below the status bar area.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
        lp.setMargins(lp.leftMargin, ViewUtils.getStatusBarHeight(getContext()), lp.rightMargin, lp.bottomMargin);
        adContainer.setLayoutParams(lp);
        torchPanel = findViewById(AppResources.SwipeId.swipe_flashlight_panel);
        centerView.setOnClickListener(closeClickListener);
        // collectPages runs once per inflation, while bindPages runs on every show.
        pager.collectPages();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Puts the pivot at the bottom-left corner when the container is start-aligned, and at the
        // bottom-right otherwise. The container's scale pivot goes on the matching corner, so show
        // and hide grow from it. For a 1080 by 1920 layout aligned to the end, the pivot is (1080,
        // 1920).
        super.onLayout(changed, left, top, right, bottom);
        boolean alignStart = ViewUtils.isAlignedStart(containerView);
        pivot = new PointF(alignStart ? 0f : right - left, bottom - top);
        containerView.setPivotX(!alignStart ? containerView.getWidth() : 0);
        containerView.setPivotY(containerView.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch stops a running page animation, and its end listener still commits the target
        // page.
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
        }
        // Touches farther from the pivot corner than the pager's width lie outside the wheel.
        final boolean outside = GeometryUtils.distanceBetween(pivot, new PointF(event.getX(), event.getY())) > pager.getWidth();
        // The pager gets a copy of the event shifted into its own coordinates. The copy is
        // recycled in finally, whatever onTouch returns.
        MotionEvent proxy = MotionEvent.obtain(event);
        Point offset = ViewUtils.getOffsetBetween(this, pager);
        proxy.offsetLocation(-offset.x, -offset.y);
        try {
            // When the pager takes the touch and it lies inside the wheel, the overlay's own
            // rotation handling is skipped.
            if (pager.onTouch(pager, proxy) && !outside) {
                return super.onTouchEvent(event);
            }
        } finally {
            proxy.recycle();
        }
        final boolean editing = pager.isPageEditing();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downPoint = new PointF(event.getX(), event.getY());
                downTime = System.currentTimeMillis();
                downIndicatorDegree = indicator.getDegree();
                downPagerDegree = pager.getDegree();
                break;
            }
            case MotionEvent.ACTION_UP: {
                upPoint = new PointF(event.getX(), event.getY());
                // A release within the paging slop, or any release while editing, snaps back to
                // the current page over 50 ms instead of changing page. If both the down point and
                // the up point lie outside the wheel, the release also counts as back.
                if (GeometryUtils.isWithinPixels(downPoint, upPoint, pagingTouchSlop) || editing) {
                    animateToPage(getPage(), 50);
                    if (GeometryUtils.distanceBetween(pivot, downPoint) > pager.getWidth() &&
                            GeometryUtils.distanceBetween(pivot, upPoint) > pager.getWidth()) {
                        handleBack();
                    }
                    break;
                }
                // Direction is the sign of the horizontal drag, flipped when the container is
                // end-aligned. For example, start-aligned with a down x of 100 and an up x of 400
                // gives forward.
                boolean forward = upPoint.x > downPoint.x;
                forward = ViewUtils.isAlignedStart(containerView) ? forward : !forward;
                swipeToPage(forward);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                upPoint = new PointF(event.getX(), event.getY());
                if (editing) {
                    break;
                }
                // Rotation follows the change in the finger's angle around the pivot since the
                // down point. The pager turns by that change and the indicator by its negative
                // times the angle ratio, both counted from the degrees saved at down.
                float startRotation = GeometryUtils.angleBetween(pivot, downPoint);
                float endRotation = GeometryUtils.angleBetween(pivot, upPoint);
                float deltaRotation = endRotation - startRotation;
                indicator.setDegree(downIndicatorDegree - deltaRotation * indicator.getAngle() / pager.getAngle());
                pager.setDegree(downPagerDegree + deltaRotation);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture snaps back to the current page.
                animateToPage(getPage(), 50);
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}
