/*
 * Checks which map request MapRequestHandler keeps as its current one by reading getRequest()
 * after each requestData call. The first move with bounds becomes current. A second plain move
 * under unchanged filter prefs leaves it in place. Once a filter pref is flipped, a new move
 * replaces it. A fixed-zoom request with null bounds leaves the current request unchanged.
 */
package com.dradaza.network.mapcache;

import static org.junit.Assert.assertSame;

import com.cp.AppTestRunner;
import com.dradaza.core.data.Dimens;
import com.dradaza.network.data.filters.FiltersSharedPrefs;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith( AppTestRunner.class )
public class MapRequestHandlerTest
{
	/**
	 * One screen size for every request, so only bounds, filter prefs and request type differ
	 * between them.
	 */
	private static final Dimens SCREEN = new Dimens( 1080, 1920 );

	/**
	 * While a plain map move is pending, another plain move with the same filters is not sent; a
	 * filter change is; a fixed-zoom request without bounds is never sent.
	 */
	@Test
	public void pendingMoveIsReplacedOnlyByAFilterChange()
	{
		final MapRequestHandler handler = new MapRequestHandler();
		final MapRequest first = new MapRequest( null, bounds( 37.33 ), SCREEN, false, false, false );
		handler.requestData( first, null );
		assertSame( first, handler.getRequest() );

		handler.requestData( new MapRequest( null, bounds( 37.40 ), SCREEN, false, false, false ), null );
		assertSame( "a second move with the same filters was sent", first, handler.getRequest() );

		// The pref is written before the next request is built, so the filter change is the only
		// thing that sets this request apart from the ignored second move.
		FiltersSharedPrefs.putFilterDCFastChargingSpeed( true );
		final MapRequest filtered = new MapRequest( null, bounds( 37.40 ), SCREEN, false, false, false );
		handler.requestData( filtered, null );
		assertSame( filtered, handler.getRequest() );

		handler.requestData( new MapRequest( null, null, SCREEN, false, false, false, MapRequest.MapRequestType.FIXED_ZOOM, 20 ), null );
		assertSame( "a request without bounds was sent", filtered, handler.getRequest() );
	}

	/**
	 * Builds a box 0.02 degrees of latitude tall and 0.03 wide. For example, 37.33 spans 37.33 to
	 * 37.35, and 37.40 spans 37.40 to 37.42.
	 */
	private static LatLngBounds bounds( double southLat )
	{
		return new LatLngBounds( new LatLng( southLat, -121.90 ), new LatLng( southLat + 0.02, -121.87 ) );
	}
}
