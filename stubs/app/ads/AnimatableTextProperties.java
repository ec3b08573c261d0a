package app.ads;

/**
 * Stand-in for the animation library's AnimatableTextProperties (each field may be null).
 */
public class AnimatableTextProperties {
    public AnimatableValue<KeyframeAnimation<Integer>> color;
    public AnimatableValue<KeyframeAnimation<Integer>> stroke;
    public AnimatableValue<KeyframeAnimation<Float>> strokeWidth;
    public AnimatableValue<KeyframeAnimation<Float>> tracking;
}
