package com.melrinor.flashlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bright.flashlight.free.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app from its launcher, as the README's start command does: the first run agrees on the
 * consent screen, the next run goes through the splash; it prints the screen in front and its
 * texts.
 */
@RunWith(RobolectricTestRunner.class)
public class RunAppTest {
    private final List<String> chain = new ArrayList<>();

    @Test
    public void launcherOpensMainScreen() throws Exception {
        // The first run stops at the consent screen; agreeing opens the main screen.
        Activity first = launch();
        first.findViewById(R.id.e1).performClick();
        follow(first);
        assertEquals("[HideIconActivity, OpenNowActivity, MainActivity]", chain.toString());

        chain.clear();
        Activity screen = launch();
        System.out.println(String.join(" > ", chain));
        print(screen.getWindow().getDecorView());
        assertEquals("[HideIconActivity, OpenNowActivity, StartActivity, MainActivity]", chain.toString());
    }

    /** Starts the MAIN/LAUNCHER activity the manifest declares and follows the screens it opens. */
    private Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        return start(intent.setClassName(info.packageName, info.name));
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        chain.add(type.getSimpleName());
        return follow(Robolectric.buildActivity(type, intent).setup().get());
    }

    /** Lets the main looper run (through the splash), then opens the next screen if one was started. */
    private Activity follow(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A system page (the overlay permission that agreeing asks for) is not the app's screen.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next == null ? activity : start(next);
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
