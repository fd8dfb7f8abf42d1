package com.cp.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.coulombtech.R;
import com.coulombtech.stubserver.HelpPushApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.session.Session;
import com.cp.ui.activity.stationDetails.QRScannerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** In a class of its own: the session that it starts would change the map of MapActivityTest's later tests. */
@RunWith( AppTestRunner.class )
public class MapScanToChargeTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** With a station's sheet open, the driver scans to charge and confirms: the session starts at that station on the server. */
	@Test
	public void aQrCodeScannedWhileAStationIsShownStartsASessionThere() throws Exception
	{
		scanAtCityHall( "https://localhost/station/1000101" );

		assertTrue( "no session started", TestBackend.waitFor( () -> HelpPushApi.activeSessionId( backend.server, Session.getActiveUserId() ) != 0 ) );
	}

	/** At City Hall Garage the driver scans Library Lot's code and taps "View scanned station": Library Lot's details show in the sheet on screen, and a start from there is Library Lot's. */
	@Test
	public void viewScannedStationShowsItInTheSheetOnScreen() throws Exception
	{
		final ActivityController<MapActivity> controller = scanAtCityHall( "https://localhost/station/1000102*1" );
		final MapActivity map = controller.get();
		assertTrue( "no offer of the scanned station", TestBackend.waitFor( () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ( (AlertDialog) ShadowDialog.getLatestDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).getText().toString().equals( map.getString( R.string.view_scanned_station ) ) ) );
		( (AlertDialog) ShadowDialog.getLatestDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		// the station's link is SINGLE_TOP: the map on top takes it
		final Intent[] link = new Intent[1];
		assertTrue( "the scanned station was not asked for", TestBackend.waitFor( () -> ( link[0] = Shadows.shadowOf( map ).getNextStartedActivity() ) != null ) );
		controller.newIntent( link[0] );
		// from here frames come only as the clock moves on: the port cards' endless pulse would otherwise keep the main looper busy forever
		ShadowChoreographer.setPaused( true );

		assertTrue( "the scanned station's detail did not show", TestBackend.waitFor( () -> MapActivityTest.settled( map ) != null && MapActivityTest.detailSheetShows( map, "Library Lot North Row" ) ) );
		assertEquals( "1000102", map.getBottomSheet().getStationDetails().deviceId );
		assertEquals( "1000102", map.getSelectedStation().deviceId );
	}

	/** Opens City Hall Garage's sheet, scans the code from its scan-to-charge button and confirms the start there. */
	private static ActivityController<MapActivity> scanAtCityHall( String code ) throws Exception
	{
		MapActivityTest.standAtCityHall();
		Shadows.shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.CAMERA );
		final ActivityController<MapActivity> controller = Robolectric.buildActivity( MapActivity.class ).setup();
		final MapActivity map = controller.get();
		assertTrue( "no pin for City Hall Garage", TestBackend.waitFor( () -> MapActivityTest.settled( map ).contains( "1000101" ) && MapActivityTest.marker( map, "1000101" ) != null ) );
		map.getMapCacheFragment().onMarkerClick( MapActivityTest.marker( map, "1000101" ) );
		assertTrue( "the station's detail did not open", TestBackend.waitFor( () -> MapActivityTest.settled( map ) != null && MapActivityTest.detailSheetShows( map, "City Hall Garage Level 1" ) ) );

		// the sheet's scan-to-charge button, then the scanner's answer
		map.getStationDetailViewModel().initScanQrCharge();
		final Intent[] scan = new Intent[1];
		assertTrue( "the scanner did not open", TestBackend.waitFor( () -> ( scan[0] = Shadows.shadowOf( map ).getNextStartedActivity() ) != null ) );
		assertEquals( QRScannerActivity.class.getName(), scan[0].getComponent().getClassName() );
		Shadows.shadowOf( map ).receiveResult( scan[0], Activity.RESULT_OK, new Intent().putExtra( QRScannerActivity.RESULT_EXTRA_QR_CODE, code ) );
		// "Start charging at City Hall Garage Level 1?": Yes
		assertTrue( "no confirmation", TestBackend.waitFor( () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing() ) );
		( (AlertDialog) ShadowDialog.getLatestDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		return controller;
	}
}
