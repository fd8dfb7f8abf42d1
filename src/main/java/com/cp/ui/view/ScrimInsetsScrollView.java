/*
 * A ScrollView that paints a foreground drawable over the window-inset strips along each edge.
 * fitSystemWindows stores a copy of the insets and turns drawing on; draw then fills four
 * rectangles, top and bottom across the full width and left and right between them. The drawable's
 * callback is attached while the view is in a window and cleared on detach.
 */
package com.cp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.coulombtech.R;

/**
 * A ScrollView that can add a scrim to inset views.
 */
public class ScrimInsetsScrollView extends ScrollView
{

  public Drawable insetForeground;

  /**
   * Null until the first fitSystemWindows call; while it is null, draw adds nothing after the
   * normal content.
   */
  public Rect insets;
  public final Rect scrimRect = new Rect();


  public ScrimInsetsScrollView(Context context)
  {
    super(context);
    initView(context);
  }


  public ScrimInsetsScrollView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }


  public ScrimInsetsScrollView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);
  }


  public final void initView(Context context)
  {
    insetForeground = ContextCompat.getDrawable(context, R.color.nav_drawer_scrim_inset_foreground);

    // Drawing is enabled once insets arrive through fitSystemWindows.
    setWillNotDraw(true);
  }


  @Override
  public void draw(@NonNull Canvas canvas)
  {
    // The content is drawn first, so the scrim lies over it.
    super.draw(canvas);
    int width = getWidth();
    int height = getHeight();

    if ((insets != null) && (insetForeground != null))
    {
      // The side strips run only between the top and bottom strips, so each corner is covered
      // once.
      int sc = canvas.save();
      // Translating by the scroll position keeps the strips fixed to the visible edges instead of
      // scrolling with the content.
      canvas.translate(getScrollX(), getScrollY());

      // Top
      scrimRect.set(0, 0, width, insets.top);
      insetForeground.setBounds(scrimRect);
      insetForeground.draw(canvas);

      // Bottom
      scrimRect.set(0, height - insets.bottom, width, height);
      insetForeground.setBounds(scrimRect);
      insetForeground.draw(canvas);

      // Left
      scrimRect.set(0, insets.top, insets.left, height - insets.bottom);
      insetForeground.setBounds(scrimRect);
      insetForeground.draw(canvas);

      // Right
      scrimRect.set(width - insets.right, insets.top, width, height - insets.bottom);
      insetForeground.setBounds(scrimRect);
      insetForeground.draw(canvas);

      // Restoring to the saved count undoes the translation for whatever draws after this view.
      canvas.restoreToCount(sc);
    }
  }


  @Override
  public boolean fitSystemWindows(@NonNull Rect insets)
  {
    // A fresh Rect holds the values, so later changes to the passed object do not affect drawing.
    this.insets = new Rect(insets);
    // Drawing is enabled only when there is a drawable to paint.
    setWillNotDraw(insetForeground == null);
    ViewCompat.postInvalidateOnAnimation(this);
    // Returning true reports the insets as consumed, so they are not dispatched further to the
    // children.
    return true;
  }


  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    if (insetForeground != null)
    {
      // With the callback set, a drawable that invalidates itself causes this view to redraw.
      insetForeground.setCallback(this);
    }
  }


  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (insetForeground != null)
    {
      insetForeground.setCallback(null);
    }
  }
}
