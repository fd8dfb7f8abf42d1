/*
 * Draws one small circle per page of a bound ViewPager and a filled circle that slides between
 * them as the pager scrolls. setViewPager registers the view as the pager's page change listener.
 * The scroll callbacks store the current page and scroll fraction and redraw, and every callback
 * is passed on to the listener from setOnPageChangeListener. The page count is read from the
 * pager's adapter on each measure and draw, so nothing is drawn until a pager with pages is bound.
 */
package com.rallarix.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rallarix.R;

/**
 * A row of circles under a ViewPager, one per page; the current page's circle is filled and follows the swipe.
 * Page changes of the pager are passed on to the listener given with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener
{
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private float pageOffset;

	public CirclePageIndicator(Context context)
	{
		super(context);
		initView(context);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context)
	{
		// Radius is 3 dp in pixels; at density 2 it is 6 px.
		radius = 3 * context.getResources().getDisplayMetrics().density;
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(ContextCompat.getColor(context, R.color.gray3));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(ContextCompat.getColor(context, R.color.cp_orange));
	}

	/**
	 * Follows the pages of the given pager; the pager must already have its adapter.
	 */
	public void setViewPager(ViewPager view)
	{
		// Binding the same pager again returns early, so this view is never added twice as its
		// listener.
		if (viewPager == view)
			return;

		// Unhooks from the previous pager so its swipes stop moving this indicator.
		if (viewPager != null)
			viewPager.removeOnPageChangeListener(this);

		if (view.getAdapter() == null)
			throw new IllegalStateException("ViewPager does not have adapter instance.");

		viewPager = view;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		invalidate();
	}

	public void setViewPager(ViewPager view, int initialPosition)
	{
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	/**
	 * Moves the pager (and so the filled circle) to the given page.
	 */
	public void setCurrentItem(int item)
	{
		if (viewPager == null)
			throw new IllegalStateException("ViewPager has not been bound.");

		viewPager.setCurrentItem(item);
		// Page and offset are set at once so the next draw shows the new page even before any
		// scroll callback arrives.
		currentPage = item;
		pageOffset = 0;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		this.listener = listener;
	}

	private int getPageCount()
	{
		if (viewPager == null)
			return 0;

		PagerAdapter adapter = viewPager.getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		// positionOffset is the fraction from position toward position + 1 (0.5 is halfway), which
		// onDraw adds to the page.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();

		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position)
	{
		// Mid-swipe the offset is still nonzero, and taking the new page then would draw at new
		// page plus offset; onPageScrolled updates it instead.
		if (pageOffset == 0)
		{
			currentPage = position;
			invalidate();
		}

		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int count = getPageCount();
		// Diameters plus one radius gap between circles; count 3 and radius 6 give 36 + 12 + 1 =
		// 49 px plus padding, the 1 covering the cast's rounding down.
		int wantedWidth = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
		int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		int count = getPageCount();
		if (count == 0)
			return;

		// If the adapter shrank below the current page, this moves to the last page and skips this
		// frame; setCurrentItem invalidates for the next one.
		if (currentPage >= count)
		{
			setCurrentItem(count - 1);
			return;
		}

		// circles are centered in the view, each 3 radii from the next
		final float step = radius * 3;
		final float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// Centre of the first circle: the content centre minus half of (count - 1) steps, so count
		// 3 with step 18 puts it 18 px left of centre.
		final float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - ((count - 1) * step) / 2f;

		for (int i = 0; i < count; i++)
			canvas.drawCircle(left + i * step, cy, radius, pagePaint);

		// At page 1 with offset 0.5 the filled circle sits halfway between the second and third
		// circles.
		canvas.drawCircle(left + (currentPage + pageOffset) * step, cy, radius, fillPaint);
	}
}
