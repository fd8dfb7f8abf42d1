package com.brivafen.auto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;

import androidx.car.app.ScreenManager;
import androidx.car.app.model.CarLocation;
import androidx.car.app.model.Item;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.Row;

import com.brivafen.R;
import com.brivafen.auto.CarHost;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.dradaza.core.util.LocationBroadCaster;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith( AppTestRunner.class )
public class CPAutoMySpotsScreenTest
{
	private TestBackend backend;

	@Before
	public void setUp() throws Exception
	{
		backend = CarHost.startBackend();
	}

	/** From the menu, My spots lists the places the signed-in driver saved on the backend, in their order. */
	@Test
	public void mySpotsListsTheDriversSavedPlaces() throws Exception
	{
		final CarHost host = openMySpots();
		final List<String> rows = new ArrayList<>();
		for( Item item : ( (PlaceListMapTemplate) host.top().onGetTemplate() ).getItemList().getItems() )
		{
			rows.add( ( (Row) item ).getTitle() + " = " + ( (Row) item ).getTexts().get( 0 ) );
		}
		assertEquals( Arrays.asList( "Home = 1450 Lincoln Ave, San Jose, CA", "Work = 200 E Santa Clara St, San Jose, CA" ), rows );
	}

	/**
	 * Picking a spot lists the stations around it; a later fix of the car's own position (far from the spot) leaves
	 * that list as it is.
	 */
	@Test
	public void stationsAroundASpotStayWhenTheCarsPositionChanges() throws Exception
	{
		final CarHost host = openMySpots();
		// Work, at city hall
		CarHost.click( ( (Row) ( (PlaceListMapTemplate) host.top().onGetTemplate() ).getItemList().getItems().get( 1 ) ).getOnClickDelegate() );
		assertTrue( "the spot's stations were not listed", host.waitFor( () -> host.top() instanceof CPAutoStationListScreen
			&& !places( host ).isEmpty() ) );
		final List<String> aroundWork = places( host );

		// the car's position fix, as the location worker broadcasts it: in Los Angeles, with no station around
		final Location here = new Location( "gps" );
		here.setLatitude( 34.0522 );
		here.setLongitude( -118.2437 );
		LocationBroadCaster.getInstance().broadCast( here );
		TestBackend.waitWhileTimePasses( Duration.ofMillis( 200 ), () -> !aroundWork.equals( places( host ) ) );
		assertEquals( "the stations around Work were replaced", aroundWork, places( host ) );
	}

	/** The app opens on Nearby over the menu; the driver goes back to the menu and opens My spots: the host once it lists. */
	private CarHost openMySpots() throws Exception
	{
		backend.signIn();
		final CarHost host = CarHost.start( new Intent() );
		assertTrue( "Nearby did not open", host.waitFor( () -> host.top() instanceof CPAutoStationListScreen ) );
		host.car.getCarService( ScreenManager.class ).pop();
		assertTrue( "the menu is not shown", host.waitFor( () -> host.top() instanceof CPAutoLandingMapScreen ) );
		Row mySpots = null;
		for( Item item : ( (PlaceListMapTemplate) host.top().onGetTemplate() ).getItemList().getItems() )
		{
			if( host.car.getString( R.string.my_spots ).equals( ( (Row) item ).getTitle().toString() ) )
			{
				mySpots = (Row) item;
			}
		}
		CarHost.click( mySpots.getOnClickDelegate() );

		assertTrue( "My spots did not list", host.waitFor( () -> host.top() instanceof CPAutoMySpotsScreen
			&& ( (PlaceListMapTemplate) host.top().onGetTemplate() ).getItemList() != null ) );
		return host;
	}

	/** The places of the stations that the top screen lists (none while it loads). */
	private static List<String> places( CarHost host )
	{
		final List<String> places = new ArrayList<>();
		final ItemList list = ( (PlaceListMapTemplate) host.top().onGetTemplate() ).getItemList();
		if( list != null )
		{
			for( Item item : list.getItems() )
			{
				final CarLocation at = ( (Row) item ).getMetadata().getPlace().getLocation();
				places.add( at.getLatitude() + "," + at.getLongitude() );
			}
		}
		return places;
	}
}
