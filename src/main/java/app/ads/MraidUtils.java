/*
 * Static capability checks used to answer the bridge's feature questions. Each returns true only
 * when the device or app state allows the feature. The view-tree check walks from a view to its
 * root and then consults the activity window. The other checks query the package manager, external
 * storage state or granted permissions.
 */
package app.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

public class MraidUtils {
    /**
     * True when any bit is shared, e.g. flags 0b0110 with flag 0b0010 gives true, with 0b1000
     * false.
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    // Inline video needs hardware acceleration on the view, all its parents and the window
    public static boolean supportsInlineVideo(Activity activity, View view) {
        // The loop condition never changes; below API 11 it returns false at once, otherwise each
        // pass either returns or moves one level up, so it ends at the root.
        while (Build.VERSION.SDK_INT >= 11) {
            // Any view on the path without hardware acceleration, or with a software layer, rules
            // out inline video.
            if (!view.isHardwareAccelerated() || hasFlag(view.getLayerType(), View.LAYER_TYPE_SOFTWARE)) {
                return false;
            } else if (!(view.getParent() instanceof View)) {
                Window window = activity.getWindow();
                // A missing window counts as unsupported.
                return window != null && hasFlag(window.getAttributes().flags, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            } else {
                view = (View) view.getParent();
            }
        }

        return false;
    }

    public static boolean hasCalendarSupport(Context context) {
        // Calendar support means some activity accepts an insert intent with the event item MIME
        // type.
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event");

        return canHandleIntent(context, intent);
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        // True when at least one activity matches the intent.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
        return !resolveInfos.isEmpty();
    }

    public static boolean canStorePicture(Context context) {
        // Needs both mounted external storage and granted write permission; either one missing
        // gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                ContextColors.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission(Context context) {
        // Only fine location is checked, so an app holding only coarse location gets false.
        return ContextColors.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
