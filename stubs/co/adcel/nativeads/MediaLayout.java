package co.adcel.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the AdCel SDK's MediaLayout (an empty frame for video ads). */
public class MediaLayout extends FrameLayout {
    public MediaLayout(Context context) {
        super(context);
    }
}
