/*
 * Wraps Android ValueAnimator setup in static helpers. Each helper either forwards every animated
 * value to a caller callback or writes it onto a View property chosen by a string key. Every
 * helper builds an animator from the varargs values and the duration, and attaches the
 * AnimatorListenerAdapter only when it is non-null. The start and play methods then start the
 * animator at once. The create methods return it unstarted, so the caller controls start, cancel
 * and reuse. The two nested interfaces carry the per-frame float or int value.
 */
package app.ads;

import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

public class ViewAnimators {

    /**
     * Starts a float animation at once, with values as the keyframes given to
     * ValueAnimator.ofFloat. For duration 300 and values 0f, 1f, the callback receives floats
     * moving from 0 toward 1 over about 300 ms. update must be non-null because it is called on
     * every frame; al may be null.
     */
    public static void startFloatCallback(FloatUpdateListener update, AnimatorListenerAdapter al, int duration, float... values){
        ValueAnimator record = ValueAnimator.ofFloat(values).setDuration(duration);
        record.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value comes back boxed as a Float because the animator was built
                // with ofFloat, which is what makes this cast hold.
                float val = (float)animation.getAnimatedValue();
                update.onFloatUpdate(val);
            }
        });
        if(al!=null){
            record.addListener(al);
        }
        // ValueAnimator.start needs a thread with a Looper, normally the UI thread, and the update
        // callbacks fire on that thread.
        record.start();
    }

    /**
     * Integer counterpart of startFloatCallback. For example, ofInt(0, 100) with duration 500
     * delivers whole numbers from 0 up to 100 to onIntUpdate and ends on 100.
     */
    public static void startIntCallback(IntUpdateListener update, AnimatorListenerAdapter al, int duration, int... values){
        ValueAnimator record = ValueAnimator.ofInt(values).setDuration(duration);
        record.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int)animation.getAnimatedValue();
                update.onIntUpdate(val);
            }
        });
        if(al!=null){
            record.addListener(al);
        }
        record.start();
    }

    /**
     * Wires the animator the same way as startIntCallback but returns it without calling start(),
     * so nothing runs until the caller starts it. No interpolator is set, which leaves the
     * ValueAnimator default in place.
     */
    public static ValueAnimator createIntCallbackAnimator(IntUpdateListener update, AnimatorListenerAdapter al, int duration, int... values){
        ValueAnimator record = ValueAnimator.ofInt(values).setDuration(duration);
        record.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int)animation.getAnimatedValue();
                update.onIntUpdate(val);
            }
        });
        if(al!=null){
            record.addListener(al);
        }
        return record;
    }

    /**
     * Builds, but does not start, an animator that drives one view property per frame. property
     * must be non-null because equals is called on it. "none" yields a plain timed animator with
     * no update listener, useful only for its listener callbacks. Keys are case-sensitive, and an
     * unrecognised key still attaches the listener but changes nothing.
     */
    public static ValueAnimator createFloatViewAnimator(final View view, final String property, AnimatorListenerAdapter al, TimeInterpolator interpolator, int duration, float... values) {
        if(view==null){
            throw new RuntimeException("view not null");
        }
        ValueAnimator record = null;
        if(property.equals("none")){
            record = ValueAnimator.ofFloat(values).setDuration(duration);
        }else{
            record = ValueAnimator.ofFloat(values).setDuration(duration);
            record.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float)animation.getAnimatedValue();

                    // The key is matched again on every frame rather than once up front. "scale"
                    // writes the same value to both X and Y, while scale_x and scale_y touch one
                    // axis only.
                    if (property.equals("alpha")) {
                        view.setAlpha(value);
                    } else if (property.equals("rotation")) {
                        view.setRotation(value);
                    } else if (property.equals("scale")) {
                        view.setScaleX(value);
                        view.setScaleY(value);
                    } else if (property.equals("scale_x")) {
                        view.setScaleX(value);
                    } else if (property.equals("scale_y")) {
                        view.setScaleY(value);
                    } else if (property.equals("translation_x")) {
                        view.setTranslationX(value);
                    } else if (property.equals("translation_y")) {
                        view.setTranslationY(value);
                    }
                }
            });
        }
        if(al!=null){
            record.addListener(al);
        }
        // A null interpolator leaves the animator's default timing curve unchanged.
        if(interpolator!=null){
            record.setInterpolator(interpolator);
        }
        return record;
    }

    /**
     * Integer version of createFloatViewAnimator. Each int frame value is widened to float for the
     * View setters, so the property moves only in whole-number steps; for example, translation_x
     * from 0 to 40 moves one pixel at a time.
     */
    public static ValueAnimator createIntViewAnimator(final View view, final String property, AnimatorListenerAdapter al,TimeInterpolator interpolator,  int duration, int... values) {
        if(view==null){
            throw new RuntimeException("view not null");
        }
        ValueAnimator record = null;
        if(property.equals("none")){
            record = ValueAnimator.ofInt(values).setDuration(duration);
        }else{
            record = ValueAnimator.ofInt(values).setDuration(duration);
            record.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int)animation.getAnimatedValue();
                    if (property.equals("alpha")) {
                        view.setAlpha(value);
                    } else if (property.equals("rotation")) {
                        view.setRotation(value);
                    } else if (property.equals("scale")) {
                        view.setScaleX(value);
                        view.setScaleY(value);
                    } else if (property.equals("scale_x")) {
                        view.setScaleX(value);
                    } else if (property.equals("scale_y")) {
                        view.setScaleY(value);
                    } else if (property.equals("translation_x")) {
                        view.setTranslationX(value);
                    } else if (property.equals("translation_y")) {
                        view.setTranslationY(value);
                    }
                }
            });
        }
        if(al!=null){
            record.addListener(al);
        }
        if(interpolator!=null){
            record.setInterpolator(interpolator);
        }
        return record;
    }

    /**
     * Same construction as createFloatViewAnimator, but the animator is started here and not
     * returned, so the caller cannot cancel it and learns of its end only through al.
     */
    public static void playFloatViewAnimator(final View view, final String property, AnimatorListenerAdapter al, TimeInterpolator interpolator, int duration, float... values) {
        if(view==null){
            throw new RuntimeException("view not null");
        }
        ValueAnimator record = null;
        if(property.equals("none")){
            record = ValueAnimator.ofFloat(values).setDuration(duration);
        }else{
            record = ValueAnimator.ofFloat(values).setDuration(duration);
            record.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float)animation.getAnimatedValue();

                    if (property.equals("alpha")) {
                        view.setAlpha(value);
                    } else if (property.equals("rotation")) {
                        view.setRotation(value);
                    } else if (property.equals("scale")) {
                        view.setScaleX(value);
                        view.setScaleY(value);
                    } else if (property.equals("scale_x")) {
                        view.setScaleX(value);
                    } else if (property.equals("scale_y")) {
                        view.setScaleY(value);
                    } else if (property.equals("translation_x")) {
                        view.setTranslationX(value);
                    } else if (property.equals("translation_y")) {
                        view.setTranslationY(value);
                    }
                }
            });
        }
        if(al!=null){
            record.addListener(al);
        }
        if(interpolator!=null){
            record.setInterpolator(interpolator);
        }
        record.start();
    }

    /**
     * Integer variant of playFloatViewAnimator, started immediately, with int frame values widened
     * to float for the setters.
     */
    public static void playIntViewAnimator(final View view, final String property, AnimatorListenerAdapter al, TimeInterpolator interpolator,  int duration, int... values) {
        if(view==null){
            throw new RuntimeException("view not null");
        }
        ValueAnimator record = null;
        if(property.equals("none")){
            record = ValueAnimator.ofInt(values).setDuration(duration);
        }else{
            record = ValueAnimator.ofInt(values).setDuration(duration);
            record.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int)animation.getAnimatedValue();
                    if (property.equals("alpha")) {
                        view.setAlpha(value);
                    } else if (property.equals("rotation")) {
                        view.setRotation(value);
                    } else if (property.equals("scale")) {
                        view.setScaleX(value);
                        view.setScaleY(value);
                    } else if (property.equals("scale_x")) {
                        view.setScaleX(value);
                    } else if (property.equals("scale_y")) {
                        view.setScaleY(value);
                    } else if (property.equals("translation_x")) {
                        view.setTranslationX(value);
                    } else if (property.equals("translation_y")) {
                        view.setTranslationY(value);
                    }
                }
            });
        }
        if(al!=null){
            record.addListener(al);
        }
        if(interpolator!=null){
            record.setInterpolator(interpolator);
        }
        record.start();
    }


    /**
     * Receives each interpolated float frame value from startFloatCallback.
     */
    public interface FloatUpdateListener {
        void onFloatUpdate(float f);
    }

    /**
     * Receives each interpolated int frame value from startIntCallback or
     * createIntCallbackAnimator.
     */
    public interface IntUpdateListener {
        void onIntUpdate(int i);
    }

}
