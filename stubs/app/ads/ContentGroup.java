package app.ads;

import android.graphics.Path;

/**
 * Stand-in for the animation library's ContentGroup (the drawable contents of one ShapeGroup).
 */
public class ContentGroup {

    private final Path path = new Path();

    public ContentGroup(LottieDrawable lottieDrawable, BaseLayer layer, ShapeGroup shapeGroup) {
    }

    public Path getPath() {
        return path;
    }
}
