/*
 * Maps a status code and a progress fraction to a color by blending a fixed pair of colors per
 * status: 1 and 2 have their own pairs, any other value uses a third.
 */
package app.ads;

import android.animation.ArgbEvaluator;
import android.graphics.Color;

public class StatusColors {

    private static final ArgbEvaluator evaluator = new ArgbEvaluator();

    public static int evaluateStatusColor(float p, int status) {
        int c;
        // p is the blend fraction: 0 gives the first color, 1 the second, and values between mix
        // each ARGB channel.
        if(status==1){
            c = (int)evaluator.evaluate(p, Color.parseColor("#f6433c"), Color.parseColor("#f66d3c"));
        }else if(status==2){
            c = (int)evaluator.evaluate(p, Color.parseColor("#ff7f00"), Color.parseColor("#f6f431"));
        }else{
            c = (int)evaluator.evaluate(p, Color.parseColor("#6df467"), Color.parseColor("#60d090"));
        }
        return c;
    }
}
