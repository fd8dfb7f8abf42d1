/*
 * Checks car-screen helpers against a faked car host. hostLimits puts a ConstraintManager on the
 * TestCarContext whose host answers a single row limit, and the list helpers and the station list
 * view model are read against it. The distance test stores a last position and builds the view
 * model. It then renders one station's distance through setDistanceSpan under two default locales
 * and reads the unit back from the DistanceSpan.
 */
package com.brivafen.auto.view.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;
import android.os.IBinder;
import android.text.Spanned;
import android.text.SpannableString;

import androidx.car.app.HostDispatcher;
import androidx.car.app.ICarHost;
import androidx.car.app.constraints.ConstraintManager;
import androidx.car.app.constraints.IConstraintHost;
import androidx.car.app.model.Distance;
import androidx.car.app.model.DistanceSpan;
import androidx.car.app.testing.TestCarContext;

import com.brivafen.auto.viewmodel.CPAutoStationListViewModel;
import com.cp.AppTestRunner;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.prefs.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith( AppTestRunner.class )
public class ViewUtilsTest
{
	/** Lists take the host's row limit, but never more than twelve rows. */
	@Test
	public void listLimitsFollowTheHostUpToTwelve()
	{
		final TestCarContext car = TestCarContext.createCarContext( RuntimeEnvironment.getApplication() );
		hostLimits( car, 4 );
		// A limit of 4 is below the cap of twelve, so each helper is expected to pass it through
		// unchanged.
		assertEquals( 4, ViewUtils.Companion.getPlacesListMaxRowsCount( car ) );
		assertEquals( 4, ViewUtils.Companion.getListTemplateMaxRowsCount( car ) );
		// The view model is built after hostLimits, on the same car context, and is expected to
		// give the same 4.
		assertEquals( 4, new CPAutoStationListViewModel( car, StationListType.NEARBY_ALL ).getMaxRowsCount() );
		hostLimits( car, 100 );
		// A limit of 100 is above the cap, so both helpers answer 12; the view model is checked
		// only at the low limit.
		assertEquals( 12, ViewUtils.Companion.getPlacesListMaxRowsCount( car ) );
		assertEquals( 12, ViewUtils.Companion.getListTemplateMaxRowsCount( car ) );
	}

	/** A station's distance from the car's last position, in the unit of the locale, on the row's title. */
	@Test
	public void distanceTextIsInTheLocalesUnit()
	{
		final TestCarContext car = TestCarContext.createCarContext( RuntimeEnvironment.getApplication() );
		final Location cityHall = new Location( "gps" );
		cityHall.setLatitude( 37.3377 );
		cityHall.setLongitude( -121.8853 );
		// This position is stored before the model is built and before any distance is read. The
		// station lies 0.0023 degrees of latitude south of it, about 256 m.
		SharedPrefs.putLastKnownLocation( cityHall );
		final Station libraryLot = new Station();
		libraryLot.lat = 37.3354;
		libraryLot.lon = -121.8851;
		final CPAutoStationListViewModel model = new CPAutoStationListViewModel( car, StationListType.NEARBY_ALL );

		// One model gives both answers, so the unit follows the default locale at the time of the
		// call: 256 m reads as 0.16 mi under US and as 0.26 km under GERMANY.
		Locale.setDefault( Locale.US );
		assertEquals( "0.16 mi", distanceText( model.getStationDistanceWithoutUnits( libraryLot ) ) );
		Locale.setDefault( Locale.GERMANY );
		assertEquals( "0.26 km", distanceText( model.getStationDistanceWithoutUnits( libraryLot ) ) );
	}

	private static String distanceText( double distance )
	{
		// The span covers only the last character, the trailing space, which serves as the
		// placeholder the span sits on.
		final SpannableString title = new SpannableString( "L2 •  " );
		ViewUtils.Companion.setDistanceSpan( distance, title, title.length() - 1, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE );
		// Reads back the first DistanceSpan; if setDistanceSpan attached none, the empty array
		// throws here and the test fails.
		final Distance d = title.getSpans( 0, title.length(), DistanceSpan.class )[0].getDistance();
		// Any unit other than miles or kilometres shows as " ?", so a wrong unit fails the string
		// comparison instead of throwing.
		return d.getDisplayDistance() + ( d.getDisplayUnit() == Distance.UNIT_MILES ? " mi" : d.getDisplayUnit() == Distance.UNIT_KILOMETERS ? " km" : " ?" );
	}

	/** The car host's list limits, as its constraint service answers them. */
	private static void hostLimits( TestCarContext car, int limit )
	{
		// Every content type gets the same limit, so the list limit and the places limit are
		// equal.
		final IConstraintHost.Stub constraints = new IConstraintHost.Stub()
		{
			@Override
			public int getContentLimit( int type )
			{
				return limit;
			}

			@Override
			public boolean isAppDrivenRefreshEnabled()
			{
				return false;
			}
		};
		final HostDispatcher dispatcher = new HostDispatcher();
		dispatcher.setCarHost( new ICarHost.Stub()
		{
			@Override
			public void startCarApp( Intent intent )
			{
			}

			@Override
			public IBinder getHost( String type )
			{
				// Whatever host service type is requested, the constraint binder is returned.
				return constraints.asBinder();
			}

			@Override
			public void finish()
			{
			}
		} );
		// Replaces the context's ConstraintManager; calling hostLimits again, as the first test
		// does, swaps in a new one that carries the new limit.
		car.overrideCarService( ConstraintManager.class, ConstraintManager.create( car, dispatcher ) );
	}
}
