/*
 * Opens the station details bottom sheet for a station over a bare host and works its Compose UI
 * by visible text. From Favourites it goes to a name field and Done. It then checks the saved spot
 * twice: in the server's my-spots list, and in the host's BottomSheetViewModel live data. The
 * shows helper runs frames and a text lookup inside each wait.
 */
package com.cp.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.coulombtech.stubserver.ServerStationDetail;
import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.TestBackend;
import com.cp.viewmodels.BottomSheetViewModel;
import com.dradaza.network.data.myspots.MySpot;
import com.lannevel.components.ui.StationDetailsBottomSheetDialog;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith( AppTestRunner.class )
public class AddMySpotBottomSheetDialogTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * Returns false if the text has not appeared when the wait gives up.
	 */
	private static boolean shows( AppCompatActivity host, String text ) throws InterruptedException
	{
		return TestBackend.waitFor( () -> {
			ComposeNodes.frames();
			return ComposeNodes.texts( host ).contains( text );
		} );
	}

	/** From a station's detail, Favourites saves the station under the typed name: the server keeps it and my spots list it. */
	@Test
	public void aStationSavedFromItsDetailReachesTheServerAndMySpots() throws Exception
	{
		final AppCompatActivity host = Robolectric.buildActivity( AppCompatActivity.class ).setup().get();
		// Shown with the tag from the sheet's companion object.
		StationDetailsBottomSheetDialog.newInstance( 1000101 ).show( host.getSupportFragmentManager(), StationDetailsBottomSheetDialog.Companion.getTAG() );
		assertTrue( "no favourites: " + ComposeNodes.texts( host ), shows( host, "Favourites" ) );
		ComposeNodes.click( host, "Favourites" );

		// The Done button appearing marks the spot sheet as open.
		assertTrue( "no spot sheet: " + ComposeNodes.texts( host ), shows( host, "Done" ) );
		ComposeNodes.setText( host, "Name", "Work garage" );
		ComposeNodes.click( host, "Done" );

		final String address = "Entrance on 6th Street, chargers left of the elevators.";
		// Server entries read "name: description". On failure, the message lists them.
		assertTrue( "not saved: " + ServerStationDetail.mySpots( backend.server, "driver" ),
				TestBackend.waitFor( () -> ServerStationDetail.mySpots( backend.server, "driver" ).contains( "Work garage: " + address ) ) );
		// Taken from the host's ViewModelStore, so repeated calls return one instance scoped to
		// that activity.
		final BottomSheetViewModel mySpots = new ViewModelProvider( host ).get( BottomSheetViewModel.class );
		assertTrue( "my spots: " + mySpots.getMySpotsListLiveData().getValue(), TestBackend.waitFor( () -> {
			ComposeNodes.frames();
			final List<MySpot> list = mySpots.getMySpotsListLiveData().getValue();
			return list != null && list.stream().anyMatch( spot -> "Work garage".equals( spot.name ) );
		} ) );
		// The wait above proved that a match exists, so get() finds it.
		final MySpot spot = mySpots.getMySpotsListLiveData().getValue().stream().filter( s -> "Work garage".equals( s.name ) ).findFirst().get();
		assertEquals( address, spot.description );
		// The latitude is compared within 1e-6.
		assertEquals( 37.3377, spot.lat, 1e-6 );
	}
}
