package app.ads;

/**
 * Stand-in for the animation library's TextDelegate (replaces a layer's text at draw time).
 */
public class TextDelegate {

    public String getTextInternal(String input) {
        return input;
    }
}
