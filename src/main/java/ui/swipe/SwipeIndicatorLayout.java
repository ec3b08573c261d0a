package ui.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ads.GeometryUtils;
import app.ads.ViewUtils;

/**
 * The page labels of the swipe overlay, its children, set on an arc around the bottom corner of
 * the aligned side. The current page's label sits in the middle of the quarter and is selected;
 * the others follow at ANGLE degrees. The degree turns them: page i is in the middle at
 * -ANGLE * i on the left and +ANGLE * i on the right, opposite to the pager.
 */
public class SwipeIndicatorLayout extends ViewGroup {
    static final float ANGLE = 30f;

    public interface OnItemClickListener {
        void onItemClick(ViewGroup indicator, int page);
    }

    private OnItemClickListener onItemClickListener;
    private float degree;
    private int page;

    public SwipeIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(SwipeIndicatorLayout.this, index);
                    }
                }
            });
        }
        setPage(page);
    }

    public float getAngle() {
        return ANGLE;
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
        placeLabels();
    }

    public int getPage() {
        return page;
    }

    /** Marks the page's label; the degree is left where it is. */
    public void setPage(int page) {
        this.page = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == page);
        }
    }

    public int getPageCount() {
        return getChildCount();
    }

    private float sign() {
        return ViewUtils.isAlignedStart(this) ? 1 : -1;
    }

    /** A side change turns the labels to the current page of the new side. */
    @Override
    public void setLayoutParams(LayoutParams params) {
        super.setLayoutParams(params);
        degree = -sign() * page * ANGLE;
        placeLabels();
    }

    private void placeLabels() {
        int size = Math.min(getWidth(), getHeight());
        float radius = size * 0.7f;
        float span = ANGLE * Math.max(1, getChildCount());
        boolean start = sign() > 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Angle from the middle of the quarter, y down; the right side mirrors it.
            double offset = GeometryUtils.wrapValue(degree + sign() * i * ANGLE, -span / 2, span);
            double angle = Math.toRadians(-45 + offset);
            int cx = (int) (radius * Math.cos(angle));
            int cy = getHeight() + (int) (radius * Math.sin(angle));
            if (!start) {
                cx = getWidth() - cx;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeLabels();
    }
}
