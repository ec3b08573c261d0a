/*
 * Holds one PanelView created at construction and shows it as this layout's only child. attach
 * adds the panel only when it has no parent and its prepare call returns true, clearing any other
 * children first. detach releases the panel and clears the children only while the panel has a
 * parent. toggle chooses between the two using the panel's isShowing, and leaving the window
 * always runs detach.
 */
package ui.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import common.PanelView;

public class PanelContainer extends RelativeLayout {

    PanelView panel;

    public PanelContainer(Context context) {
        super(context);
        init(context);
    }

    public PanelContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PanelContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PanelContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * All four constructors call this method, so panel is set before any other method can use it.
     */
    private void init(Context context) {
        panel = new PanelView(context);
    }

    public PanelView.State getState() {
        return panel.getState();
    }

    public boolean isShowing() {
        return panel.isShowing();
    }

    /**
     * The parent check makes repeated calls do nothing. If prepare returns false, the container is
     * left with no children.
     */
    public void attach() {
        if (panel.getParent() == null) {
            removeAllViews();
            if (panel.prepare()) {
                addView(panel);
            }
        }
    }

    public void detach() {
        if (panel.getParent() != null) {
            panel.release();
            removeAllViews();
        }
    }

    /**
     * The choice depends on panel.isShowing, not on whether the panel has a parent; attach and
     * detach each check the parent again themselves.
     */
    public void toggle() {
        if (!isShowing()) {
            attach();
        } else {
            detach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detach();
    }
}
