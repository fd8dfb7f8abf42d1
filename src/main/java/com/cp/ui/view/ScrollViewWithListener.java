/*
 * A ScrollView that reports each scroll position change to one optional listener, passing only the
 * new vertical offset. The four-argument constructor is marked for API 21 and up.
 */
package com.cp.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithListener extends ScrollView
{

  public interface OnScrollListener
  {
    /**
     * Receives the top scroll offset in pixels, after the base class has handled the change.
     */
    public void onScrollChanged(int scrollY);
  }

  public OnScrollListener scrollListener;


  public ScrollViewWithListener(Context context)
  {
    super(context);
  }


  public ScrollViewWithListener(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }


  public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }


  @TargetApi(21)
  public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
  }


  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt)
  {
    // Calling the base method first keeps normal ScrollView behaviour; a null listener is simply
    // not notified.
    super.onScrollChanged(l, t, oldl, oldt);
    if (scrollListener != null)
    {
      scrollListener.onScrollChanged(t);
    }
  }


  public void setOnScrollListener(OnScrollListener scrollListener)
  {
    // Only one listener is held: setting another replaces it, and null stops the reports.
    this.scrollListener = scrollListener;
  }
}
