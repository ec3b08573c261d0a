package app.ads;

/**
 * Stand-in for the animation library's DocumentData (one text document's style).
 */
public class DocumentData {
    public String text;
    public String fontName;
    public float size;
    public int tracking;
    public int color;
    public int strokeColor;
    public float strokeWidth;
    public boolean strokeOverFill;
}
