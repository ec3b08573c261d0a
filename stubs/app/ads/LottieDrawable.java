package app.ads;

import android.graphics.Typeface;

/**
 * Stand-in for the animation library's LottieDrawable (the members its text layer asks of it).
 */
public class LottieDrawable {

    public Typeface getTypeface(String fontFamily, String style) {
        return Typeface.DEFAULT;
    }

    public TextDelegate getTextDelegate() {
        return null;
    }

    public boolean useTextGlyphs() {
        return false;
    }
}
