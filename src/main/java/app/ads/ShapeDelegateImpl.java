package app.ads;

import android.graphics.Outline;

/**
 * The border with an oval outline, so elevation casts a round shadow.
 */
public class ShapeDelegateImpl extends ShapeDelegate {

    @Override
    public void getOutline(Outline outline) {
        outline.setOval(getBounds());
    }
}
