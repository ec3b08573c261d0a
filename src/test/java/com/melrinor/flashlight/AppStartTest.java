package com.melrinor.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Window;

import app.ads.AppContext;
import app.ads.BaseActivity;
import com.bright.flashlight.free.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationSetsContextAndResourcesLoad() {
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getAppContext());
        assertEquals("Flashlight", AppContext.getAppContext().getString(R.string.app_name));
    }

    @Test
    public void baseActivityHasNoTitleBar() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
    }
}
