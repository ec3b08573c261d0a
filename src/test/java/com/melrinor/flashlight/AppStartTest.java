package com.melrinor.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.Window;

import app.ads.AppContext;
import app.ads.AppContextHolder2;
import app.ads.BaseActivity;
import app.ads.ContextHolder;
import app.ads.LockSdk;
import com.bright.flashlight.free.R;
import com.melrinor.flashlight.activity.MainActivity;
import com.melrinor.flashlight.activity.StartActivity;
import common.AppContextHolder;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationSetsContextInEveryHolderAndResourcesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof FlashlightApp);
        assertSame(app, AppContext.getAppContext());
        assertSame(app, AppContextHolder2.getAppContext());
        assertSame(app, ContextHolder.getAppContext());
        assertSame(app, AppContextHolder.getAppContext());
        assertSame(app, LockSdk.getContext());
        assertEquals("Flashlight", AppContext.getAppContext().getString(R.string.app_name));
    }

    @Test
    public void splashOpensMainScreenOnlyWhileInFront() {
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
        // Left within two seconds: nothing opens while it is away, and the wait starts again on return.
        splash.pause().stop();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.restart().resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void baseActivityHasNoTitleBar() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }
}
