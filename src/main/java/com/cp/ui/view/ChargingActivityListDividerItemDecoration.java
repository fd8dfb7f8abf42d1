/*
 * Draws a divider below each visible RecyclerView row across the parent's padded width, except
 * under rows whose tag equals SHOW_THICK_SEPARATOR. Drawing happens in onDrawOver, so the lines
 * lie on top of the row content.
 */
package com.cp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;

public class ChargingActivityListDividerItemDecoration extends RecyclerView.ItemDecoration
{
  /**
   * Compared with equals against the child's tag, so the tag must be exactly this string; any
   * other tag, or none, gets the regular divider.
   */
  public static final String SHOW_THICK_SEPARATOR = "SHOW_THICK_SEPARATOR";  //must be set as tag for the view

  public final Drawable    divider;


  public ChargingActivityListDividerItemDecoration(Context context)
  {
    divider = context.getResources().getDrawable(R.drawable.list_divider);
  }


  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
  {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    //  iterate over all rows in the table (adapted for RecyclerView)
    final int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // The divider starts just under the row's bottom margin and is as tall as the drawable's
      // intrinsic height.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + divider.getIntrinsicHeight();

      // The null check comes first, so equals is never called on a missing tag.
      if ((child.getTag() == null) || (child.getTag().equals(SHOW_THICK_SEPARATOR) == false))
      {
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
      }
    }
  }
}
