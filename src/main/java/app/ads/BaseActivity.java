/*
 * Base Activity that, on creation, removes the title bar and lets content draw under a transparent
 * status bar. closeActivity simply finishes it.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity extends Activity {

    /**
     * 透明化状态栏(4.4以上)
     */
    protected void setTransparentStatusBar() {
        if ((Build.VERSION.SDK_INT) >= Build.VERSION_CODES.KITKAT) {
            // Any failure here is swallowed, leaving the window's default status bar.
            try {
                Window window = getWindow();
                // On API 19–20 only the translucent-status flag exists. From API 21 the layout
                // extends behind the status bar and the bar colour is set to transparent.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                } else {
                    getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    );
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                // 透明状态栏
            } catch (Throwable throwable) {

            }
        }
    }

    public void closeActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content view is set, so subclasses should call super.onCreate before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTransparentStatusBar();
    }
}
