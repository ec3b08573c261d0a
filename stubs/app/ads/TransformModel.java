package app.ads;

import android.graphics.PointF;

/**
 * Stand-in for the animation library's AnimatableTransform model (the transform's animatable
 * properties; start and end opacity may be null).
 */
public class TransformModel {

    public AnimatableValue<KeyframeAnimation<PointF>> anchorPoint;
    public AnimatableValue<KeyframeAnimation<PointF>> position;
    public AnimatableValue<KeyframeAnimation<ScaleXY>> scale;
    public AnimatableValue<KeyframeAnimation<Float>> rotation;
    public AnimatableValue<KeyframeAnimation<Integer>> opacity;
    public AnimatableValue<KeyframeAnimation<Float>> startOpacity;
    public AnimatableValue<KeyframeAnimation<Float>> endOpacity;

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
