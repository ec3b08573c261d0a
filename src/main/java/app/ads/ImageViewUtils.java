package app.ads;

import android.view.View;
import android.widget.ImageView;

public class ImageViewUtils {

    /**
     * The view as an image target, or null when it is not an ImageView.
     */
    public static ImageView target(View view) {
        return view instanceof ImageView ? (ImageView) view : null;
    }
}
