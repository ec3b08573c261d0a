package app.ads;

/**
 * Stand-in for the animation library's ShapeTrimPath model (start, end and offset of a trim).
 */
public class ShapeTrimPath {

    public enum Type {
        Simultaneously,
        Individually
    }

    private final String name;
    private final Type type;
    private final AnimatableValue<KeyframeAnimation<Float>> start;
    private final AnimatableValue<KeyframeAnimation<Float>> end;
    private final AnimatableValue<KeyframeAnimation<Float>> offset;

    public ShapeTrimPath(String name, Type type, AnimatableValue<KeyframeAnimation<Float>> start,
            AnimatableValue<KeyframeAnimation<Float>> end, AnimatableValue<KeyframeAnimation<Float>> offset) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public AnimatableValue<KeyframeAnimation<Float>> getStart() {
        return start;
    }

    public AnimatableValue<KeyframeAnimation<Float>> getEnd() {
        return end;
    }

    public AnimatableValue<KeyframeAnimation<Float>> getOffset() {
        return offset;
    }
}
