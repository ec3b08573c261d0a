package app.ads;

/**
 * Stand-in for the support library's MathUtils: a() clamps a value into min..max.
 */
public class MathUtils {

    public static int a(int value, int min, int max) {
        return MathUtil.clamp(value, min, max);
    }
}
