/*
 * Draws the same divider drawable under every visible RecyclerView row, spanning the parent's
 * width inside its padding. onDrawOver runs after the rows are drawn, so the dividers lie on top
 * of them.
 */
package com.cp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration
{

  public final Drawable divider;


  public SimpleDividerItemDecoration(Context context)
  {
    divider = context.getResources().getDrawable(R.drawable.list_divider);
  }


  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
  {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++)
    {
      View child = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      // Each divider begins below the row's bottom margin and is the drawable's intrinsic height
      // tall; the one drawable is re-bounded and drawn for each row.
      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + divider.getIntrinsicHeight();

      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
    }
  }
}
