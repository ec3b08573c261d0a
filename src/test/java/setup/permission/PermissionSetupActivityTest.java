/*
 * Checks where the add-trusted-app button of PermissionSetupActivity sends the user when the
 * device brand is set to a vendor with its own autostart manager. Only the system app-details page
 * is registered at first, so the button must fall back to that page for the app's own package.
 * Once the vendor autostart component is also registered, the button must open it instead, with
 * the package name in an extra.
 */
package setup.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.ads.AppResources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PermissionSetupActivityTest {

    /** Taps "add trusted app" on a device where only installed pages can be started. */
    private static Intent tapAddTrustedApp(Application app) {
        // With this on, Robolectric throws on startActivity for an intent that no registered
        // activity resolves, so the button must pick a page that exists.
        shadowOf(app).checkActivities(true);
        PermissionSetupActivity activity = Robolectric.buildActivity(PermissionSetupActivity.class).setup().get();
        activity.findViewById(AppResources.id.swipe_setting_add_trusted_app).performClick();
        // Takes the intent the click started; each call builds a fresh activity, so the two taps
        // in the test do not share state.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void trustedAppOpensVendorAutoStartPageElseAppDetails() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName details = new ComponentName("com.android.settings", "com.android.settings.AppDetails");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(details);
        // The filter needs the action, the package scheme and the default category, since an
        // implicit start adds CATEGORY_DEFAULT and the data is a package: URI; without all three
        // the fallback would not resolve.
        IntentFilter filter = new IntentFilter(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        filter.addDataScheme("package");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(details, filter);
        // This brand is what steers the activity toward the vendor autostart page first.
        ShadowBuild.setBrand("Xiaomi");

        // The autostart component is not registered yet, so only the app-details fallback can
        // resolve.
        Intent fallback = tapAddTrustedApp(app);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, fallback.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), fallback.getData());

        ComponentName autoStart = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Registering the explicit component makes the vendor page resolvable for the second tap.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(autoStart);
        Intent vendor = tapAddTrustedApp(app);
        assertEquals(autoStart, vendor.getComponent());
        assertEquals(app.getPackageName(), vendor.getStringExtra("extra_pkgname"));
    }
}
