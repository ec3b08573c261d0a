/*
 * Places one view per app on up to two quarter-circle rings around a bottom corner of this layout,
 * and lets the user reorder or delete them in edit mode. The first four items sit on the inner
 * ring, the rest on the outer ring, and at most nine are hit-tested and laid out. onTouch starts a
 * delayed long press that turns on edit mode; in edit mode, drags swap the pressed item with the
 * one under the finger, and taps on an item's delete rect remove it. Swaps and removals both go
 * through animateReorder, which slides the other views and then commits the new items array, lays
 * out again and notifies the EditCallback. isAnimating blocks a new reorder until the running one
 * ends.
 */
package ui.swipe2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import ui.panel.PanelContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.swipe.SwipeAdOverlay;

import app.ads.AppItem;
import app.ads.AppResources;
import app.ads.GeometryUtils;
import app.ads.Logger2;
import app.ads.LoggerFactory2;
import app.ads.SwipeItemView;
import app.ads.SwipeToolRegistry;
import app.ads.ViewUtils;

/**
 * A view's slot depends only on the item count and its index in items, so reordering means
 * building a new array and laying out again.
 */
public class EditableGridLayout extends ViewGroup implements View.OnLongClickListener, View.OnTouchListener {
    /**
     * Returns degrees in the quarter turn between -90 and 0 when alignRight is set, or between
     * -180 and -90 when it is not. For count 3 and alignRight, indexes 0, 1 and 2 give -15, -45
     * and -75; without alignRight they give -165, -135 and -105.
     */
    static float computeAngle(int count, int index, boolean alignRight) {
        float pi2 = -90f;
        if (index < 4) {
            int count4 = Math.min(4, count);
            return alignRight
                    ? pi2 * (0.5f + index) / count4
                    : -180f - pi2 * (0.5f + index) / count4;
        } else {
            // Outer-ring items get their slots in reverse: with count 9, index 4 gets -81 and
            // index 8 gets -9 when alignRight is set.
            int count5 = count - 4;
            return alignRight
                    ? pi2 * (count5 - index + 4 - 0.5f) / count5
                    : -180f - pi2 * (count5 - index + 4 - 0.5f) / count5;
        }
    }

    private static final Logger2 LOG = LoggerFactory2.getLogger(EditableGridLayout.class.getSimpleName());
    /**
     * Side in pixels of the square each child is measured to and laid out in.
     */
    private int itemSize;
    /**
     * Radius of the ring for indexes 4 and up; innerRadius is used for indexes 0 to 3.
     */
    private int outerRadius;
    private SwipeItemView pressedItem;
    private int innerRadius;
    /**
     * Movement past touchSlop cancels the pending long press, while a tap must stay within the
     * wider pagingTouchSlop.
     */
    private int touchSlop;
    private long pressTime;
    private int longPressTimeout;
    private int pagingTouchSlop;
    /**
     * Array order is slot order; it is replaced, not changed in place, when items are swapped or
     * removed.
     */
    private SwipeItemView[] items;
    private boolean longPressEnabled = true;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reached when the long-press runnable calls performLongClick on an item, because setItems
     * makes this layout each item's long-click listener.
     */
    @Override
    public boolean onLongClick(View view) {
        setEditMode(true);
        return true;
    }

    private boolean editMode = false;

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Drives taps, long presses and drags for the item grid. Slot bounds, not the items' current
     * translations, decide which item is pressed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downPoint = new PointF(event.getX(), event.getY());
                pressTime = System.currentTimeMillis();
                pressedItem = itemAt(items, event.getX(), event.getY());
                dragOffset = new PointF();
                // Captured at press time, so the long press that turns on edit mode cannot also
                // delete an item when the finger lifts.
                wasEditMode = editMode;
                moved = false;
                longPressTriggered = false;
                // The long press is only armed when the finger lands on an item and long presses
                // were enabled by setItems.
                if (pressedItem != null && longPressEnabled)
                    postDelayed(longPressRunnable, longPressTimeout);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                movePoint = new PointF(event.getX(), event.getY());
                if (!GeometryUtils.isWithinPixels(downPoint, movePoint, touchSlop)) {
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                // Called on every move; handleDrag does nothing unless edit mode is on.
                handleDrag();
                break;
            }
            case MotionEvent.ACTION_UP: {
                movePoint = new PointF(event.getX(), event.getY());
                // A lift counts as a tap only if it stays near the press point and no long press
                // fired; otherwise it is treated as the end of a drag.
                if (GeometryUtils.isWithinPixels(downPoint, movePoint, pagingTouchSlop) && !longPressTriggered) {
                    if (wasEditMode) {
                        if (pressedItem != null) {
                            // Items whose package name starts with the system prefix cannot be
                            // deleted, so a tap in edit mode clicks them.
                            if (!pressedItem.getAppInfo().getPackageName().startsWith(SwipeToolRegistry.systemPrefix)) {
                                // The delete rect is relative to the item, so it is shifted by the
                                // item's offset in this layout before it is compared with the lift
                                // point.
                                Rect rect = new Rect(pressedItem.getIconDeleteRect());
                                Point point = ViewUtils.getOffsetBetween(EditableGridLayout.this, pressedItem);
                                rect.offset(point.x, point.y);
                                if (rect.contains((int) movePoint.x, (int) movePoint.y)) {
                                    removeItem(pressedItem);
                                }
                            } else {
                                pressedItem.performClick();
                            }
                        }
                    } else {
                        if (pressedItem != null) {
                            pressedItem.performClick();
                        }
                    }
                } // else it was handled as a drag
                // The pressed item was possibly dragged, so it slides back to its laid-out slot
                // over 200 ms.
                if (pressedItem != null) {
                    animateTranslation(pressedItem, 0, 0, 200);
                }
                pressedItem = null;
                removeCallbacks(longPressRunnable);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (pressedItem != null) {
                    animateTranslation(pressedItem, 0, 0, 200);
                }
                pressedItem = null;
                removeCallbacks(longPressRunnable);
                break;
            }
        }
        // The event is consumed only in edit mode, so outside edit mode it still reaches other
        // handlers.
        return editMode;
    }

    private boolean wasEditMode = false;
    private PointF movePoint = new PointF();
    private PointF downPoint = new PointF();


    private boolean moved = false;
    private boolean longPressTriggered = false;
    /**
     * Runs longPressTimeout after the press, unless a move past touchSlop or the lift has removed
     * it first.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (pressedItem != null && !moved) {
                longPressTriggered = true;
                pressedItem.performLongClick();
            }
        }
    };

    /**
     * Moves the view from its current translation to (x, y) over the given time. No end action is
     * run, so nothing waits for it.
     */
    private void animateTranslation(final View view, final float x, final float y, long animationDuration) {
        final float startX = view.getTranslationX();
        final float startY = view.getTranslationY();
        final float vx = x - startX;
        final float vy = y - startY;
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setTranslation(view, startX + vx * value, startY + vy * value);
            }
        });
        animator.start();
    }

    /**
     * Deletes a view with an animation. It is ignored while a reorder runs, when the view is not
     * in items, or when the view refuses deletion.
     */
    private void removeItem(SwipeItemView view) {
        if (isAnimating())
            return;
        final SwipeItemView[] newItems = removeElement(items, view);
        // removeElement gives an array of the same length when the view is not in items.
        if (newItems.length == items.length) {
            return;
        }
        if (!view.canDelete()) {
            return;
        }
        // The child is removed from the view tree at once, and the other items slide into its gap
        // afterwards.
        removeView(view);
        animateReorder(items, newItems, view, 200, new Runnable() {
            @Override
            public void run() {
                items = newItems;
                layoutItems(getHeight());
                for (SwipeItemView item : items) {
                    setTranslation(item, 0f, 0f);
                }
                if (editCallback != null) {
                    editCallback.onItemsChanged(items, true);
                }
            }
        });
    }

    private EditCallback editCallback;

    /**
     * Holds the last reorder animation; isAnimating reads it to stop overlapping reorders.
     */
    AnimatorSet animatorSet;

    /**
     * Slides every item except the given one from its old slot to its slot in newItems, using only
     * translation, then runs endAction. The views stay laid out at their old slots until endAction
     * lays them out again and clears translations.
     */
    private void animateReorder(
            final SwipeItemView[] oldItems,
            final SwipeItemView[] newItems,
            final SwipeItemView item,
            long animationDuration,
            final Runnable endAction) {
        // The corner used for all slot math comes from ViewUtils.isAlignedStart on the parent.
        boolean alignRight = ViewUtils.isAlignedStart((ViewGroup) getParent());
        List<Animator> animatorList = new ArrayList<>();
        for (int i = 0; i < oldItems.length; i++) {
            final SwipeItemView v = oldItems[i];
            // The excluded item is the removed one, or during a drag the item that follows the
            // finger.
            if (item != v) {
                int newIndex = indexOf(newItems, v);
                Point vStart = positionOf(oldItems.length, i, innerRadius, outerRadius, getHeight(), alignRight);
                Point vEnd = positionOf(newItems.length, newIndex, innerRadius, outerRadius, getHeight(), alignRight);
                // Items whose slot does not change get no animator.
                if (!vStart.equals(vEnd)) {
                    final float dx = (vEnd.x - vStart.x);
                    final float dy = (vEnd.y - vStart.y);
                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(animationDuration);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float t = (float) animation.getAnimatedValue();
                            setTranslation(v, dx * t, dy * t);
                        }
                    });
                    animatorList.add(animator);
                }
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorList);
        animatorSet = new AnimatorSet();
        // The zero-length end animator is played after the group, so endAction runs only once
        // every slide has finished. With no slides, it runs right away.
        animatorSet.playSequentially(set, createEndAnimator(endAction));
        animatorSet.start();
    }

    /**
     * Zero-duration animator whose only effect is to run endAction in its end callback; a null
     * action is skipped.
     */
    static ValueAnimator createEndAnimator(final Runnable endAction) {
        ValueAnimator animator = ValueAnimator
                .ofFloat(0, 1)
                .setDuration(0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
            }
        });
        return animator;
    }

    /**
     * Slot centre in layout coordinates. The ring's centre is at (0, height) with alignRight set,
     * or at (height, height) without it. With innerRadius 200, height 400 and angle -15, x is 193
     * and y is 400 minus 51, which is 349, since the int casts truncate toward zero.
     */
    static Point positionOf(int count, int index, int innerRadius, int outerRadius, int height, boolean alignRight) {
        double angle = Math.toRadians(computeAngle(count, index, alignRight));
        double radius = index < 4 ? innerRadius : outerRadius;
        return new Point(
                (alignRight ? 0 : height) + (int) (radius * Math.cos(angle)),
                height + (int) (radius * Math.sin(angle))
        );
    }

    private PointF dragOffset = new PointF();

    /**
     * In edit mode, moves the pressed item with the finger, and starts a swap once the finger is
     * over another deletable item.
     */
    private void handleDrag() {
        if (!editMode) {
            return;
        }
        if (pressedItem == null || !pressedItem.canDelete())
            return;
        pressedItem.bringToFront();

        // just drag
        float x = dragOffset.x + movePoint.x - downPoint.x;
        float y = dragOffset.y + movePoint.y - downPoint.y;
        // dragOffset makes up for slot changes during the same drag, so the item stays under the
        // finger after each swap.
        setTranslation(pressedItem, x, y);


        // The dragged item keeps following the finger during a running reorder, but no new swap
        // starts.
        if (isAnimating())
            return;
        boolean alignRight = ViewUtils.isAlignedStart((ViewGroup) getParent());
        final SwipeItemView dragged = pressedItem;
        // The hit test uses the slots of the current items array, not where the views are drawn.
        SwipeItemView dropped = itemAt(items, movePoint.x, movePoint.y);
        if (dropped == null || dropped == dragged || !dropped.canDelete()) {
            return;
        }
        int oldIndex = indexOf(items, dragged);
        int newIndex = indexOf(items, dropped);
        final Point vStart = positionOf(items.length, oldIndex, innerRadius, outerRadius, getHeight(), alignRight);
        final Point vEnd = positionOf(items.length, newIndex, innerRadius, outerRadius, getHeight(), alignRight);
        // Only the dropped item changes slot in the new array, so it is the only one animated.
        final SwipeItemView[] newItems = swapElements(items, oldIndex, newIndex);
        animateReorder(items, newItems, dragged, 200, new Runnable() {
            @Override
            public void run() {
                items = newItems;
                layoutItems(getHeight());
                for (SwipeItemView item : items) {
                    setTranslation(item, 0f, 0f);
                }

                // After layout the dragged view sits at vEnd instead of vStart, so the offset
                // takes away that gap. For vStart (100,300) and vEnd (180,250), dragOffset gains
                // (-80, 50).
                dragOffset.offset(
                        -(vEnd.x - vStart.x),
                        -(vEnd.y - vStart.y)
                );
                float x = dragOffset.x + movePoint.x - downPoint.x;
                float y = dragOffset.y + movePoint.y - downPoint.y;
                setTranslation(dragged, x, y);

                if (editCallback != null) {
                    editCallback.onItemsChanged(items, false);
                }
            }
        });
    }

    private static void setTranslation(View view, float x, float y) {
        view.setTranslationX(x);
        view.setTranslationY(y);
    }

    /**
     * Returns the first of the first nine items whose slot square contains the point, or null when
     * none does or there are no items.
     */
    private SwipeItemView itemAt(SwipeItemView[] items, float x, float y) {
        boolean alignRight = ViewUtils.isAlignedStart((ViewGroup) getParent());
        int size = getHeight();
        int nItems = (items != null) ? items.length : 0;
        // only the first nine items get a slot
        for (int i = 0; i < 9 && i < nItems; i++) {
            if (boundsOf(nItems, i, innerRadius, outerRadius, size, itemSize, alignRight).contains((int) x, (int) y)) {
                return items[i];
            }
        }
        return null;
    }

    /**
     * Lays out the first nine items in their slot squares; items past the ninth get no layout.
     */
    private void layoutItems(int size) {
        boolean alignRight = ViewUtils.isAlignedStart((ViewGroup) getParent());
        int nItems = (items != null) ? items.length : 0;
        for (int i = 0; i < 9 && i < nItems; i++) {
            Rect bounds = boundsOf(nItems, i, innerRadius, outerRadius, size, itemSize, alignRight);
            items[i].layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    /**
     * Square of side itemSize centred on the slot. Odd sizes lose a pixel: itemSize 49 gives
     * halfWidth 24 and a 48-pixel square.
     */
    static Rect boundsOf(int count, int index, int innerRadius, int outerRadius, int height, int itemSize, boolean alignRight) {
        Point position = positionOf(count, index, innerRadius, outerRadius, height, alignRight);
        int halfWidth = itemSize / 2;
        return new Rect(
                position.x - halfWidth,
                position.y - halfWidth,
                position.x + halfWidth,
                position.y + halfWidth);
    }


    public EditableGridLayout(Context context) {
        super(context);
        init(context);
    }

    public EditableGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditableGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Reads the item size and ring radii from resources, and the slops and long-press timeout from
     * ViewConfiguration. The constructors call it before any measure, layout or touch handling.
     */
    public void init(Context context) {
        final Resources resource = getResources();
        itemSize = resource.getDimensionPixelSize(AppResources.Dimens.swipe_item_size);
        innerRadius = resource.getDimensionPixelSize(AppResources.Dimens.swipe_inner_radius);
        outerRadius = resource.getDimensionPixelSize(AppResources.Dimens.swipe_outer_radius);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        pagingTouchSlop = configuration.getScaledPagingTouchSlop();
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        setPersistentDrawingCache(PERSISTENT_ANIMATION_CACHE | PERSISTENT_SCROLLING_CACHE);
        setDrawingCacheBackgroundColor(Color.BLACK);
    }

    /**
     * Also pushes the mode to each item through setSwiped, which applies only to items created by
     * setItems so far.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (items != null)
            for (SwipeItemView swipeItemView : items) {
                swipeItemView.setSwiped(editMode);
            }
    }

    /**
     * Replaces all children with one SwipeItemView per app, in list order. The layout must already
     * have a SwipeAdOverlay ancestor, whose torch panel is passed to the icon-level update.
     */
    public void setItems(List<AppItem> apps, boolean longPressEnabled, OnClickListener onClickListener) {
        removeAllViews();
        final Context context = getContext();
        PanelContainer torchPanel = ViewUtils.findAncestor(this, SwipeAdOverlay.class).getTorchPanel();
        SwipeItemView[] items = new SwipeItemView[apps.size()];
        for (int i = 0; i < apps.size(); i++) {
            AppItem app = apps.get(i);
            SwipeItemView itemView = new SwipeItemView(getContext());
            itemView.setOnClickListener(onClickListener);
            itemView.setOnLongClickListener(this);
            // Items are not clickable or long-clickable themselves, so onTouch reaches them only
            // through performClick and performLongClick.
            itemView.setClickable(false);
            itemView.setLongClickable(false);
            itemView.setTitle(app.getLabel());
            app.loadIcon(context, itemView);
            itemView.setSwiped(editMode);
            // Each view carries its AppItem as its tag.
            itemView.setTag(app);
            SwipeToolRegistry.updateIconLevels(context, itemView, app, torchPanel);
            addView(itemView);
            items[i] = itemView;
        }
        this.items = items;
        this.longPressEnabled = longPressEnabled;
    }


    /**
     * Every child is measured to exactly itemSize by itemSize, and this layout takes the spec
     * sizes whatever their mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childFixedSize = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        measureChildren(childFixedSize, childFixedSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Slots are computed from the layout's height only.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems(b - t);
    }

    /**
     * Works on a copy, so animateReorder can still compare the old and new arrays.
     */
    private static <T> T[] swapElements(T[] array, int idx1, int idx2) {
        T[] newArray = Arrays.copyOf(array, array.length);
        T elem1 = newArray[idx1];
        newArray[idx1] = newArray[idx2];
        newArray[idx2] = elem1;
        return newArray;
    }

    /**
     * Removes the first element equal to the given one from a copy. If there is none, the result
     * keeps the input's length.
     */
    private static <T> T[] removeElement(T[] array, T element) {
        List<T> list = new ArrayList<>();
        list.addAll(Arrays.asList(array));
        list.remove(element);
        // Passing a copy with the new length keeps the runtime element type of the input array.
        return list.toArray(Arrays.copyOf(array, list.size()));
    }


    /**
     * removed is true after a deletion and false after a drag swap; the array given is the new
     * items order.
     */
    public interface EditCallback {
        void onItemsChanged(SwipeItemView[] swipeItemViews, boolean removed);
    }

    public void setEditCallback(EditCallback editCallback) {
        this.editCallback = editCallback;
    }

    /**
     * Compares by identity and returns -1 when the element is absent.
     */
    private static <T> int indexOf(T[] array, T element) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == element) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only while the last reorder animation, including its end action step, is running.
     */
    boolean isAnimating() {
        return animatorSet != null && animatorSet.isRunning();
    }

}
