/*
 * A horizontal picker that shows twenty-five labels (five repeats of the same five values) under a
 * row of small markers, with five slots visible and the middle one selected. Dragging in
 * onTouchEvent scrolls both rows together and recomputes selectedIndex from the scroll offset. On
 * release, animateScroll snaps to the nearest slot, and updateItems then shrinks the selected
 * marker to zero height and doubles its label while the others return to normal. A delayed task
 * then moves the selection and scroll by five items when near either end, so the list seems
 * endless, and notifies the listener. selectedIndex, scrollStartX, snapAnimator and recentreTask
 * are shared by the touch handler and these callbacks, so a new touch first completes any pending
 * snap.
 */
package com.melrinor.flashlight.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bright.flashlight.free.R;

import java.util.ArrayList;

import app.ads.AppContextHolder2;
import app.ads.DeviceUtils3;

public class ScrollSelectView extends RelativeLayout {
    /**
     * One fifth of the screen width, so exactly five slots fit on screen; the selected slot is the
     * third, at scroll offset plus two slots.
     */
    private static final int ITEM_WIDTH = DeviceUtils3.getScreenWidth() / 5;
    /**
     * Normal marker height; the selected slot's marker is collapsed to zero instead.
     */
    private static final int MARKER_HEIGHT = DeviceUtils3.dpToPx(10.0F);

    ArrayList<String> items = new ArrayList<>();
    private VelocityTracker velocityTracker;
    private ArrayList<View> itemContainers;
    private ArrayList<TextView> labels;
    /**
     * Index into items, itemContainers and labels of the slot at the screen centre; kept between 8
     * and 16 after each recentre.
     */
    private int selectedIndex;
    /**
     * Scroll offset of the rows when the current drag began; drag distance is measured from it.
     */
    private int scrollStartX;
    private float downX;
    private float moveX;
    private LinearLayout topRow;
    private LinearLayout bottomRow;
    private OnItemSelectedListener listener;
    private Handler handler = new Handler();
    /**
     * Last snap animation, kept so ACTION_DOWN can end it early.
     */
    private ValueAnimator snapAnimator;
    /**
     * Pending recentre posted after a snap; non-null only until it runs, so ACTION_DOWN can run it
     * at once.
     */
    private Runnable recentreTask;

    public ScrollSelectView(Context context) {
        this(context, null);
    }

    public ScrollSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        // The inflated layout must provide both rows before populateItems adds children to them.
        View view = View.inflate(AppContextHolder2.getAppContext(), R.layout.cz, null);
        topRow = (LinearLayout) view.findViewById(R.id.pc);
        bottomRow = (LinearLayout) view.findViewById(R.id.pd);

        populateItems();
        addView(view);
    }

    private void shrinkItem(final int i) {
        {
            final View view = itemContainers.get(i);
            // Only a marker already collapsed to zero, the previous selection, is animated back
            // up; markers at other heights are left alone, so repeated calls during a drag do not
            // restart animations.
            if (view.getHeight() == 0) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, MARKER_HEIGHT).setDuration(150);
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int temp = (Integer) animation.getAnimatedValue();
                        layoutParams.height = temp;
                        view.setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.start();
            }
        }

        {
            final TextView label = labels.get(i);

            // Only a label at exactly double size is shrunk; labels caught mid-animation are
            // skipped.
            if (label.getScaleX() == 2f) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(2.0f, 1f).setDuration(150);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float temp = (Float) animation.getAnimatedValue();
                        label.setScaleX(temp);
                        label.setScaleY(temp);
                    }
                });
                valueAnimator.start();
            }
        }
    }


    /**
     * Snaps both rows from the released offset to the slot of selectedIndex, then animates item
     * states and schedules the recentre.
     */
    private void animateScroll(int currentPos, int targetPos) {
        // Instantly restores every non-selected marker and label first, so only the selected slot
        // and the previous one animate.
        resetUnselected();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(currentPos, targetPos).setDuration(150);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int temp = (Integer) animation.getAnimatedValue();
                topRow.scrollTo(temp, 0);
                bottomRow.scrollTo(temp, 0);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Starts the 150 ms height and scale animations; the recentre is posted with the
                // same delay so it runs after them.
                updateItems();
                recentreTask = new Runnable() {
                    @Override
                    public void run() {
                        recentreTask = null;
                        // Jump by one set of five items near the ends so the list appears endless
                        int shift = 0;
                        // Example: selection at index 7 becomes 12 and the rows scroll one screen
                        // right, showing the same labels since the values repeat every five items.
                        if (selectedIndex < 8) {
                            selectedIndex += 5;
                            shift = 1;
                        }
                        if (selectedIndex > 16) {
                            selectedIndex -= 5;
                            shift = -1;
                        }
                        // The new index may differ from the animated one, so its collapsed marker
                        // and double-size label are set directly.
                        View temp = itemContainers.get(selectedIndex);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) temp.getLayoutParams();
                        params.height = 0;
                        temp.setLayoutParams(params);

                        TextView label = labels.get(selectedIndex);
                        label.setScaleX(2f);
                        label.setScaleY(2f);

                        // A shift of zero leaves the scroll unchanged when no jump was needed.
                        topRow.scrollBy(DeviceUtils3.getScreenWidth() * shift, 0);
                        bottomRow.scrollBy(DeviceUtils3.getScreenWidth() * shift, 0);

                        resetUnselected();
                        // Records the settled offset as the base for the next drag.
                        scrollStartX = topRow.getScrollX();
                        if (listener != null) {
                            listener.onItemSelected(items.get(selectedIndex));
                        }

                        for (int j = 0; j < labels.size(); j++) {
                            if (j == selectedIndex) {
                                labels.get(j).setTextColor(Color.parseColor("#CB4A31"));
                            } else {
                                labels.get(j).setTextColor(Color.WHITE);
                            }
                        }
                    }
                };
                // Delayed through the handler so ACTION_DOWN can cancel it and run it
                // synchronously.
                handler.postDelayed(recentreTask, 150);
            }
        });
        snapAnimator = valueAnimator;
        valueAnimator.start();
    }


    /**
     * Builds all 25 markers and labels with fixed item width, then shows the initial selection.
     */
    private void populateItems() {
        itemContainers = new ArrayList<>();
        labels = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            items.add("3");
            items.add("sos");
            items.add("0");
            items.add("1");
            items.add("2");
        }

        for (int i = 0; i < items.size(); i++) {
            View view = View.inflate(AppContextHolder2.getAppContext(), R.layout.c5, null);
            // Fixed width keeps slot index and scroll offset proportional, which the index
            // arithmetic in onTouchEvent relies on.
            view.setLayoutParams(new LinearLayout.LayoutParams(ITEM_WIDTH, MARKER_HEIGHT));
            topRow.addView(view);
            itemContainers.add(view);

            TextView label = new TextView(AppContextHolder2.getAppContext());
            LinearLayout.LayoutParams bottomLabelLayoutParams
                    = new LinearLayout.LayoutParams(ITEM_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
            label.setGravity(Gravity.CENTER);
            label.setLayoutParams(bottomLabelLayoutParams);
            label.setTextColor(Color.WHITE);
            label.setTextSize(16);
            label.setText(items.get(i));
            bottomRow.addView(label);
            labels.add(label);
        }

        // Scrolls two screens, ten slots, into the list so the first visible slot is index 10.
        topRow.scrollTo(DeviceUtils3.getScreenWidth() * 2, 0);
        bottomRow.scrollTo(DeviceUtils3.getScreenWidth() * 2, 0);

        // Ten scrolled slots plus two to the centre gives index 12, the middle of the 25 items,
        // with room to scroll either way.
        selectedIndex = 12;
        View temp = itemContainers.get(selectedIndex);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) temp.getLayoutParams();
        params.height = 0;
        temp.setLayoutParams(params);
        labels.get(selectedIndex).setScaleX(2f);
        labels.get(selectedIndex).setScaleY(2f);
        labels.get(selectedIndex).setTextColor(Color.parseColor("#CB4A31"));
    }


    /**
     * Sets every slot but the selected one to full marker height and normal label size without
     * animation.
     */
    private void resetUnselected() {
        for (int i = 0; i < itemContainers.size(); i++) {
            if (i != selectedIndex) {
                View temp = itemContainers.get(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) temp.getLayoutParams();
                params.height = MARKER_HEIGHT;
                temp.setLayoutParams(params);
                labels.get(i).setScaleX(1);
                labels.get(i).setScaleY(1);

            }
        }
    }


    /**
     * Animates the selected slot into its highlighted state and every other slot out of it.
     */
    private void updateItems() {
        for (int i = 0; i < itemContainers.size(); i++) {
            if (i == selectedIndex) {
                expandSelected();
            } else {
                shrinkItem(i);
            }
        }
    }


    /**
     * Collapses the selected marker and doubles its label, each only from the fully normal state.
     */
    private void expandSelected() {
        {
            final View view = itemContainers.get(selectedIndex);
            // getHeight reflects the last layout, so a marker still animating or not yet laid out
            // is skipped.
            if (view.getHeight() == MARKER_HEIGHT) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(MARKER_HEIGHT, 0).setDuration(150);
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int temp = (Integer) animation.getAnimatedValue();
                        layoutParams.height = temp;
                        view.setLayoutParams(layoutParams);
                    }
                });

                valueAnimator.start();
            }
        }

        {
            final TextView label = labels.get(selectedIndex);
            if (label.getScaleX() == 1f) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 2f).setDuration(150);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float temp = (Float) animation.getAnimatedValue();
                        label.setScaleX(temp);
                        label.setScaleY(temp);
                    }
                });
                valueAnimator.start();
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tracker is obtained per gesture and recycled on ACTION_UP or ACTION_CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Finish any pending snap and recentre so they cannot move the rows mid-drag.
                if (snapAnimator != null && snapAnimator.isRunning()) {
                    // Ending the snap fires its end listener, which posts recentreTask; that task
                    // is then run immediately below.
                    snapAnimator.end();
                }
                if (recentreTask != null) {
                    Runnable pending = recentreTask;
                    handler.removeCallbacks(pending);
                    // Runs the recentre now so the scroll jump happens before scrollStartX is
                    // read, not in the middle of the drag.
                    pending.run();
                }
                scrollStartX = topRow.getScrollX();
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                int deltaX = (int) (moveX - downX);
                topRow.scrollTo(scrollStartX - deltaX, 0);
                bottomRow.scrollTo(scrollStartX - deltaX, 0);
                // Nearest slot under the centre: for example, scroll 10.6 slot widths gives
                // round(12.6) = 13.
                selectedIndex = Math.round((1.0f * topRow.getScrollX()) / ITEM_WIDTH + 2);
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                // Below 500 pixels per second the highlight follows the drag; faster flings wait
                // for the snap.
                if (Math.abs(xVelocity) < 500) {
                    updateItems();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps so the selected slot sits two widths right of the left edge, i.e. centred.
                animateScroll(topRow.getScrollX(), (selectedIndex - 2) * ITEM_WIDTH);

                velocityTracker.recycle();
                velocityTracker = null;

                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The listener is called only once a snap's recentre has finished, with the selected item's
     * text.
     */
    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {

        void onItemSelected(String selectedItem);
    }

}
