/*
 * Static view helpers for searching parents by type, measuring window offsets, and switching a
 * FrameLayout child between left and right gravity.
 */
package app.ads;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class ViewUtils extends DensityUtils {
    /**
     * The nearest parent of the view that is an instance of cls, or null.
     */
    public static <T> T findAncestor(View view, Class<T> cls) {
        // The search starts at the parent, so view itself never matches. cast passes null through
        // once the root is passed.
        ViewParent parent = view.getParent();
        while (parent != null && !cls.isInstance(parent)) {
            parent = parent.getParent();
        }
        return cls.cast(parent);
    }

    public static Point getOffsetBetween(View view1, View view2) {
        int[] outLocation = new int[2];
        view1.getLocationInWindow(outLocation);
        int x1 = outLocation[0];
        int y1 = outLocation[1];
        // The same array is reused, so view1's position is read out before this call overwrites
        // it. The result is view2 minus view1.
        view2.getLocationInWindow(outLocation);
        return new Point(outLocation[0] - x1, outLocation[1] - y1);
    }

    public static void setAlignStart(View view, boolean start) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLp = (FrameLayout.LayoutParams) lp;
            if (start) {
                // In Gravity, LEFT is 3 and RIGHT is 5. Here & ~5 clears RIGHT and | 3 sets LEFT,
                // while the other branch does the reverse; vertical bits are kept.
                frameLp.gravity = (frameLp.gravity & -6) | 3;
            } else {
                frameLp.gravity = (frameLp.gravity & -4) | 5;
            }
            view.setLayoutParams(frameLp);
        }
    }

    public static boolean isAlignedStart(View view) {
        boolean result = true;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            result = (((FrameLayout.LayoutParams) lp).gravity & 3) == 3;
        }

        return result;
    }
}
