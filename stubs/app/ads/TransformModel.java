package app.ads;

import android.graphics.PointF;

/**
 * Stand-in for the animation library's AnimatableTransform model (the transform's animatable
 * properties; start and end opacity may be null).
 */
public class TransformModel {

    /**
     * No field here is ever assigned, so every getter of this stub returns null; the library's
     * AnimatableTransform gets these values through its constructor.
     */
    private AnimatableValue<KeyframeAnimation<PointF>> anchorPoint;
    private AnimatableValue<KeyframeAnimation<PointF>> position;
    private AnimatableValue<KeyframeAnimation<ScaleXY>> scale;
    private AnimatableValue<KeyframeAnimation<Float>> rotation;
    private AnimatableValue<KeyframeAnimation<Integer>> opacity;
    private AnimatableValue<KeyframeAnimation<Float>> startOpacity;
    private AnimatableValue<KeyframeAnimation<Float>> endOpacity;

    public AnimatableValue<KeyframeAnimation<PointF>> getAnchorPoint() {
        return anchorPoint;
    }

    public AnimatableValue<KeyframeAnimation<PointF>> getPosition() {
        return position;
    }

    public AnimatableValue<KeyframeAnimation<ScaleXY>> getScale() {
        return scale;
    }

    public AnimatableValue<KeyframeAnimation<Float>> getRotation() {
        return rotation;
    }

    public AnimatableValue<KeyframeAnimation<Integer>> getOpacity() {
        return opacity;
    }

    public AnimatableValue<KeyframeAnimation<Float>> getStartOpacity() {
        return startOpacity;
    }

    public AnimatableValue<KeyframeAnimation<Float>> getEndOpacity() {
        return endOpacity;
    }
}
