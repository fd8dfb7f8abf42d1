/*
 * Scrolls a bitmap horizontally in an endless loop. A linear animator repeats 0 to 1 over duration
 * ms, and on each frame it stores the fraction as offset and invalidates. onDraw then copies the
 * bitmap slice that starts at offset times the bitmap width. When that slice reaches the bitmap's
 * right edge, a second draw fills the rest of the view from the bitmap's left edge, so the seam
 * looks continuous. start and cancel drive the animator built in initView.
 */
package com.cp.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dradaza.app.R;

/**
 * This view is designed for panning a large image (or drawable specifically) from right to left in an infinite manner, as
 * if it were looping.
 */
public class InfinitePanningView extends View
{

  public ValueAnimator animator;
  public Bitmap        bitmap;
  public int           duration;
  /**
   * The fraction of the bitmap width already panned past, from 0 to 1.
   */
  public float         offset;

  /**
   * srcRect picks the visible part of the bitmap and wrapSrcRect picks the leading part drawn
   * after it; all four are reused on every frame.
   */
  public final Rect srcRect     = new Rect();
  public final Rect dstRect     = new Rect();
  public final Rect wrapSrcRect = new Rect();
  public final Rect wrapDstRect = new Rect();


  public InfinitePanningView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context, attrs);
  }


  public InfinitePanningView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context, attrs);
  }


  public final ValueAnimator createAnimator()
  {
    ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    animator.setInterpolator(new LinearInterpolator());
    animator.setDuration(duration);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
    {

      @Override
      public void onAnimationUpdate(ValueAnimator animation)
      {
        setOffset(InfinitePanningView.this, animation.getAnimatedFraction());
        invalidate();
      }
    });
    // RESTART jumps offset from 1 back to 0, which shows the same picture, because the wrapped
    // draw was already showing the bitmap's start.
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);

    return animator;
  }


  public final void initView(Context context, AttributeSet attrs)
  {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InfinitePanningView, 0, 0);
    duration = a.getInteger(0, 10000);
    int drawableResId = a.getInteger(1, com.coulombtech.R.drawable.ic_skyline);
    a.recycle();

    bitmap = BitmapFactory.decodeResource(getResources(), drawableResId);
    srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    wrapSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    animator = createAnimator();
  }


  public static void setOffset(InfinitePanningView panningView, float offset)
  {
    panningView.offset = offset;
  }


  public void start()
  {
    animator.start();
  }


  public void cancel()
  {
    animator.cancel();
  }


  public int getAnimationSpeedPxPerSec()
  {
    // Example: a 2000 px bitmap over 10000 ms gives 200 px per second; integer division drops any
    // fraction.
    return (bitmap.getWidth() * 1000) / duration;
  }


  public int getDurationMs()
  {
    return duration;
  }


  @Override
  public void onDraw(Canvas canvas)
  {
    // Example: bitmap 1000 px, view 400 px, offset 0.8: left is 800 and right is min(1200, 1000) =
    // 1000, so 200 px are drawn at the view's left.
    srcRect.left = (int) (offset * bitmap.getWidth());
    srcRect.right = Math.min(srcRect.left + getWidth(), bitmap.getWidth());
    // dstRect starts at 0
    dstRect.right = srcRect.width();
    canvas.drawBitmap(bitmap, srcRect, dstRect, null);

    // Continuing the example, the remaining 200 px come from bitmap columns 0 to 200 and are drawn
    // starting at x = 200.
    if (srcRect.right == bitmap.getWidth())
    {
      wrapSrcRect.right = wrapSrcRect.left + (getWidth() - srcRect.width());
      wrapDstRect.left = srcRect.width();
      canvas.drawBitmap(bitmap, wrapSrcRect, wrapDstRect, null);
    }
  }


  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int desiredHeight = bitmap.getHeight();
    int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    int specMode = MeasureSpec.getMode(heightMeasureSpec);

    // EXACTLY keeps the parent's height, AT_MOST caps the bitmap height at the limit, and
    // UNSPECIFIED uses the bitmap height as is.
    if (specMode != MeasureSpec.EXACTLY)
    {
      if (specMode == MeasureSpec.AT_MOST)
      {
        measuredHeight = Math.min(measuredHeight, desiredHeight);
      }
      else
      {
        measuredHeight = desiredHeight;
      }
    }

    setMeasuredDimension(widthMeasureSpec, measuredHeight);
  }


  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    // Both destinations span the whole view; onDraw then narrows their horizontal edges on each
    // frame.
    dstRect.set(0, 0, w, h);
    wrapDstRect.set(0, 0, w, h);
  }
}
