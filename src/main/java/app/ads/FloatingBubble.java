package app.ads;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import app.ads.swipe.SwipeAdOverlay;

/**
 * A small window in a bottom corner, drawn as a quarter disc. As a trigger it opens the swipe
 * overlay from its corner on a swipe (or a tap, for the secondary trigger method); otherwise it is
 * a preview that lets touches through. start() and stop() own the trigger bubbles; init() starts
 * them for the application.
 */
public class FloatingBubble extends View {
    private static final List<FloatingBubble> triggers = new ArrayList<>();
    private static SwipeAdOverlay overlay;
    /** Whether the app in front hides the status bar, as the bubbles last heard. */
    private static boolean fullscreen;

    private final boolean left;
    private final int baseSize;
    private final int touchSlop;
    private final WindowManager.LayoutParams params;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean autoMinimize = true;
    private boolean added;
    private boolean tapToOpen;
    private boolean opened;
    private PointF downPoint = new PointF();

    public FloatingBubble(Context context, boolean left) {
        super(context);
        this.left = left;
        baseSize = getResources().getDimensionPixelSize(AppResources.Dimens.swipe_bubble_size);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        params = new WindowManager.LayoutParams(baseSize, baseSize, SwipeToolRegistry.overlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | (left ? Gravity.LEFT : Gravity.RIGHT);
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                fullscreen = (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
            }
        });
        updateAlpha(false);
    }

    /**
     * Starts the trigger, and again when a screen of the application resumes with none shown (the
     * overlay permission may have been granted meanwhile); keeps the cached apps current as
     * packages are added and removed.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (triggers.isEmpty()) {
                    start(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String packageName = intent.getData().getSchemeSpecificPart();
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    SwipeToolRegistry.addAppToCache(context, packageName);
                } else {
                    SwipeToolRegistry.removeFromCache(packageName);
                }
            }
        }, packages);
        start(application);
    }

    /**
     * Opens the system page that lets the app draw over other apps, unless it may already. Posted,
     * so that a screen the caller opens next does not cover the page.
     */
    static void askOverlayPermission(final Context context) {
        if (canDrawOverlays(context)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                }
            }
        });
    }

    static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /**
     * Shows the trigger bubbles the settings describe, replacing any shown before. Nothing is shown
     * while swipe is off or the app may not draw over other apps.
     */
    public static void start(Context context) {
        Context appContext = context.getApplicationContext();
        // The bubbles of an earlier application (before a restart) went with its windows.
        if (!triggers.isEmpty() && triggers.get(0).getContext() != appContext) {
            triggers.clear();
        }
        stop();
        if (!SwipeSettingsStore.isFlagA() || !canDrawOverlays(appContext)) {
            return;
        }
        boolean swipe = SwipeSettingsStore.isTriggerMethodPrimary();
        for (Mode mode : Mode.values()) {
            // A swipe works from every corner whose bit is set; a tap only from the bottom left.
            if (swipe ? (SwipeSettingsStore.getFlags() & mode.getCode()) == 0 : mode != Mode.primary) {
                continue;
            }
            FloatingBubble bubble = new FloatingBubble(appContext, mode == Mode.primary);
            bubble.setBackgroundColor(appContext.getResources().getColor(AppResources.color.swipe_corner_show_color));
            bubble.setScale((float) SwipeSettingsStore.getScaleSetting());
            bubble.tapToOpen = !swipe;
            bubble.params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            bubble.showLaunchIcon();
            triggers.add(bubble);
        }
    }

    public static void stop() {
        for (FloatingBubble bubble : triggers) {
            bubble.hideLaunchIcon();
        }
        triggers.clear();
    }

    /** Opens the overlay from the given side when the enabled-for setting allows it here. */
    static void openOverlay(Context context, boolean left) {
        if (!isAllowed(context)) {
            return;
        }
        if (overlay == null || overlay.getContext() != context) {
            overlay = (SwipeAdOverlay) LayoutInflater.from(context).inflate(AppResources.layout.swipe_layout_overlay, null);
        }
        overlay.show(left);
    }

    /**
     * Apps on the exception list never; otherwise the Level: all apps, the desktop and apps that
     * show the status bar, or the desktop only. Without usage access the app in front is unknown,
     * and then only a full-screen app counts as not the desktop.
     */
    static boolean isAllowed(Context context) {
        String top = foregroundPackage(context);
        if (top != null && SwipeToolRegistry.findById(SwipeToolRegistry.loadSavedApps(context, SwipeSettingsStore.PREFS_NAME,
                SwipeSettingsStore.KEY_EXCEPTIONS, SwipeToolRegistry.getCachedApps(context)), top) != null) {
            return false;
        }
        int level = SwipeSettingsStore.getModeSetting();
        boolean desktop = top == null ? !fullscreen : top.equals(homePackage(context));
        if (level == Level.low.getCode()) {
            return desktop;
        }
        if (level == Level.medium.getCode()) {
            return desktop || !fullscreen;
        }
        return true;
    }

    static String homePackage(Context context) {
        try {
            ResolveInfo info = context.getPackageManager().resolveActivity(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
            return info != null && info.activityInfo != null ? info.activityInfo.packageName : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The package last moved to the front in the past ten minutes, or null without usage access. */
    static String foregroundPackage(Context context) {
        String top = null;
        try {
            UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            UsageEvents events = manager.queryEvents(now - 600000, now);
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    top = event.getPackageName();
                }
            }
        } catch (Exception e) {
        }
        return top;
    }

    private WindowManager windowManager() {
        return (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void setBackgroundColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** A minimized bubble is drawn faint until it is touched. */
    public void setAutoMinimize(boolean autoMinimize) {
        this.autoMinimize = autoMinimize;
        updateAlpha(false);
    }

    private void updateAlpha(boolean pressed) {
        setAlpha(autoMinimize && !pressed ? 0.25f : 1f);
    }

    public void setScale(float scale) {
        params.width = Math.round(baseSize * scale);
        params.height = params.width;
        if (added) {
            try {
                windowManager().updateViewLayout(this, params);
            } catch (Exception e) {
            }
        }
    }

    public void showLaunchIcon() {
        if (added || !canDrawOverlays(getContext())) {
            return;
        }
        try {
            windowManager().addView(this, params);
            added = true;
        } catch (Exception e) {
        }
    }

    public void hideLaunchIcon() {
        if (!added) {
            return;
        }
        added = false;
        try {
            windowManager().removeView(this);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(left ? 0 : getWidth(), getHeight(), Math.min(getWidth(), getHeight()), paint);
    }

    /**
     * A move past the touch slop opens the overlay once per gesture; with tapToOpen, a release
     * within the slop does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint = point;
                opened = false;
                updateAlpha(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!tapToOpen && !opened && !GeometryUtils.isWithinPixels(downPoint, point, touchSlop)) {
                    opened = true;
                    openOverlay(getContext(), left);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapToOpen && GeometryUtils.isWithinPixels(downPoint, point, touchSlop)) {
                    openOverlay(getContext(), left);
                }
                updateAlpha(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                updateAlpha(false);
                break;
        }
        return true;
    }
}
