package app.ads;

import android.graphics.drawable.Drawable;

/**
 * The host of a button background: whether it shows, its corner ratio, and where the background
 * goes.
 */
public interface Sizable {

    boolean isVisible();

    float getAspectRatio();

    void setBackground(Drawable background);
}
