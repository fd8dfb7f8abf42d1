/*
 * Shows a horizontal pager with one bar graph of hourly occupancy for each day of the week. Closed
 * periods are drawn as a flat line, with a key below the bars, and the bar for the current hour
 * uses its own fill. initialize loads resources, builds the paints, records the current hour and
 * day, formats the axis labels and creates the day adapter. bind stores the data and either
 * attaches the adapter or refreshes it. The adapter builds each page through addDayGraph, which
 * reads popularTimes and hoursOfOperation at that moment, so bind has to run before pages are
 * built.
 */
package com.dradaza.stationdetaillib.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dradaza.core.data.map.DayOfWeek;
import com.dradaza.core.data.map.HoursOfOperation;
import com.dradaza.core.data.map.PopularTime;
import com.dradaza.core.data.map.PopularTimes;
import com.dradaza.core.log.Log;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.data.wrappers.DayOfWeekWrapper;
import com.dradaza.stationdetaillib.data.wrappers.HoursOfOperationWrapper;
import com.rallarix.common.BarGraphView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PopularTimesChartView extends ViewPager
{
	public static final String TAG = PopularTimesChartView.class.getName();
	/**
	 * "ha" gives the hour on a 12-hour clock plus the am/pm marker, e.g. "3PM"; formatHourLabel
	 * lowercases the result.
	 */
	public static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("ha", Locale.getDefault());
	/**
	 * Divisor that turns seconds since midnight into a fraction of the graph width.
	 */
	public static final float maxSecondsSinceMidnight = HoursOfOperationWrapper.MAX_SECONDS_SINCE_MIDNIGHT;

	public String maxValueLabel;  //the max percentage value label
	public float closedStrokeThickness; //height of the line showing when the station is closed
	public float closedTextWidth;
	public float closedTextSize;

	public float closedKeyHeight;

	public String closedKeyText; //text shown on the key for the line showing when the station is closed
	public int closedColor;
	public int currentHourBarColor;
	/**
	 * Hour of day (0-23) taken once in initialize and compared with the bar index in
	 * isCurrentHour.
	 */
	public int currentHour = 0;  //current hour
	public Paint closedLinePaint; //closed line paint
	public Paint closedTextPaint; //label string paint
	public Paint currentHourBarPaint; //filling paint for the current hour's bar

	public Calendar calendar;

	public String[] hourLabels;
	public DayOfWeek currentDayOfWeek;
	@Nullable
	public HoursOfOperation hoursOfOperation;
	@Nullable
	public PopularTimes popularTimes;
	@Nullable
	public DayPagerAdapter dayAdapter;

	public PopularTimesChartView(Context context)
	{
		this(context, null);
	}

	public PopularTimesChartView(Context context, @Nullable AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public PopularTimesChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs);
		initialize(context);
	}

	public static float getMaxSecondsSinceMidnight() {
		return maxSecondsSinceMidnight;
	}

	private List<DayOfWeek> getDaysOfWeek() {
		return dayAdapter.getDays();
	}

	public static String getLogTag() {
		return TAG;
	}

	public static float getClosedStrokeThickness(PopularTimesChartView view) {
		return view.closedStrokeThickness;
	}

	public static Paint getCurrentHourBarPaint(PopularTimesChartView view) {
		return view.currentHourBarPaint;
	}

	/**
	 * On the first call the adapter is attached. Later calls only notify it, and because
	 * getItemPosition returns POSITION_NONE, every page is rebuilt and picks up the new fields.
	 */
	public void bind(@NonNull PopularTimes data, @Nullable HoursOfOperation hours)
	{
		popularTimes = data;
		hoursOfOperation = hours;
		if (getAdapter() == null)
		{
			setAdapter(dayAdapter);
		}
		else
		{
			dayAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Labels sit at three-hour steps, e.g. index 4 sets HOUR_OF_DAY to 12 and gives "12pm". This
	 * changes the shared calendar's time fields in place.
	 */
	public final String formatHourLabel(int hourIndex)
	{
		calendar.set(Calendar.HOUR_OF_DAY, hourIndex * 3);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return HOUR_FORMAT.format(calendar.getTime()).toLowerCase(Locale.getDefault());
	}

	public final void initialize(Context context)
	{
		Resources res = context.getResources();
		maxValueLabel = res.getString(R.string.popular_times_max_value_label_text);
		closedStrokeThickness = res.getDimension(R.dimen.popular_times_graph_closed_stroke_thickness);
		closedKeyText = res.getString(R.string.popular_times_closed_key_text);
		closedColor = res.getColor(R.color.popular_times_graph_closed_color);
		closedTextSize = res.getDimension(R.dimen.popular_times_graph_closed_text_size);
		currentHourBarColor = res.getColor(R.color.popular_times_graph_current_hour_bar_color);
		closedKeyHeight = res.getDimension(R.dimen.popular_times_graph_bottom_key_height);

		Paint mClosedLinePaint = new Paint();
		mClosedLinePaint.setStyle(Paint.Style.STROKE);
		mClosedLinePaint.setAntiAlias(true);
		mClosedLinePaint.setColor(closedColor);
		mClosedLinePaint.setStrokeWidth(closedStrokeThickness);

		closedLinePaint = mClosedLinePaint;

		Paint mClosedTextPaint = new Paint();
		mClosedTextPaint.setStyle(Paint.Style.STROKE);
		mClosedTextPaint.setAntiAlias(true);
		mClosedTextPaint.setColor(closedColor);
		// A zero dimension falls back to the paint's default text size, so the key text is never
		// sized to nothing.
		if (closedTextSize == 0)
		{
			closedTextSize = mClosedTextPaint.getTextSize();
		}
		mClosedTextPaint.setTextSize(closedTextSize);
		mClosedTextPaint.setTextAlign(Paint.Align.LEFT);

		closedTextPaint = mClosedTextPaint;
		closedTextWidth = mClosedTextPaint.measureText(closedKeyText);

		Paint mCurrentHourBarPaint = new Paint();
		mCurrentHourBarPaint.setStyle(Paint.Style.FILL);
		mCurrentHourBarPaint.setAntiAlias(true);

		mCurrentHourBarPaint.setColor(currentHourBarColor);
		currentHourBarPaint = mCurrentHourBarPaint;

		calendar = Calendar.getInstance();
		currentHour = calendar.get(Calendar.HOUR_OF_DAY); //24hr format
		currentDayOfWeek = DayOfWeekWrapper.getDayOfWeek(calendar);

		// Nine labels cover 0, 3, … 24. Index 8 sets HOUR_OF_DAY to 24, which the lenient Calendar
		// rolls to midnight of the next day, so it reads "12am" again.
		final int numHourLabels = 9;
		hourLabels = new String[numHourLabels];
		for (int i = 0; i < numHourLabels; i++)
		{
			hourLabels[i] = formatHourLabel(i);
		}

		dayAdapter = new DayPagerAdapter(DayOfWeekWrapper.getOrderedDayOfWeekList());
	}

	/**
	 * The graph is filled before it is added, and bar values are scaled against a maximum of 100.
	 */
	public DayBarGraphView addDayGraph(ViewGroup container, DayOfWeek day)
	{
		Context context = container.getContext();
		DayBarGraphView graphView = new DayBarGraphView(context, day);
		graphView.setGraphData(hoursOfOperation, popularTimes, hourLabels, 100);
		container.addView(graphView);
		return graphView;
	}

	public float getClosedKeyHeight() {
		return closedKeyHeight;
	}

	public Paint getClosedLinePaint() {
		return closedLinePaint;
	}

	public String getClosedText() {
		return closedKeyText;
	}

	public Paint getClosedTextPaint() {
		return closedTextPaint;
	}

	public float getClosedTextWidth() {
		return closedTextWidth;
	}

	/**
	 * Position of today in the adapter's order, or -1 if today is not in the list.
	 */
	public int getCurrentDayOfWeekPosition()
	{
		return getDaysOfWeek().indexOf(currentDayOfWeek);
	}

	/**
	 * Plural day names in the same order as the pager pages.
	 */
	public String[] getDaysOfWeekStrings()
	{
		Resources res = getContext().getResources();
		List<DayOfWeek> days = dayAdapter.getDays();
		String[] dayStrings = new String[days.size()];
		for (int i = 0; i < dayStrings.length; i++)
		{
			dayStrings[i] = res.getString(DayOfWeekWrapper.getPluralStringId(days.get(i)));
		}
		return dayStrings;
	}

	public String getMaxValueText() {
		return maxValueLabel;
	}

	/**
	 * hourIndex is the bar position (0-23), which matches the hour because setGraphData stores one
	 * value per hour.
	 */
	public boolean isCurrentHour(DayOfWeek dayOfWeek, int hourIndex)
	{
		return dayOfWeek == currentDayOfWeek && hourIndex == currentHour;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Height is a third of the width plus the area for the closed key.
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		// For example, a width of 900 and a key height of 60 give 60 + 300 = 360. resolveSize then
		// limits this to what the parent allows.
		int desiredHeight = (int) (closedKeyHeight + measuredWidth / 3f);
		super.onMeasure(
				View.resolveSizeAndState(measuredWidth, widthMeasureSpec, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(View.resolveSize(desiredHeight, heightMeasureSpec), MeasureSpec.EXACTLY));
	}

	/**
	 * Supplies one page per day in the order of the list given at construction.
	 */
	public class DayPagerAdapter extends PagerAdapter
	{
		public List<DayOfWeek> days;

		public DayPagerAdapter(List<DayOfWeek> daysOfWeek)
		{
			days = daysOfWeek;
		}

		public List<DayOfWeek> getDays()
		{
			return days;
		}

		@Override
		public DayBarGraphView instantiateItem(ViewGroup container, int position)
		{
			return addDayGraph(container, days.get(position));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, @NonNull Object object)
		{
			container.removeView((View) object);
		}

		@Override
		public int getCount()
		{
			return days.size();
		}

		@Override
		public int getItemPosition(@NonNull Object object)
		{
			// Returning POSITION_NONE makes the pager destroy and re-create every page on
			// notifyDataSetChanged instead of keeping stale graphs.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
		{
			return view == object;
		}
	}

	public class DayBarGraphView extends BarGraphView
	{
		public DayOfWeek day;
		/**
		 * Closed periods as start and end fractions of the day width (0 to 1). The list stays null
		 * when the station is always open, which makes drawBars draw every bar.
		 */
		public List<Pair<Float, Float>> closedIntervals;
		public Paint dashedPaint;
		public Path graphPath = new Path();

		public DayBarGraphView(Context context, DayOfWeek day)
		{
			super(context);
			configure(context, day);
		}

		/**
		 * Walks the closed intervals in order, drawing bars in the open gap before each one and a
		 * closed line across it. For example, with bounds from 0 to 400 and one interval (0.5,
		 * 0.75), bars are drawn from 0 to 200, the line runs from 200 to 300, and the bars from
		 * 300 to 400 follow after the loop.
		 */
		@Override
		public void drawBars(Canvas c, RectF graphBounds)
		{
			if (closedIntervals == null || closedIntervals.size() == 0)
			{
				super.drawBars(c, graphBounds);
			}
			else
			{
				// Draw the bars outside the closed intervals.
				// For the closed intervals, just draw a horizontal line.
				float closedLineYValue = graphBounds.bottom - getClosedStrokeThickness(PopularTimesChartView.this) / 2.0f;
				float left = 0f;
				for (Pair<Float, Float> interval : closedIntervals)
				{
					float right = graphBounds.left + graphBounds.width() * interval.first;
					drawBars(c, graphBounds, left, right);
					left = graphBounds.left + graphBounds.width() * interval.second;
					c.drawLine(right, closedLineYValue, left, closedLineYValue, getClosedLinePaint());
				}
				drawBars(c, graphBounds, left, graphBounds.right);

				// Draw the key for the closed interval.
				float keyLineLeft = graphBounds.left + getTextMargin();
				// The key line is centered in the reserved key band, is half as long as the
				// measured key text, and the text starts one margin to its right.
				float keyLineY = getBottom() - getClosedKeyHeight() / 2.0f - getClosedLinePaint().getStrokeWidth() / 2.0f;
				float keyLineRight = keyLineLeft + getClosedTextWidth() / 2.0f;
				float keyTextLeft = keyLineRight + getTextMargin();
				float keyTextY = keyLineY + getTextSize() / 2.0f;
				c.drawLine(keyLineLeft, keyLineY, keyLineRight, keyLineY, getClosedLinePaint());
				c.drawText(getClosedText(), keyTextLeft, keyTextY, getClosedTextPaint());
			}
		}

		/**
		 * The dashed paint copies the closed line paint's stroke width but uses the graph line
		 * color. The top padding leaves room for the max-value label and the dashed line.
		 */
		public final void configure(Context context, DayOfWeek day)
		{
			this.day = day;
			Resources res = context.getResources();
			Paint gridPaint = getClosedLinePaint();
			Paint paint = new Paint(gridPaint);
			paint.setColor(getLineColor());
			PathEffect patternTick = new DashPathEffect(
					new float[]{res.getDimensionPixelSize(R.dimen.dashed_width_medium), res.getDimensionPixelSize(R.dimen.dashed_gap_medium)}, 0f);
			paint.setPathEffect(patternTick);
			dashedPaint = paint;
			setGraphPaddingTop(dashedPaint.getStrokeWidth() + getTextMargin() + getTextSize());
		}

		@Override
		public Paint getBarFillPaint(int position)
		{
			return isCurrentHour(day, position) ? getCurrentHourBarPaint(PopularTimesChartView.this) : super.getBarFillPaint(position);
		}

		/**
		 * Adds the closed key height so the bars end above the band where drawBars draws the key.
		 */
		@Override
		public float getGraphPaddingBottom()
		{
			return super.getGraphPaddingBottom() + getClosedKeyHeight();
		}

		/**
		 * After the base graph, draws the max-value label at the top left and the dashed reference
		 * line prepared in onSizeChanged.
		 */
		@Override
		public void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			RectF graphBounds = getGraphBounds();
			float maxValueTextY = getTextSize();
			canvas.drawText(getMaxValueText(), graphBounds.left, maxValueTextY, getTextPaint());
			canvas.drawPath(graphPath, dashedPaint);
		}

		/**
		 * The graph bounds depend on the view size, so the dashed line's path is rebuilt here. Its
		 * y value sits half a stroke above the top padding edge.
		 */
		@Override
		public void onSizeChanged(int w, int h, int oldw, int oldh)
		{
			super.onSizeChanged(w, h, oldw, oldh);
			RectF graphBounds = getGraphBounds();
			float maxValueY = getGraphPaddingTop() - dashedPaint.getStrokeWidth() / 2.0f;
			graphPath.reset();
			graphPath.moveTo(graphBounds.left, maxValueY);
			graphPath.lineTo(graphBounds.right, maxValueY);
		}

		public void setGraphData(HoursOfOperation operation, PopularTimes popularTimes, String[] keys, float maxValue)
		{
			HoursOfOperationWrapper hoursOfOperationWrapper = new HoursOfOperationWrapper(operation, day);
			if (!hoursOfOperationWrapper.isAlwaysOpen())
			{
				closedIntervals = new ArrayList<>();
				// Each call is given the previous interval's end, so intervals come out in order
				// until the wrapper returns null. An interval ending at the maximum maps to 1.0,
				// and one spanning half the maximum covers half the width.
				Pair<Integer, Integer> interval = hoursOfOperationWrapper.getNextClosedInterval(null);
				while (interval != null)
				{
					closedIntervals.add(new Pair<>(interval.first / getMaxSecondsSinceMidnight(), interval.second / getMaxSecondsSinceMidnight()));
					interval = hoursOfOperationWrapper.getNextClosedInterval(interval.second);
				}
			}

			List<PopularTime> popularTimesForDay = popularTimes == null ? null : popularTimes.getPopularTimes(day);
			// One slot per hour. Hours with no entry stay at 0, out-of-range hours are logged and
			// skipped, and when an hour appears twice the later entry wins.
			float[] values = new float[24];
			if (popularTimesForDay != null)
			{
				for (PopularTime popularTime : popularTimesForDay)
				{
					if (popularTime.hour < 0 || popularTime.hour >= 24)
					{
						Log.e(getLogTag(), "Popular time is out of range hour:" + popularTime.hour);
					}
					else
					{
						values[popularTime.hour] = popularTime.occupancy;
					}
				}
			}
			super.setGraphData(values, keys, maxValue);
		}
	}
}
