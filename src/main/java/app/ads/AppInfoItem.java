package app.ads;

/**
 * An app in the notification-flash list: an AppInfo whose subtitle is its package name.
 */
public class AppInfoItem extends AppInfo {

    public String getPackageName() {
        return getSubtitle();
    }

    public CharSequence getLabel() {
        return getTitle();
    }
}
