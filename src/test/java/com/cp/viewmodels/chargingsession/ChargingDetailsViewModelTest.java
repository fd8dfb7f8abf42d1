/*
 * Starts a charge on the stub server and checks that ChargingDetailsViewModel reports it. The
 * server session is advanced in two steps, and a fresh model is fetched after each step. fetch()
 * starts the load and blocks until the item list is filled, so each check reads a settled list.
 * Items are read by position: index 0 is the header with the energy, 4 is the line graph and 5 is
 * the current power.
 */
package com.cp.viewmodels.chargingsession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.coulombtech.stubserver.ServerSessions;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.charging.StationSessionRequestHandlerTest;
import com.dradaza.cpuicomponents.molecule.chargingsession.ChargingDetailsHeaderViewData;
import com.dradaza.cpuicomponents.molecule.chargingsession.CurrentPowerViewData;
import com.dradaza.cpuicomponents.molecule.graphs.LineGraphViewData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith( AppTestRunner.class )
public class ChargingDetailsViewModelTest
{
	private static final long DRIVER = 5001;
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	private static ChargingDetailsViewModel fetch( long sessionId ) throws Exception
	{
		final ChargingDetailsViewModel model = new ChargingDetailsViewModel();
		model.fetchChargingSessionDetails( sessionId );
		// More than five items are required because the test reads index 5; a shorter list fails
		// with a clear message instead of going out of range.
		assertTrue( "no details came", TestBackend.waitFor( () -> model.getItemViewsList().size() > 5 ) );
		return model;
	}

	/** The details of a running session (6.6 kW port) follow the server: energy, current power and graph grow as it charges. */
	@Test
	public void detailsFollowTheSessionOnTheServer() throws Exception
	{
		assertEquals( Boolean.TRUE, StationSessionRequestHandlerTest.startCharging( "1000101" ) );
		final long sessionId = ServerSessions.latestId( backend.server, DRIVER );

		// Thirty minutes at the 6.6 kW port gives 6.6 × 0.5 = 3.3, so the header's energy ends in
		// 3.30.
		ServerSessions.chargeFor( backend.server, sessionId, 30 );
		ChargingDetailsViewModel model = fetch( sessionId );
		assertTrue( ( (ChargingDetailsHeaderViewData) model.getItemViewsList().get( 0 ) ).getSocDistanceOrEnergy().endsWith( " 3.30" ) );
		assertTrue( ( (CurrentPowerViewData) model.getItemViewsList().get( 5 ) ).getCurrentPower().endsWith( " 6.6" ) );
		// a sample a minute, and one at the latest reading
		final int points = ( (LineGraphViewData) model.getItemViewsList().get( 4 ) ).getGraphState().getActualDataPointsListSize();
		assertTrue( points >= 31 );

		// Another thirty minutes brings the total to one hour, which is 6.60 in the header.
		ServerSessions.chargeFor( backend.server, sessionId, 30 );
		model = fetch( sessionId );
		assertTrue( ( (ChargingDetailsHeaderViewData) model.getItemViewsList().get( 0 ) ).getSocDistanceOrEnergy().endsWith( " 6.60" ) );
		// One sample is added per minute, so the extra thirty minutes add exactly 30 points to the
		// count from the first fetch.
		assertEquals( points + 30, ( (LineGraphViewData) model.getItemViewsList().get( 4 ) ).getGraphState().getActualDataPointsListSize() );
	}
}
