package ouspn.lq.lgq.wkp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.ads.AppItem;
import app.ads.AppResources;
import app.ads.EncodedStrings;
import app.ads.GeometryUtils;
import app.ads.SwipeItemView;
import app.ads.SwipeSettingsStore;
import app.ads.SwipeToolRegistry;
import app.ads.ViewUtils;
import app.ads.swipe.SwipeAdOverlay;
import launcher.swipe.view.panel.SelectPanel;
import ui.swipe2.EditableGridLayout;

/**
 * The wheel of the swipe overlay. Its EditableGridLayout children are the pages: tools, recent
 * apps and favourites, in that order. The pages turn around the bottom corner of the aligned side;
 * page i is upright when the degree is pageToDegree(i), ANGLE degrees apart, clockwise on the left
 * and counter-clockwise on the right.
 */
public class RotaryPager extends ViewGroup implements View.OnTouchListener {
    public static final int PAGE_TOOLS = 0;
    public static final int PAGE_RECENT = 1;
    public static final int PAGE_FAVORITES = 2;
    public static final String KEY_TOOLS = "tools";
    public static final String KEY_FAVORITES = "favorites";
    /** The arc has nine slots. */
    static final int MAX_ITEMS = 9;
    static final float ANGLE = 90f;

    private final List<EditableGridLayout> pages = new ArrayList<>();
    private float degree;
    private int page;

    public RotaryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getAngle() {
        return ANGLE;
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
        boolean start = ViewUtils.isAlignedStart(this);
        for (int i = 0; i < pages.size(); i++) {
            View child = pages.get(i);
            child.setPivotX(start ? 0 : child.getWidth());
            child.setPivotY(child.getHeight());
            child.setRotation(wrap(degree - pageToDegree(i)));
        }
    }

    public int getPage() {
        return page;
    }

    /** Commits the page; the degree is left where it is. */
    public void setPage(int page) {
        this.page = page;
    }

    public float pageToDegree(int page) {
        return (ViewUtils.isAlignedStart(this) ? 1 : -1) * page * ANGLE;
    }

    /** A degree difference brought into [-half turn of all pages, +half turn). */
    private float wrap(float delta) {
        float span = ANGLE * Math.max(1, pages.size());
        return GeometryUtils.wrapValue(delta, -span / 2, span);
    }

    /** The shortest turn from degree to the given page; 0 when it is there already. */
    public float getRotationDelta(int page, float degree) {
        return wrap(pageToDegree(page) - degree);
    }

    /** The turn from degree to the page after the current one. */
    public float clampDegreeForward(float degree) {
        return getRotationDelta(GeometryUtils.nextIndex(page, pages.size()), degree);
    }

    /** The turn from degree to the page before the current one. */
    public float clampDegreeBackward(float degree) {
        return getRotationDelta(GeometryUtils.previousIndex(page, pages.size()), degree);
    }

    /** Takes the EditableGridLayout children as the pages and saves each edit of them. */
    public void collectPages() {
        pages.clear();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditableGridLayout) {
                final int index = pages.size();
                EditableGridLayout grid = (EditableGridLayout) getChildAt(i);
                grid.setEditCallback(new EditableGridLayout.EditCallback() {
                    @Override
                    public void onItemsChanged(SwipeItemView[] swipeItemViews, boolean removed) {
                        List<AppItem> items = new ArrayList<>();
                        for (SwipeItemView view : swipeItemViews) {
                            items.add(view.getAppInfo());
                        }
                        saveItems(index, items);
                        // A removal frees a slot, so the page is rebuilt to show the add entry.
                        if (removed) {
                            bindPage(index);
                        }
                    }
                });
                pages.add(grid);
            }
        }
    }

    static String keyOf(int page) {
        return page == PAGE_TOOLS ? KEY_TOOLS : page == PAGE_FAVORITES ? KEY_FAVORITES : null;
    }

    void saveItems(int page, List<AppItem> items) {
        if (keyOf(page) != null) {
            SwipeToolRegistry.saveApps(getContext(), SwipeSettingsStore.PREFS_NAME, keyOf(page), items);
        }
    }

    /** What the add entry of a page offers: the tools, or the installed apps. */
    List<AppItem> sourceOf(int page) {
        return page == PAGE_TOOLS ? SwipeToolRegistry.getCachedTools(getContext()) : SwipeToolRegistry.getCachedApps(getContext());
    }

    /** Fills every page from the saved lists (or the defaults) and turns to the current page. */
    public void bindPages() {
        for (int i = 0; i < pages.size(); i++) {
            bindPage(i);
        }
        setDegree(pageToDegree(page));
    }

    void bindPage(final int index) {
        Context context = getContext();
        List<AppItem> items;
        boolean editable = keyOf(index) != null;
        if (index == PAGE_RECENT) {
            items = SwipeToolRegistry.takeFirst(SwipeToolRegistry.getSuggestedApps(context, SwipeToolRegistry.getCachedApps(context)), MAX_ITEMS);
        } else {
            items = SwipeToolRegistry.loadSavedApps(context, SwipeSettingsStore.PREFS_NAME, keyOf(index), sourceOf(index));
            if (items == null) {
                items = index == PAGE_TOOLS ? SwipeToolRegistry.selectTools(context, sourceOf(index)) : new ArrayList<AppItem>();
            }
            items = SwipeToolRegistry.buildListWithAddButton(context, SwipeToolRegistry.removeDuplicates(items), MAX_ITEMS, EncodedStrings.addLabel);
        }
        pages.get(index).setItems(new ArrayList<>(items), editable, new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(index, ((SwipeItemView) v).getAppInfo());
            }
        });
    }

    /** The add entry opens the chooser; any other item runs, and the overlay closes if it opened a screen. */
    void onItemClick(final int index, AppItem app) {
        SwipeAdOverlay overlay = ViewUtils.findAncestor(this, SwipeAdOverlay.class);
        if (EncodedStrings.addItemKey.equals(app.getPackageName())) {
            List<AppItem> current = new ArrayList<>();
            for (int i = 0; i < pages.get(index).getChildCount(); i++) {
                current.add(((SwipeItemView) pages.get(index).getChildAt(i)).getAppInfo());
            }
            SelectPanel panel = (SelectPanel) LayoutInflater.from(getContext()).inflate(AppResources.layout.swipe_layout_item_select_panel, null);
            panel.setItems(sourceOf(index), current);
            panel.show(MAX_ITEMS, new SelectPanel.Callback() {
                @Override
                public void onSelected(List<AppItem> selected) {
                    saveItems(index, selected);
                    bindPage(index);
                }
            });
            return;
        }
        if (SwipeToolRegistry.performAction(getContext(), app, overlay.getTorchPanel())) {
            overlay.animateOut();
        }
    }

    public boolean isPageEditing() {
        for (EditableGridLayout grid : pages) {
            if (grid.isEditMode()) {
                return true;
            }
        }
        return false;
    }

    public void exitEditMode() {
        for (EditableGridLayout grid : pages) {
            grid.setEditMode(false);
        }
    }

    /** Hands the touch to the current page in its coordinates; true while that page is edited. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (page >= pages.size()) {
            return false;
        }
        EditableGridLayout current = pages.get(page);
        MotionEvent local = MotionEvent.obtain(event);
        local.offsetLocation(-current.getLeft(), -current.getTop());
        try {
            return current.onTouch(current, local);
        } finally {
            local.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
        // The pivots depend on the page sizes, known only now.
        setDegree(degree);
    }
}
