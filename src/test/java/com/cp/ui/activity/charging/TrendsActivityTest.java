/*
 * Checks that the energy of a finished charging session reaches the current month's bar in the
 * energy trends chart. The session comes from StationSessionRequestHandlerTest.finishedSession.
 * The trends screen is opened in ENERGY mode, and once its RecyclerView has bars the test lays the
 * list out by hand and reads the last two bars. The last position is treated as this month and the
 * one before it as the previous month.
 */
package com.cp.ui.activity.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.view.charging.trendschart.TrendsChart;
import com.dradaza.core.data.charging.TrendMode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith( AppTestRunner.class )
public class TrendsActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** A finished one-hour session at a 6.6 kW port shows in this month's bar of the trends: 7 kWh (whole kWh). */
	@Test
	public void finishedSessionShowsInThisMonthsTrend() throws Exception
	{
		// 60 minutes at 6.6 kW is 6.6 kWh, which the chart shows in whole kWh, hence the "7"
		// checked below.
		StationSessionRequestHandlerTest.finishedSession( backend, 60 );

		final TrendsActivity activity = Robolectric.buildActivity( TrendsActivity.class,
				TrendsActivity.createIntent( RuntimeEnvironment.getApplication(), TrendMode.ENERGY ) ).setup().get();
		assertTrue( "no trends", TestBackend.waitFor( () -> {
			final TrendsChart chart = activity.findViewById( R.id.TrendsChart );
			return chart != null && chart.recyclerView.getAdapter() != null && chart.recyclerView.getAdapter().getItemCount() > 0;
		} ) );
		final RecyclerView bars = ( (TrendsChart) activity.findViewById( R.id.TrendsChart ) ).recyclerView;
		final int months = bars.getAdapter().getItemCount();
		// The list gets 1080 pixels of width per bar (12960 for 12 bars) and 600 pixels of height,
		// so the bars get real sizes.
		bars.measure( View.MeasureSpec.makeMeasureSpec( 1080 * months, View.MeasureSpec.EXACTLY ), View.MeasureSpec.makeMeasureSpec( 600, View.MeasureSpec.EXACTLY ) );
		bars.layout( 0, 0, 1080 * months, 600 );
		// Scrolling to the last bar and laying out again binds the last two view holders; a holder
		// that is off screen would come back null.
		bars.scrollToPosition( months - 1 );
		bars.layout( 0, 0, 1080 * months, 600 );

		final RecyclerView.ViewHolder latest = bars.findViewHolderForAdapterPosition( months - 1 );
		assertEquals( "7", ( (TextView) latest.itemView.findViewById( R.id.TextView_total ) ).getText().toString() );
		final View bar = latest.itemView.findViewById( R.id.RelativeLayout_bar );
		// A height above zero and a colour background show that the bar is drawn.
		assertTrue( "this month's bar has no height or colour", bar.getHeight() > 0 && bar.getBackground() instanceof ColorDrawable );
		final RecyclerView.ViewHolder before = bars.findViewHolderForAdapterPosition( months - 2 );
		// The month before has no charge, so its total reads 0; this check needs at least two
		// bars.
		assertEquals( "0", ( (TextView) before.itemView.findViewById( R.id.TextView_total ) ).getText().toString() );
	}
}
