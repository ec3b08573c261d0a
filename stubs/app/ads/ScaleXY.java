package app.ads;

/**
 * Stand-in for the animation library's ScaleXY.
 */
public class ScaleXY {

    private final float scaleX;
    private final float scaleY;

    public ScaleXY(float sx, float sy) {
        this.scaleX = sx;
        this.scaleY = sy;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
