package com.cp.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dradaza.app.R;

public class DiagonalLinesCollectionView extends View
{

  public float angle;
  public float lineSpacing;
  public Paint paint;


  /**
   * This view dynamically creates diagonal lines across its width.
   */
  public DiagonalLinesCollectionView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context, attrs);
  }


  public final void initView(Context context, AttributeSet attrs)
  {
    Resources resources = context.getResources();

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DiagonalLinesCollectionView, 0, 0);
    // Styleable indices: 0 is the angle in degrees (default 60), 1 the spacing, 2 the color and 3
    // the stroke width.
    int backgroundColor = a.getColor(2, resources.getColor(com.coulombtech.R.color.diagonal_blue_strip));
    float strokeWidth = a.getDimensionPixelSize(3, resources.getDimensionPixelSize(com.coulombtech.R.dimen.stroke_width_session_animation));
    lineSpacing = a.getDimensionPixelSize(1, resources.getDimensionPixelSize(com.coulombtech.R.dimen.stroke_distance_session_animation));
    angle = a.getFloat(0, 60);
    a.recycle();

    // Once we know the actual width of the view, we'll space the lines evenly based on the width of the view.
    if (lineSpacing % 2 == 1)
    {
      lineSpacing = lineSpacing + 1;
    }

    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(backgroundColor);
    paint.setStrokeCap(Paint.Cap.SQUARE);
    paint.setStrokeWidth(strokeWidth);
  }


  /**
   * We need to make sure that the offset will correctly slice off the proper value for the x axis no matter what.
   *
   * The offset depends on a tangent function:
   * tangent(angle) = heightOfView / distanceFromLeftEdge
   *
   * @return the distance from the point on the line segment at the far left to the bottom left corner
   */
  private double getDistanceFromLeftEdge()
  {
    // Converts degrees to radians. At 60° tan is about 1.732, so a bottom of 300 gives about 173
    // px.
    double theta = angle * Math.PI / 180;
    double tangent = Math.tan(theta);
    return (double) getBottom() / tangent;
  }


  @Override
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    float widthOfView = getRight() - getLeft();
    // Stretches the spacing so the lines fill the width. Width 100 and spacing 30 give 3 lines
    // with remainder 10, so spacing becomes 33.33. The field keeps the new value for later draws.
    int numLines = (int) (widthOfView / lineSpacing);
    float remainder = widthOfView % lineSpacing;
    if (remainder > 0 && numLines > 0)
    {
      lineSpacing = lineSpacing + (remainder / numLines);
    }

    float xStartPoint = getLeft();
    float xEndPoint = getLeft() - (float) getDistanceFromLeftEdge();

    // Each line's lower end sits left of its upper end. Drawing twice the count carries lines past
    // the right edge, so the lower right is covered too.
    int loopSize = numLines * 2;
    for (int i = 0; i < loopSize; i++)
    {
      float yStartPoint = getBottom();
      float yEndPoint = getTop();

      canvas.drawLine(xStartPoint, yEndPoint, xEndPoint, yStartPoint, paint);

      xStartPoint += lineSpacing;
      xEndPoint += lineSpacing;
    }
  }
}
