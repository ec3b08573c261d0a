package app.ads;

/**
 * Room a shadow of a given size needs around a rounded shape. The shadow reaches 1.5 times as far
 * below as it does sideways; with addCorners the part of the corner radius outside the 45°
 * diagonal is added.
 */
public class InsetMath2 {

    private static final double CORNER_FACTOR = 1 - Math.cos(Math.toRadians(45));
    private static final float VERTICAL_FACTOR = 1.5f;

    public static float horizontalInset(float maxShadow, float radius, boolean addCorners) {
        return addCorners ? (float) (maxShadow + CORNER_FACTOR * radius) : maxShadow;
    }

    public static float verticalInset(float maxShadow, float radius, boolean addCorners) {
        return addCorners ? (float) (maxShadow * VERTICAL_FACTOR + CORNER_FACTOR * radius)
                : maxShadow * VERTICAL_FACTOR;
    }
}
