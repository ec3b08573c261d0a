package app.ads;

/**
 * Stand-in for the animation library's Font (family and style of a composition font).
 */
public class Font {

    private final String family;
    private final String style;

    public Font(String family, String style) {
        this.family = family;
        this.style = style;
    }

    public String getFamily() {
        return family;
    }

    public String getStyle() {
        return style;
    }
}
