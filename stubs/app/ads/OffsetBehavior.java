package app.ads;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the design support library's ViewOffsetBehavior: lays the child out, then keeps
 * it moved by a top offset.
 */
public class OffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private int topOffset;
    private int appliedOffset;
    private V view;

    public OffsetBehavior() {
    }

    public OffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChildView(parent, child, layoutDirection);
        view = child;
        appliedOffset = 0;
        applyOffset();
        return true;
    }

    protected void layoutChildView(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /**
     * Before the first layout this stub still stores the offset and returns true for a changed
     * value, while the support library's ViewOffsetBehavior only stores it and returns false until
     * a layout has happened.
     */
    public boolean setTopOffset(int offset) {
        if (topOffset == offset) {
            return false;
        }
        topOffset = offset;
        applyOffset();
        return true;
    }

    public int getTopOffset() {
        return topOffset;
    }

    private void applyOffset() {
        if (view != null) {
            view.offsetTopAndBottom(topOffset - appliedOffset);
            appliedOffset = topOffset;
        }
    }
}
