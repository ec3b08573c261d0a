/*
 * An ImageButton with only the two-argument constructor that layout inflation uses.
 */
package app.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The round button a ButtonBackgroundBase paints.
 */
public class MaterialButtonView extends ImageButton {

    public MaterialButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
