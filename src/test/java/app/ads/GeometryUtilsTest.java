/*
 * Pins GeometryUtils' angle and modulus helpers to fixed numbers. polarAngle gives degrees in the
 * range from -180 to 180, with y pointing down; for example (1.732, 1) gives 30. wrapValue moves a
 * value into the span that starts at its second argument and is as wide as its third. floorMod
 * takes the sign of the divisor.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The angle and wrap rules the overlay's wheel turns by (y points down, as on the screen). */
public class GeometryUtilsTest {

    @Test
    public void polarAngleInEachQuadrantAndOnTheAxes() {
        assertEquals(30f, GeometryUtils.polarAngle(1.732f, 1f), 0.01f);
        assertEquals(150f, GeometryUtils.polarAngle(-1.732f, 1f), 0.01f);
        assertEquals(-150f, GeometryUtils.polarAngle(-1.732f, -1f), 0.01f);
        assertEquals(-30f, GeometryUtils.polarAngle(1.732f, -1f), 0.01f);
        assertEquals(180f, GeometryUtils.polarAngle(-2f, 0f), 0f);
        assertEquals(-90f, GeometryUtils.polarAngle(0f, -2f), 0f);
    }

    @Test
    public void wrapValueAndFloorModFollowTheModulus() {
        // -180 lies below the span [-135, 135), so one width is added: -180 + 270 = 90.
        assertEquals(90f, GeometryUtils.wrapValue(-180f, -135f, 270f), 0.001f);
        // 135 is the excluded upper end of [-135, 135), so it wraps to 135 - 270 = -135.
        assertEquals(-135f, GeometryUtils.wrapValue(135f, -135f, 270f), 0.001f);
        assertEquals(10f, GeometryUtils.wrapValue(370f, 0f, 360f), 0.001f);
        assertEquals(359f, GeometryUtils.floorMod(-1f, 360f), 0.001f);
        // With a divisor of -360 the result is negative: 359 - 360 = -1.
        assertEquals(-1f, GeometryUtils.floorMod(359f, -360f), 0.001f);
    }
}
