/*
 * Shows a paged popular-times chart with one page per day of the week. A circle page indicator and
 * a day label follow the chart's page. A page change updates the label and the chart, and a tap on
 * the label opens the day chooser through DayOfWeekClickListener. The label strings and starting
 * page both come from the chart, so the chart has to be bound first.
 */
package com.dradaza.stationdetaillib.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dradaza.core.data.map.StationDetails;
import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.stationdetaillib.R;
import com.dradaza.stationdetaillib.listeners.StationDetailsRegularHolder;
import com.dradaza.stationdetaillib.views.PopularTimesChartView;
import com.rallarix.common.CirclePageIndicator;

public class PopularTimesViewHolder extends RecyclerView.ViewHolder implements StationDetailsRegularHolder
{
	public final TextView dayOfWeekView;
	public final PopularTimesChartView chartView;
	public final CirclePageIndicator pageIndicator;

	public PopularTimesViewHolder( Context context, ViewGroup parent )
	{
		super( LayoutInflater.from( context ).inflate( R.layout.station_popular_times_section, parent, false ) );
		dayOfWeekView = itemView.findViewById( R.id.TextView_dayOfWeek );
		chartView = itemView.findViewById( R.id.PopularTimesChartView );
		pageIndicator = itemView.findViewById( R.id.CirclePageIndicator_dayOfWeek );
	}

	@Override
	public void bind( @NonNull StationDetails stationDetails )
	{
		// This must run before the lines below, because the day strings and the current-day
		// position come from the chart's bound data.
		chartView.bind( stationDetails.popularTimes, stationDetails.hoursOfOperation );

		// In record-mode diff testing the first page is always used, so output does not depend on
		// the real current day.
		int current = SharedPrefs.isRecordModeDiffTesting() ? 0 : chartView.getCurrentDayOfWeekPosition();

		String[] daysOfWeek = chartView.getDaysOfWeekStrings();
		// current has to be a valid index into daysOfWeek; the same array feeds the label here and
		// in onPageSelected.
		dayOfWeekView.setText( daysOfWeek[current] );
		// Each bind makes a new click listener holding this bind's day strings, replacing the one
		// from an earlier bind.
		dayOfWeekView.setOnClickListener( new DayOfWeekClickListener( this, daysOfWeek ) );
		pageIndicator.setViewPager( chartView, current );
		pageIndicator.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
			}

			@Override
			public void onPageSelected( int position ) {
				// position indexes the same daysOfWeek array captured from this bind; for example,
				// page 2 shows daysOfWeek[2] and sets the chart to item 2.
				dayOfWeekView.setText( daysOfWeek[position] );
				chartView.setCurrentItem( position );
			}

			@Override
			public void onPageScrollStateChanged( int state ) {
			}
		} );
	}
}
