package app.ads;

/**
 * Stand-in for the animation library's ShapeGroup (a glyph's group of shapes); only its type is
 * used.
 */
public class ShapeGroup {
}
