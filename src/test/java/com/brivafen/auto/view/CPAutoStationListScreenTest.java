package com.brivafen.auto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.car.app.model.CarLocation;
import androidx.car.app.model.Item;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.Row;

import com.brivafen.auto.CarHost;
import com.cp.AppTestRunner;
import com.cp.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith( AppTestRunner.class )
public class CPAutoStationListScreenTest
{
	private TestBackend backend;

	@Before
	public void setUp() throws Exception
	{
		backend = CarHost.startBackend();
	}

	/** Opening the app shows Nearby: the car's position fix reaches it, and it lists the backend's stations around it. */
	@Test
	public void nearbyListsTheBackendsStationsAroundThePosition() throws Exception
	{
		CarHost.phoneAppOpenedOnce();
		// the position fix: at the library lot
		final CarHost host = CarHost.openNearbyAt( 37.3354, -121.8851 );
		final CPAutoStationListScreen screen = (CPAutoStationListScreen) host.top();

		assertTrue( "no stations were listed", host.waitFor( () -> rows( screen ).size() > 0 ) );
		// the seeded stations within the mile around the position, nearest first: the library lot, city hall, the
		// convention center (the DC station across the freeway is outside)
		// the library lot keeps its seeded hours: 7:00-22:00 on weekdays, 9:00-18:00 at weekends (San Jose time)
		final java.time.ZonedDateTime now = java.time.ZonedDateTime.now( java.time.ZoneId.of( "America/Los_Angeles" ) );
		final boolean weekend = now.getDayOfWeek().getValue() >= 6;
		final int hour = now.getHour();
		final boolean libraryOpen = weekend ? hour >= 9 && hour < 18 : hour >= 7 && hour < 22;
		assertEquals( List.of( "37.3354,-121.8851 L2 " + ( libraryOpen ? "Available" : "Closed" ), "37.3377,-121.8853 L2 Available",
			"37.3296,-121.8888 L2 Available" ), rows( screen ) );
	}

	/** Where no station is within the mile (the hills east of the city), Nearby says so instead of loading on. */
	@Test
	public void nearbyWithoutStationsSaysSo() throws Exception
	{
		CarHost.phoneAppOpenedOnce();
		final CarHost host = CarHost.openNearbyAt( 37.40, -121.75 );
		final CPAutoStationListScreen screen = (CPAutoStationListScreen) host.top();
		assertTrue( "Nearby kept loading", host.waitFor( () -> ( (PlaceListMapTemplate) screen.onGetTemplate() ).getItemList() != null ) );
		assertEquals( "There are no matching stations", String.valueOf( ( (PlaceListMapTemplate) screen.onGetTemplate() ).getItemList().getNoItemsMessage() ) );
	}

	private static List<String> rows( CPAutoStationListScreen screen )
	{
		final List<String> rows = new ArrayList<>();
		final ItemList list = ( (PlaceListMapTemplate) screen.onGetTemplate() ).getItemList();
		if( list != null )
		{
			for( Item item : list.getItems() )
			{
				final Row row = (Row) item;
				final CarLocation at = row.getMetadata().getPlace().getLocation();
				rows.add( at.getLatitude() + "," + at.getLongitude() + " " + row.getTitle().toString().replace( " •", "" ).trim()
					+ " " + row.getTexts().get( 0 ).toString().split( " • " )[0] );
			}
		}
		return rows;
	}
}
