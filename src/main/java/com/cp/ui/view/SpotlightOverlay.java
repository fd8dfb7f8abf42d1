/*
 * Covers its area with a translucent color and cuts a transparent circle out of it. Each frame is
 * built in an offscreen bitmap created in onSizeChanged: the bitmap is cleared, filled with color,
 * and the circle is drawn with a SRC_OUT paint, then the result is copied onto the view's canvas.
 * The radius, center and color setters invalidate only when a value actually changes. The kept
 * setters stay available to animators that look them up by property name.
 */
package com.cp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.coulombtech.R;

public class SpotlightOverlay extends View
{

  /**
   * A radius of 0 means no hole; a center still at 0 when the view is first sized moves to the
   * view's middle.
   */
  public int circleRadius = 0;
  public int circleX = 0;
  public int circleY = 0;

  public Bitmap bitmap;
  public Canvas bitmapCanvas;

  public int   color;
  public Paint paint;


  public SpotlightOverlay(Context context)
  {
    super(context);
    initPaint();
  }


  public SpotlightOverlay(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initPaint();
  }


  public SpotlightOverlay(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initPaint();
  }


  public final void initPaint()
  {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.TRANSPARENT);
    // SRC_OUT outputs the source scaled by one minus the destination alpha; with a transparent
    // source, the pixels under the circle become fully transparent, which punches the hole.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    color = ContextCompat.getColor(getContext(), R.color.black_translucent);
  }


  public int getCircleRadius()
  {
    return circleRadius;
  }


  @Keep
  public void setCircleRadius(int radius)
  {
    if (radius != circleRadius)
    {
      circleRadius = radius;
      invalidate();
    }
  }


  public int getCircleX()
  {
    return circleX;
  }


  @Keep
  public void setCircleX(int x)
  {
    if (circleX != x)
    {
      circleX = x;
      invalidate();
    }
  }


  public int getCircleY()
  {
    return circleY;
  }


  @Keep
  public void setCircleY(int y)
  {
    if (circleY != y)
    {
      circleY = y;
      invalidate();
    }
  }


  public int getColor()
  {
    return color;
  }


  public void setColor(int color)
  {
    if (color != this.color)
    {
      this.color = color;
      invalidate();
    }
  }


  @Override
  public void onDraw(Canvas c)
  {
    // clear the bitmap's canvas (reset to transparent)
    // fill the bitmap's canvas with transparent-black (alpha complementing as defined by color)
    bitmap.eraseColor(Color.TRANSPARENT);
    bitmapCanvas.drawColor(color);

    // draw the "hole" of the spotlight
    if (circleRadius > 0)
    {
      bitmapCanvas.drawCircle(circleX, circleY, circleRadius, paint);
    }

    // draw the bitmap to the desired canvas
    c.drawBitmap(bitmap, 0, 0, null);

    super.onDraw(c);
  }


  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    if (w != oldw || h != oldh)
    {
      // createBitmap rejects zero dimensions, and onDraw reads bitmap and bitmapCanvas, so the
      // view needs a positive size before its first draw.
      if (w > 0 && h > 0)
      {
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);

        // A coordinate of 0 counts as unset, so a center placed at x = 0 or y = 0 before sizing
        // moves to the middle. Example: a 400x300 view gets the center (200, 150).
        if (circleX == 0)
        {
          circleX = w / 2;
        }

        if (circleY == 0)
        {
          circleY = h / 2;
        }
      }
    }

    super.onSizeChanged(w, h, oldw, oldh);
  }
}
