package app.ads;

/**
 * Stand-in for the animation library's Layer model (what a text layer is built from).
 */
public class LayerModel {

    private final LottieComposition composition;
    private final AnimatableValue<TextKeyframeAnimation> text;
    private final AnimatableTextProperties textProperties;

    public LayerModel(LottieComposition composition, AnimatableValue<TextKeyframeAnimation> text,
            AnimatableTextProperties textProperties) {
        this.composition = composition;
        this.text = text;
        this.textProperties = textProperties;
    }

    public LottieComposition getComposition() {
        return composition;
    }

    public AnimatableValue<TextKeyframeAnimation> getText() {
        return text;
    }

    public AnimatableTextProperties getTextProperties() {
        return textProperties;
    }
}
