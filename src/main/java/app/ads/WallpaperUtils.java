/*
 * Provides a small blurred copy of the device wallpaper and a horizontal white fade drawable.
 */
package app.ads;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;

public class WallpaperUtils {

    public static Bitmap getBlurredWallpaper(){
        // The wallpaper drawable must be a BitmapDrawable, else the cast throws
        // ClassCastException; it is squeezed to 100 by 100, ignoring aspect ratio, before
        // ImageBlur.blur is called with 10.
        Bitmap b2 = Bitmap.createScaledBitmap(((BitmapDrawable)(WallpaperManager.getInstance(LockSdk.getContext()).getDrawable())).getBitmap(), 100, 100,true);
        return ImageBlur.blur(b2, 10);
    }

    public static GradientDrawable createWhiteFadeGradient(){
        // Alpha runs from 0x99 at the left to 0x00 at the right, so the white fades to fully
        // transparent.
        int[] colors_grad = {Color.parseColor("#99ffffff"), Color.parseColor("#00ffffff")};
        GradientDrawable gd_grad = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors_grad);
        return gd_grad;
    }
}
