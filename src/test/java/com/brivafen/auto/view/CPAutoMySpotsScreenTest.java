package com.brivafen.auto.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.car.app.ScreenManager;
import androidx.car.app.model.Item;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.Row;

import com.brivafen.R;
import com.brivafen.auto.CarHost;
import com.cp.AppTestRunner;
import com.cp.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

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
		backend.signIn();
		final CarHost host = CarHost.start( new Intent() );
		// the app opens on Nearby over the menu; the driver goes back to the menu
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
		final List<String> rows = new ArrayList<>();
		for( Item item : ( (PlaceListMapTemplate) host.top().onGetTemplate() ).getItemList().getItems() )
		{
			rows.add( ( (Row) item ).getTitle() + " = " + ( (Row) item ).getTexts().get( 0 ) );
		}
		assertEquals( Arrays.asList( "Home = 1450 Lincoln Ave, San Jose, CA", "Work = 200 E Santa Clara St, San Jose, CA" ), rows );
	}
}
