package com.rallarix.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its image and lets the user zoom it with two fingers (or a double tap) and pan it while zoomed.
 */
public class TouchImageView extends AppCompatImageView
{
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix imageMatrix = new Matrix();
	private final RectF imageRect = new RectF();

	// zoom on top of the fitted image; 1 is not zoomed
	private float currentScale = MIN_SCALE;

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context)
	{
		super(context);
		initView(context);
	}

	public TouchImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context)
	{
		setClickable(true);
		setScaleType(ScaleType.MATRIX);

		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});

		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				if (!isZoomed())
					return false;

				imageMatrix.postTranslate(-distanceX, -distanceY);
				keepImageInView();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				if (isZoomed())
					fitImage();
				else
					zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				return true;
			}
		});
	}

	/**
	 * True while the image is shown bigger than its fitted size.
	 */
	public boolean isZoomed()
	{
		return currentScale > MIN_SCALE;
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = scaleDetector.onTouchEvent(event);
		handled |= gestureDetector.onTouchEvent(event);
		return handled || super.onTouchEvent(event);
	}

	/**
	 * Scales the image to fit the view, centered, and ends any zoom.
	 */
	private void fitImage()
	{
		// the detectors are made after the super constructor, which may already set the image
		if (scaleDetector == null)
			return;

		currentScale = MIN_SCALE;
		imageMatrix.reset();

		Drawable drawable = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0)
		{
			RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}

		setImageMatrix(imageMatrix);
	}

	private void zoomBy(float factor, float focusX, float focusY)
	{
		float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, currentScale * factor));
		factor = newScale / currentScale;
		currentScale = newScale;

		imageMatrix.postScale(factor, factor, focusX, focusY);
		keepImageInView();
	}

	/**
	 * Moves the image so that it leaves no gap at an edge where it is bigger than the view, and is centered where it is smaller.
	 */
	private void keepImageInView()
	{
		Drawable drawable = getDrawable();
		if (drawable == null)
		{
			setImageMatrix(imageMatrix);
			return;
		}

		imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		imageMatrix.mapRect(imageRect);

		float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

		float dx;
		if (imageRect.width() <= viewWidth)
			dx = (viewWidth - imageRect.width()) / 2 - imageRect.left;
		else if (imageRect.left > 0)
			dx = -imageRect.left;
		else if (imageRect.right < viewWidth)
			dx = viewWidth - imageRect.right;
		else
			dx = 0;

		float dy;
		if (imageRect.height() <= viewHeight)
			dy = (viewHeight - imageRect.height()) / 2 - imageRect.top;
		else if (imageRect.top > 0)
			dy = -imageRect.top;
		else if (imageRect.bottom < viewHeight)
			dy = viewHeight - imageRect.bottom;
		else
			dy = 0;

		imageMatrix.postTranslate(dx, dy);
		setImageMatrix(imageMatrix);
	}
}
