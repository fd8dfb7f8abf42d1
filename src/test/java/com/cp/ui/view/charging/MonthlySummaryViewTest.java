package com.cp.ui.view.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.charging.ChargingListActivity;
import com.cp.ui.activity.charging.StationSessionRequestHandlerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith( AppTestRunner.class )
public class MonthlySummaryViewTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** The charging activity's monthly summary totals this month's finished 10-hour session at 6.6 kW and $0.30/kWh. */
	@Test
	public void monthlySummaryTotalsTheSession() throws Exception
	{
		StationSessionRequestHandlerTest.finishedSession( backend, 600 );

		final ChargingListActivity activity = Robolectric.buildActivity( ChargingListActivity.class ).setup().get();
		// the fragment lays its summary out once the activity's content is in place
		assertTrue( "no summary", TestBackend.waitFor( () -> {
			final MonthlySummaryView shown = activity.findViewById( R.id.MonthlySummaryView );
			return shown != null && shown.pieChartLayout.getVisibility() == View.VISIBLE
					&& !shown.publicValue.getText().toString().startsWith( "Text" );
		} ) );
		final MonthlySummaryView summary = activity.findViewById( R.id.MonthlySummaryView );
		assertEquals( "$20.00", summary.publicValue.getText().toString() );
		assertEquals( "$0.00", summary.homeValue.getText().toString() );

		// the driver switches the summary to energy
		summary.energyRadio.performClick();
		assertTrue( "energy not shown", TestBackend.waitFor( () -> "66".equals( summary.publicValue.getText().toString() ) ) );
	}
}
