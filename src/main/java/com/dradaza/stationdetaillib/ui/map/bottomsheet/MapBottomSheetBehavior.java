/*
 * Extends the Material bottom-sheet behavior so callers can switch off user dragging, and tracks
 * whether a touch gesture is under way. Each touch, scroll and fling override first checks
 * userSlideDisable. When it is set, the override returns false or skips the base call, so the
 * sheet ignores the gesture. Otherwise the override delegates to the base behavior, and any
 * exception from that call yields false. When dragging is off and a vertical nested scroll starts,
 * a BottomSheetSlideUpEvent is posted on the main event bus.
 */
package com.dradaza.stationdetaillib.ui.map.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.dradaza.core.threading.Schedulers;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MapBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
  /**
   * When true, every override below returns false or skips the base call, so the sheet keeps its
   * position; set through setUserSlideDisable.
   */
  public boolean userSlideDisable;
  /**
   * True from an ACTION_DOWN seen in onInterceptTouchEvent until an ACTION_UP or ACTION_CANCEL
   * reaches either touch override; updated even while sliding is disabled.
   */
  public boolean userSliding;

  /**
   * Carries no data; only its arrival matters to listeners.
   */
  public static class BottomSheetSlideUpEvent {

  }

  public MapBottomSheetBehavior() {
  }

  public MapBottomSheetBehavior(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean getUserSlideDisable() {
    return userSlideDisable;
  }

  public boolean getUserSliding() {
    return userSliding;
  }

  @Override
  public boolean onInterceptTouchEvent(final CoordinatorLayout parent, final V child, final MotionEvent event) {
    // Gesture state is recorded before the disable check, so it stays current whether or not the
    // sheet responds.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      userSliding = true;
    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
      userSliding = false;
    }

    if (userSlideDisable) {
      return false;
    } else {
      try {

        return super.onInterceptTouchEvent(parent, child, event);
      } catch (Exception e) {
        // do nothing
      }
    }
    // Reached only when the base call throws; false leaves the event for other views.
    return false;
  }

  @Override
  public boolean onNestedPreFling(final CoordinatorLayout coordinatorLayout, final V child, final View target, final float velocityX,
                                  final float velocityY) {
    if (userSlideDisable) {
      return false;
    } else {
      try {

        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
      } catch (Exception e) {
        // do nothing
      }
    }
    return false;
  }

  @Override
  public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final V child, final View target, final int dx, final int dy,
                                final int[] consumed) {
    if (!userSlideDisable) {
      try {

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
      } catch (Exception e) {
        // do nothing
      }
    }
  }

  @Override
  public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final V child, final View directTargetChild, final View target,
                                     final int axes) {
    if (userSlideDisable) {
      // Only scrolls with the vertical bit post the event; a horizontal-only scroll is refused
      // silently.
      if ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) == ViewCompat.SCROLL_AXIS_VERTICAL) {
        Schedulers.MAIN.eventbus().post(new BottomSheetSlideUpEvent());
      }

      // Refusing the scroll means this behavior gets no further nested-scroll callbacks for it.
      return false;
    } else {
      try {

        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
      } catch (Exception e) {
        // do nothing
      }
    }
    return false;
  }

  @Override
  public void onStopNestedScroll(final CoordinatorLayout coordinatorLayout, final V child, final View target) {
    if (!userSlideDisable) {
      try {

        super.onStopNestedScroll(coordinatorLayout, child, target);
      } catch (Exception e) {
        // do nothing
      }
    }
  }

  @Override
  public boolean onTouchEvent(final CoordinatorLayout parent, final V child, final MotionEvent event) {
    // ACTION_DOWN is not handled here because onInterceptTouchEvent records it.
    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
      userSliding = false;
    }

    if (userSlideDisable) {
      return false;
    } else {
      try {

        return super.onTouchEvent(parent, child, event);
      } catch (Exception e) {
        // do nothing
      }
    }
    return false;
  }

  public void setUserSlideDisable(final boolean userSlideDisable) {
    this.userSlideDisable = userSlideDisable;
  }
}
