package app.ads;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the animation library's BaseLayer (a layer that owns animations and draws itself).
 */
public abstract class BaseLayer implements BaseKeyframeAnimation.AnimationListener {

    final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    BaseLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
    }

    public void addAnimation(BaseKeyframeAnimation<?, ?> newAnimation) {
        animations.add(newAnimation);
    }

    @Override
    public void onValueChanged() {
    }

    abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);
}
