package app.ads;

import android.graphics.drawable.Drawable;

/**
 * An installed app as a list shows it: icon, title (its label) and subtitle (its package name).
 */
public class AppInfo {
    private Drawable icon;
    private String title;
    private String subtitle;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
