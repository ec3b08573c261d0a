/*
 * Lets a vertical drag or fling on a CoordinatorLayout child move it by changing the offset read
 * with getTopOffset and written with setTopOffset. Tracking starts only when canDragView returns
 * true, which it never does here, so a subclass must override it before drags happen. Both touch
 * handlers share the pointer id, last Y, drag flag and VelocityTracker. Moves go through scrollBy,
 * and lifting the finger passes the measured velocity to fling, whose OverScroller FlingRunnable
 * steps on each animation post until onFlingFinished.
 */
package app.ads;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

public abstract class FlingScrollBehavior<V extends View>
  extends OffsetBehavior<V>
{
  /**
   * -1 means no pointer is tracked; it is set on DOWN and cleared on UP or CANCEL.
   */
  private int activePointerId = -1;

  private boolean isBeingDragged = false;

  private int lastTouchY = 0;

  /**
   * -1 until first use, then read from ViewConfiguration by whichever touch handler runs first.
   */
  private int touchSlop = -1;

  private VelocityTracker velocityTracker;

  OverScroller scroller;

  public FlingScrollBehavior()
  {
  }

  public FlingScrollBehavior(Context context, AttributeSet attr)
  {
    super(context, attr);
  }

  private Runnable flingRunnable;

  private void ensureVelocityTracker()
  {
    if (this.velocityTracker == null)
    {
      this.velocityTracker = VelocityTracker.obtain();
    }
  }

  public int getScrollOffset()
  {
    return getTopOffset();
  }

  public int getViewHeight(V v)
  {
    return v.getHeight();
  }

  public final boolean fling(CoordinatorLayout layout, final V v, int minScrollOffset, int maxScrollOffset, float velocity)
  {
    if (flingRunnable != null)
    {
      v.removeCallbacks(flingRunnable);
      flingRunnable = null;
    }

    if (scroller == null)
    {
      scroller = new OverScroller(v.getContext());
    }

    int currentOverflow = getTopOffset();
    scroller.fling(0, currentOverflow, 0, Math.round(velocity), 0, 0, minScrollOffset, maxScrollOffset);

    // computeScrollOffset is false when the fling has nothing to animate; in that case
    // onFlingFinished runs at once and no runnable is posted.
    boolean canScroll = scroller.computeScrollOffset();
    if (canScroll)
    {
      flingRunnable = new FlingRunnable(layout, v);
      ViewUtil.postOnAnimation(v, flingRunnable);
    }
    else
    {
      onFlingFinished(layout, v);
    }

    return canScroll;
  }

  public int getMinDragOffset(V v)
  {
    return -v.getHeight();
  }

  public boolean canDragView(V view)
  {
    return false;
  }

  public void onFlingFinished(CoordinatorLayout parent, V layout)
  {
  }

  public int scrollClamped(CoordinatorLayout layout, V v, int newOffset, int minOffset, int maxOffset)
  {
    int currentOffset = getTopOffset();
    int leftToScroll = 0;

    // Nothing moves unless minOffset is nonzero and the current offset already lies within the
    // bounds. The return value is the distance consumed: from offset -50, with newOffset -70 and
    // bounds -200..0 that MathUtil.clamp leaves at -70, the offset becomes -70 and 20 is returned.
    if ((minOffset != 0) && (currentOffset >= minOffset) && (currentOffset <= maxOffset))
    {
      newOffset = MathUtil.clamp(newOffset, minOffset, maxOffset);

      if (currentOffset != newOffset)
      {
        setTopOffset(newOffset);

        leftToScroll = currentOffset - newOffset;
      }

    }

    return leftToScroll;
  }

  public final int scrollBy(CoordinatorLayout layout, V v, int dy, int minOffset, int maxOffset)
  {
   // newOffset is the current offset minus dy, so a positive dy (finger moving up) lowers the
   // offset.
   return scrollClamped(layout, v, getScrollOffset() - dy, minOffset, maxOffset);
  }

  public int scrollUnbounded(CoordinatorLayout layout, V v, int offset)
  {
    // Integer.MIN_VALUE as the lower bound passes the nonzero check in scrollClamped, and any
    // current offset lies within these bounds, so fling steps are never refused there.
    return scrollClamped(layout, v, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
  }

  @Override
  public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev)
  {
    boolean handled = true;

    if (this.touchSlop < 0)
    {
      this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    // Once a drag is under way, a MOVE is claimed straight away without touching the tracker; all
    // other events go through the switch. Codes 0, 1, 2 and 3 are MotionEvent's DOWN, UP, MOVE and
    // CANCEL.
    if ((ev.getAction() != 2) || (!this.isBeingDragged))
    {
      switch (ev.getActionMasked())
      {
      case 0:
      {
        this.isBeingDragged = false;

        int x = (int)ev.getX();
        int y = (int)ev.getY();

        if ((canDragView(child)) && (parent.isPointInChildBounds(child, x, y)))
        {
          this.lastTouchY = y;
          this.activePointerId = ev.getPointerId(0);

          ensureVelocityTracker();
        }

        break;
      }
      case 1:
      case 3:
        this.isBeingDragged = false;

        this.activePointerId = -1;

        if (this.velocityTracker != null)
        {
          this.velocityTracker.recycle();

          this.velocityTracker = null;
        }

        break;
      case 2:
      {
        int activePointerId = this.activePointerId;

        if (activePointerId != -1)
        {
          int pointerIndex = ev.findPointerIndex(activePointerId);

          if (pointerIndex != -1)
          {
            int y = (int)ev.getY(pointerIndex);
            int yDiff = Math.abs(y - this.lastTouchY);

            // A drag starts only after the finger moves more than the touch slop: with slop 8 and
            // last Y 100, Y 110 starts it and Y 105 does not.
            if (yDiff > this.touchSlop)
            {
              this.isBeingDragged = true;

              this.lastTouchY = y;
            }
          }

        }

        break;
      }
      }
      if (this.velocityTracker != null)
      {
        this.velocityTracker.addMovement(ev);
      }

      handled = this.isBeingDragged;
    }

    return handled;
  }

  @Override
  public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev)
  {
    if (this.touchSlop < 0)
    {
      this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    switch (ev.getActionMasked())
    {
    default:
      break;
    case 0:
    {
      int x = (int)ev.getX();
      int y = (int)ev.getY();

      if ((!parent.isPointInChildBounds(child, x, y)) || (!canDragView(child)))
      {
        return false;
      }

      this.lastTouchY = y;
      this.activePointerId = ev.getPointerId(0);

      ensureVelocityTracker();

      break;
    }
    case 1:
      if (this.velocityTracker != null)
      {
        // The UP event is added first so the final point counts, and 1000 gives velocity in pixels
        // per second. The fling range runs from minus the view height up to 0.
        this.velocityTracker.addMovement(ev);
        this.velocityTracker.computeCurrentVelocity(1000);

        float yvel = this.velocityTracker.getYVelocity(this.activePointerId);

        fling(parent, child, -getViewHeight(child), 0, yvel);
      }

    // UP falls through to here, so both UP and CANCEL clear the drag state and recycle the
    // tracker.
    case 3:
      this.isBeingDragged = false;
      this.activePointerId = -1;

      if (this.velocityTracker != null)
      {
        this.velocityTracker.recycle();
        this.velocityTracker = null;
      }

      break;
    case 2:
    {
      int pointerIndex = ev.findPointerIndex(this.activePointerId);

      if (pointerIndex == -1)
      {
        return false;
      }

      int y = (int)ev.getY(pointerIndex);

      int dy = this.lastTouchY - y;

      if ((!this.isBeingDragged) && (Math.abs(dy) > this.touchSlop))
      {
        this.isBeingDragged = true;

        // The slop is taken off the first drag step so the view does not jump: last Y 100, Y 80
        // and slop 8 give dy 20, which is reduced to 12.
        if (dy > 0)
        {
          dy -= this.touchSlop;
        }
        else
        {
          dy += this.touchSlop;
        }
      }

      if (this.isBeingDragged)
      {
        this.lastTouchY = y;

        int minDragOffset = getMinDragOffset(child);

        scrollBy(parent, child, dy, minDragOffset, 0);
      }

      break;
    }
    }

    if (this.velocityTracker != null)
    {
      this.velocityTracker.addMovement(ev);
    }

    return true;
  }

  /**
   * Inner class, so each run reads the behavior's current scroller; it re-posts itself while
   * computeScrollOffset reports motion and calls onFlingFinished once the motion stops.
   */
  class FlingRunnable implements Runnable
  {
    private final V view;
    private final CoordinatorLayout parent;

    FlingRunnable(CoordinatorLayout parent, V view)
    {
      this.parent = parent;
      this.view = view;
    }

    @Override
    public void run()
    {
      if ((view != null) && (scroller != null))
      {
        if (scroller.computeScrollOffset())
        {
          int newOffset = scroller.getCurrY();

          scrollUnbounded(this.parent, this.view, newOffset);

          ViewUtil.postOnAnimation(this.view, this);
        }
        else
        {
          onFlingFinished(this.parent, this.view);
        }
      }
    }
  }
}
