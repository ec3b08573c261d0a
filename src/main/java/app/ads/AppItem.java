package app.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One entry of the swipe overlay: a tool (built-in icon, maybe a launch intent) or an installed
 * app (icon from its package). The package name is the entry's id.
 */
public class AppItem {
    private String label;
    private String packageName;
    private int iconRes;
    private Intent launchIntent;

    public AppItem() {
    }

    public AppItem(String label, int iconRes, String packageName) {
        this.label = label;
        this.iconRes = iconRes;
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public Intent getLaunchIntent() {
        return launchIntent;
    }

    public void setLaunchIntent(Intent launchIntent) {
        this.launchIntent = launchIntent;
    }

    /**
     * A built-in icon wins; otherwise the app's own icon, or the default app icon when the package
     * is gone.
     */
    public void loadIcon(Context context, SwipeItemView view) {
        if (iconRes != 0) {
            view.setIconResource(iconRes);
            return;
        }
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            icon = context.getResources().getDrawable(android.R.drawable.sym_def_app_icon);
        }
        view.setIcon(icon);
    }
}
