package app.ads;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bright.flashlight.free.R;

/**
 * The call screen: a window over other apps, shown while a call rings, with the caller's name and
 * number and the chosen call style's animation. It is shown only when the app may draw over other
 * apps; window errors are swallowed. Call show and hide on the main thread.
 */
public class ContactOverlay {
    private static ContactOverlay instance;

    private LinearLayout view;
    private WindowManager windowManager;

    private ContactOverlay() {
    }

    public static synchronized ContactOverlay getInstance() {
        if (instance == null) {
            instance = new ContactOverlay();
        }
        return instance;
    }

    public void show(String number) {
        Context context = AppContext.getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        hide();
        try {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setBackgroundColor(Color.parseColor("#E0000000"));
            layout.setPadding(0, 120, 0, 120);

            String name = lookupName(context, number);
            String title = !TextUtils.isEmpty(name) ? name
                    : !TextUtils.isEmpty(number) ? number : context.getString(R.string.flash_incoming_call);
            layout.addView(newText(context, title, 28));
            if (!TextUtils.isEmpty(name)) {
                layout.addView(newText(context, number, 18));
            }
            LottieAnimationView animation = new LottieAnimationView(context);
            String style = AppSettings.getInstance().getQuinaryName().replace(" ", "");
            animation.setAnimation(style + ".json");
            animation.setImageAssetsFolder(style + "_img");
            animation.loop(true);
            animation.playAnimation();
            layout.addView(animation, new LinearLayout.LayoutParams(600, 600));

            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP;
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(layout, params);
            view = layout;
        } catch (Throwable e) {
            view = null;
        }
    }

    public void hide() {
        if (view != null) {
            try {
                windowManager.removeView(view);
            } catch (Throwable e) {
            }
            view = null;
        }
    }

    private static TextView newText(Context context, String text, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(sizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * The contact's display name, or null when there is none or contacts can't be read.
     */
    private static String lookupName(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Throwable e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
