package app.ads;

/**
 * Stand-in for the design support library's MathUtils.constrain.
 */
public class MathUtil {

    public static int clamp(int value, int min, int max) {
        return value < min ? min : (value > max ? max : value);
    }
}
