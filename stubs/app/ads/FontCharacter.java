package app.ads;

import java.util.List;

/**
 * Stand-in for the animation library's FontCharacter (one glyph: its shapes and advance width).
 */
public class FontCharacter {

    private final List<ShapeGroup> shapes;
    private final double width;

    public FontCharacter(List<ShapeGroup> shapes, double width) {
        this.shapes = shapes;
        this.width = width;
    }

    public static int hashFor(char character, String fontFamily, String style) {
        int result = 0;
        result = 31 * result + (int) character;
        result = 31 * result + fontFamily.hashCode();
        result = 31 * result + style.hashCode();
        return result;
    }

    public List<ShapeGroup> getShapes() {
        return shapes;
    }

    public double getWidth() {
        return width;
    }
}
