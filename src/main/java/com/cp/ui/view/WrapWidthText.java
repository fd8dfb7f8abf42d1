/*
 * A text view that, after normal measurement, shrinks its measured width to its widest laid-out
 * line plus its compound padding and keeps the measured height. This removes the blank space that
 * wrapped multi-line text leaves on the right.
 */
package com.cp.ui.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class WrapWidthText extends AppCompatTextView
{

  public WrapWidthText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }


  public final float getMaxLineWidth(Layout layout)
  {
    float widestLineWidth = 0;
    int lines = layout.getLineCount();
    for (int i = 0; i < lines; ++i)
    {
      if (layout.getLineWidth(i) > widestLineWidth)
      {
        widestLineWidth = layout.getLineWidth(i);
      }
    }

    // Returns 0 when the layout has no lines.
    return widestLineWidth;
  }


  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    Layout layout = getLayout();
    // Without a layout, the base measurement stands.
    if (layout != null)
    {
      // Example: a widest line of 123.4 px with paddings of 8 and 8 gives 132 px; ceil keeps the
      // last glyph from being clipped.
      int width = (int) Math.ceil(getMaxLineWidth(layout)) + getCompoundPaddingLeft() + getCompoundPaddingRight();
      int height = getMeasuredHeight();
      setMeasuredDimension(width, height);
    }
  }
}
