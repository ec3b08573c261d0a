package app.ads;

/**
 * Stand-in for the animation library's TextKeyframeAnimation (the animated text document).
 */
public class TextKeyframeAnimation extends KeyframeAnimation<DocumentData> {

    public TextKeyframeAnimation(DocumentData value) {
        super(value);
    }
}
