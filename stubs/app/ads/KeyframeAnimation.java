package app.ads;

/**
 * Stand-in for the animation library's KeyframeAnimation: here a single held value.
 */
public class KeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {

    private final T value;

    public KeyframeAnimation(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }
}
