/*
 * Shows a 64 dp torch toggle on the right edge, vertically centred, over other apps, then takes it
 * down after SHOW_MILLIS. One shared instance holds the button, and a non-null button both means
 * it is on screen and stops a second show from adding another. A tap flips the
 * FlashlightController torch, then repaints from the state the controller reports afterwards.
 */
package app.ads;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A small torch button shown over other apps for a few seconds after the user closes a lock
 * screen. It shows only while the lock overlay switch is on and the app may draw over other apps.
 */
public class LightOverlayWindow {
    /**
     * Five seconds from a successful add until the removal runnable fires; a repeat show within
     * this time returns without doing anything.
     */
    private static final long SHOW_MILLIS = 5000L;
    private static LightOverlayWindow instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView button;

    public static synchronized LightOverlayWindow getInstance() {
        if (instance == null) {
            instance = new LightOverlayWindow();
        }
        return instance;
    }

    public void show() {
        final Context context = LockSdk.getContext();
        if (button != null || !LockSdk.getInstance().isOverlayEnabled()
                || (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context))) {
            return;
        }
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        button = new TextView(context);
        button.setText(LockRes.LockString.lock_light);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(0xffffffff);
        updateBackground();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FlashlightController.getInstance().isOn()) {
                    FlashlightController.getInstance().turnOffFlash();
                } else {
                    FlashlightController.getInstance().turnOnFlash();
                }
                updateBackground();
            }
        });
        int size = DimenUtils.dpToPx(64.0f);
        // TYPE_APPLICATION_OVERLAY is the overlay window type from API 26 on, and older releases
        // take TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // If the window manager refuses the view, button is reset to null so a later show is not
        // blocked and can try again.
        try {
            windowManager.addView(button, params);
        } catch (RuntimeException e) {
            button = null;
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    windowManager.removeView(button);
                } catch (RuntimeException e) {
                    // already gone
                }
                // Clearing button after removal lets the next show build a fresh one instead of
                // returning early.
                button = null;
            }
        }, SHOW_MILLIS);
    }

    /** Green while the torch is on, grey while it is off. */
    private void updateBackground() {
        button.setBackgroundResource(FlashlightController.getInstance().isOn()
                ? LockRes.LockDrawable.lock_light_on : LockRes.LockDrawable.lock_light_off);
    }
}
