/*
 * A CoordinatorLayout behavior that measures and places a view directly below a dependency view
 * chosen by the subclass, optionally pulled up over it. onMeasureChild sizes the child to the
 * parent's height, adjusted by getHeightOf. layoutChildView places the child under the
 * dependency's bottom edge, applies gravity and side insets, then shifts it up by
 * getOverlapOffset. setOverlapTop sets the largest overlap, getOverlapRatio scales it, and the
 * last layout's gap below the dependency is kept for getVerticalOffset.
 */
package app.ads;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.math.MathUtils;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ScrollingHeaderBehavior extends OffsetBehavior<View> {
    /**
     * Scratch rectangles reused by every layout pass; they hold only the results of the most
     * recent layoutChildView.
     */
    public final Rect childRect = new Rect();
    final Rect anchorRect = new Rect();
    /**
     * Largest overlap in pixels, as set by setOverlapTop.
     */
    private int offset;
    /**
     * Gap between the dependency's bottom and the child's top in the last layout, taken before the
     * overlap shift; 0 after a layout without a dependency.
     */
    private int overlapValue = 0;

    // no gravity set means start|top
    private static int defaultGravity(int gravity) {
        return gravity == 0 ? Gravity.START | Gravity.TOP : gravity;
    }

    public abstract View findDependency(List<View> list);

    public ScrollingHeaderBehavior() {
    }

    public ScrollingHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Subclasses return a scale for the overlap; the default of 1 applies the full offset.
     */
    public float getOverlapRatio(View view) {
        return 1.0f;
    }

    public final int getOverlapOffset(View view) {
        // Example: offset 40 with ratio 0.5 gives 20, ratio 1.5 gives 60 clamped to 40, and a
        // negative ratio gives 0.
        return this.offset != 0 ? MathUtils.clamp((int) (getOverlapRatio(view) * ((float) this.offset)), 0, this.offset) : 0;
    }

    /**
     * The default returns the measured height, which makes the child's height spec equal the full
     * available height in onMeasureChild.
     */
    public int getHeightOf(View viewDependency) {
        return viewDependency.getMeasuredHeight();
    }

    public final int getVerticalOffset() {
        return this.overlapValue;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        int childLpHeight = child.getLayoutParams().height;
        View dependency;
        // Only MATCH_PARENT or WRAP_CONTENT heights with a dependency are measured here;
        // otherwise the default applies.
        if ((childLpHeight != ViewGroup.LayoutParams.MATCH_PARENT && childLpHeight != ViewGroup.LayoutParams.WRAP_CONTENT) || (dependency = findDependency(parent.getDependencies(child))) == null) {
            return false;
        }
        // When the dependency fits system windows and the child does not, the child is switched to
        // fit them, a layout is requested, and this pass returns true without measuring; the next
        // pass measures with the new setting.
        if (ViewCompat.getFitsSystemWindows(dependency) && !ViewCompat.getFitsSystemWindows(child)) {
            ViewCompat.setFitsSystemWindows(child, true);
            if (ViewCompat.getFitsSystemWindows(child)) {
                child.requestLayout();
                return true;
            }
        }
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        // A spec size of 0, as with an unspecified height, falls back to the parent's current
        // height.
        if (availableHeight == 0) {
            availableHeight = parent.getHeight();
        }
        // Example: an available height of 1000 and a dependency measured at 200, with getHeightOf
        // returning 150, give 950; MATCH_PARENT makes that an exact height and WRAP_CONTENT a
        // maximum.
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec((availableHeight - dependency.getMeasuredHeight()) + getHeightOf(dependency), childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST), heightUsed);
        return true;
    }

    @Override
    protected void layoutChildView(CoordinatorLayout parent, View child, int layoutDirection) {
        View dependency = findDependency(parent.getDependencies(child));
        if (dependency != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            Rect rect = this.childRect;
            // Both the top and bottom edges are offset by the dependency's bottom, so the area is
            // as tall as the parent minus the bottom padding and both vertical margins.
            rect.set(parent.getPaddingLeft() + lp.leftMargin, dependency.getBottom() + lp.topMargin, (parent.getWidth() - parent.getPaddingRight()) - lp.rightMargin, ((parent.getHeight() + dependency.getBottom()) - parent.getPaddingBottom()) - lp.bottomMargin);
            WindowInsetsCompat parentWindowInsets = parent.getLastWindowInsets();
            // Side insets apply only when the parent fits system windows and the child does not,
            // which keeps the child clear of the system bars at the sides.
            if (parentWindowInsets != null && ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
                rect.left += parentWindowInsets.getSystemWindowInsetLeft();
                rect.right -= parentWindowInsets.getSystemWindowInsetRight();
            }
            Rect outRect = this.anchorRect;
            GravityCompat.apply(defaultGravity(lp.gravity), child.getMeasuredWidth(), child.getMeasuredHeight(), rect, outRect, layoutDirection);
            int overlap = getOverlapOffset(dependency);
            // The child moves up by the overlap and covers the lower part of the dependency.
            child.layout(outRect.left, outRect.top - overlap, outRect.right, outRect.bottom - overlap);
            // Taken before the overlap shift; with top gravity it equals the top margin.
            this.overlapValue = outRect.top - dependency.getBottom();
            return;
        }
        // Without a dependency the parent's default layout applies.
        super.layoutChildView(parent, child, layoutDirection);
        this.overlapValue = 0;
    }

    public final void setOverlapTop(int overlapPixels) {
        // Takes effect on the next layout, when getOverlapOffset reads it.
        this.offset = overlapPixels;
    }

    public final int getOverlapTop() {
        return this.offset;
    }
}
