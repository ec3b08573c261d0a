/*
 * Shows a setup screen whose button sends the user to system settings for this app, trying
 * brand-specific autostart or protection pages first. A tap builds an ordered intent list, which
 * ends with the standard app-details page, and starts the first one that launches. Tapping the
 * title panel closes the screen.
 */
package setup.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import app.ads.AppResources;
import app.ads.BaseActivity;
import app.ads.EventTracker2;

public class PermissionSetupActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.SwipeLayout.swipe_activity_setup);
        findViewById(AppResources.SwipeId.swipe_title_panel).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(AppResources.SwipeId.swipe_setting_add_trusted_app).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap before any settings page is opened.
                EventTracker2.trackHide();
                ArrayList<Intent> intents = new ArrayList<>();
                // Brand checks ignore case; any other brand gets only the app-details intent.
                if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
                    intents.add(buildSettingsIntent("com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    intents.add(buildSettingsIntent("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                }
                if (Build.BRAND.equalsIgnoreCase("huawei")) {
                    intents.add(buildSettingsIntent("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.bootstart.BootStartActivity"));
                    intents.add(buildSettingsIntent("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                }
                // Always added last, so it opens only when every brand-specific page before it
                // fails to start.
                Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                detailsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                intents.add(detailsIntent);
                startActivitiesSequentially(intents.toArray(new Intent[intents.size()]));
            }
        });
    }

    /**
     * Targets an explicit settings activity and passes this app's package name under four extra
     * keys, so the target page can read whichever one it expects.
     */
    Intent buildSettingsIntent(String rootPkgName, String pkgName) {
        Intent intent = new Intent();
        intent.setClassName(rootPkgName, pkgName);
        intent.putExtra("android.intent.extra.PACKAGE_NAME", getPackageName());
        intent.putExtra("package", getPackageName());
        intent.putExtra("extra_pkgname", getPackageName());
        intent.putExtra("extra_package", getPackageName());
        return intent;
    }

    // Starts the first intent that can be launched; later ones serve as fallbacks.
    private void startActivitiesSequentially(Intent ... intents) {
        for(Intent intent : intents) {
            try {
                // Needed because the page may belong to another app; the flag is added to each
                // intent before it is tried.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True for the same two brands that get vendor-specific intents above.
     */
    public static boolean isVendorRom() {
        return Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("huawei");
    }
}
