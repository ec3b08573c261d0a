/*
 * Float helpers for 2D geometry: angles in degrees, Euclidean distance, proximity tests,
 * sign-aware modulo and circular index steps. The PointF overloads only unpack coordinates, so
 * angleBetween reaches polarAngle through angleBetweenCoords.
 */
package app.ads;

import android.graphics.PointF;

public class GeometryUtils {
    public static float angleBetween(PointF point1, PointF point2) {
        return angleBetweenCoords(point1.x, point1.y, point2.x, point2.y);
    }

    public static int signOf(float value) {
        if (value == 0.0f) {
            return 0;
        }
        return value > 0.0f ? 1 : -1;
    }

    /**
     * A nonzero result takes the sign of mod, unlike %: floorMod(-30, 360) gives -30 + 360 = 330.
     */
    public static float floorMod(float value, float mod) {
        float result = value % mod;
        if (result == 0.0f) {
            return 0.0f;
        }
        return signOf(result) != signOf(mod) ? result + mod : result;
    }

    public static boolean isWithinPixels(PointF point1, PointF point2, int delta) {
        return isWithinCoords(point1.x, point1.y, point2.x, point2.y, delta);
    }

    /**
     * Wraps for 0 <= i < length: nextIndex(4, 5) is 0, and previousIndex(0, 5) is 4.
     */
    public static int nextIndex(int i, int length) {
        int next = i + 1;
        if (next >= length) {
            return 0;
        }
        return next;
    }

    public static int previousIndex(int i, int length) {
        int prev = i - 1;
        if (prev < 0) {
            return length - 1;
        }
        return prev;
    }

    public static boolean isCloserThan(PointF point1, PointF point2, float maxDistance) {
        return distanceBetweenCoords(point1.x, point1.y, point2.x, point2.y) < maxDistance;
    }

    public static float distanceBetween(PointF point1, PointF point2) {
        return distanceBetweenCoords(point1.x, point1.y, point2.x, point2.y);
    }

    /**
     * Maps value into [min, min + mod) for positive mod: wrapValue(-190, -180, 360) takes -10 %
     * 360 = -10, adds 360, and returns -180 + 350 = 170.
     */
    public static float wrapValue(float value, float min, float mod) {
        float result = (value - min) % mod;
        if (result != 0.0f) {
            return min +  ((signOf(result) != signOf(mod)) ? result + mod: result);
        }
        return min;
    }

    public static float angleBetweenCoords(float x1, float y1, float x2, float y2) {
        return polarAngle(x2 - x1, y2 - y1);
    }

    public static boolean isTimedOut(long startTime, long timeoutMillis) {
        return System.currentTimeMillis() - startTime > timeoutMillis;
    }

    /**
     * Degrees from the positive x axis, in (-180, 180]. The axis cases avoid dividing by zero, and
     * (0, 0) gives 0. Otherwise atan's (-90, 90) is shifted by quadrant: (-1, 1) gives -45 + 180 =
     * 135, and (-1, -1) gives 45 - 180 = -135.
     */
    public static float polarAngle(float x, float y) {
        float result; 
		if (x == 0.0f) {
            result = (float) (signOf(y) * 90);
        } else if (y == 0.0f) {
            result = x > 0.0f ? 0.0f : 180.0f;
        } else {
            double atan = Math.toDegrees(Math.atan(y / x));
            if (y > 0.0f) {
                result = (float) (x > 0.0f ? atan : 180.0 + atan);
            } else {
                result = (float) (x > 0.0f ? atan : atan - 180.0);
            }
        }
        return result;
    }

    /**
     * This is a square test, not a circle: both axis gaps must be strictly below delta.
     */
    public static boolean isWithinCoords(float x1, float y1, float x2, float y2, int delta) {
        return Math.abs(x2 - x1) < ((float) delta) && Math.abs(y2 - y1) < ((float) delta);
    }
	
	public static float distanceBetweenCoords(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow((double) Math.abs(x2 - x1), 2.0d) + Math.pow((double) Math.abs(y2 - y1), 2.0d));
    }
}
