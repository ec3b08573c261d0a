package app.ads;

/**
 * Text checks that need no Android classes.
 */
public class TextUtils2 {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
