package app.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the animation library's BaseKeyframeAnimation (a value over the layer's progress
 * that tells its listeners when it changes). Only the members TextLayer, TrimPathContent and
 * AnimatableTransform call.
 */
public abstract class BaseKeyframeAnimation<K, A> {

    public interface AnimationListener {
        void onValueChanged();
    }

    final List<AnimationListener> listeners = new ArrayList<>();

    public void addUpdateListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public abstract A getValue();
}
