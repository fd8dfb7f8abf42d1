/*
 * A vertical ScrollView that claims a touch stream only when the base class would intercept it and
 * a gesture detector also judges the movement mostly vertical. Each constructor builds its own
 * detector bound to ScrollGestureListener.
 */
package com.cp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

public class CPScrollView extends ScrollView
{

  public final GestureDetector gestureDetector;


  public CPScrollView(Context context)
  {
    super(context);
    gestureDetector = new GestureDetector(context, new ScrollGestureListener());
  }


  public CPScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    gestureDetector = new GestureDetector(context, new ScrollGestureListener());
  }


  public CPScrollView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    gestureDetector = new GestureDetector(context, new ScrollGestureListener());
  }


  @Override
  public boolean onInterceptTouchEvent(@NonNull MotionEvent ev)
  {
    // Both must be true; because of short-circuiting, the detector only sees events that the base
    // class already wanted to intercept.
    return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
  }


  // Prevent Horizontal scrolling in ScrollView
  public static class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
  {

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
      float scrollThreshold = 15;
      // Example: distanceX 10 and distanceY 30 pass (30 > 25), but distanceY 20 fails, so
      // near-diagonal drags are left to the children.
      return Math.abs(distanceY) > Math.abs(distanceX) + scrollThreshold;
    }
  }
}
