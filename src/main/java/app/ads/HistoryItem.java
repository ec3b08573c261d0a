/*
 * Plain mutable holder of a name, text, url, category and PendingIntent.
 */
package app.ads;

import android.app.PendingIntent;

public class HistoryItem {
    public String name;
    public String text;
    public String url;
    public PendingIntent intent;
    public String category;
}
