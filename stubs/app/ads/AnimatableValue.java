package app.ads;

/**
 * Stand-in for the animation library's Animatable*Value model classes (color, float, integer,
 * point, scale, text frame): each one creates its animation.
 */
public class AnimatableValue<A extends BaseKeyframeAnimation<?, ?>> {

    private final A animation;

    public AnimatableValue(A animation) {
        this.animation = animation;
    }

    public A createAnimation() {
        return animation;
    }
}
