package com.cp.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.lifecycle.ViewModelProvider;

import com.coulombtech.stubserver.ServerSessions;
import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.DeviceFusedLocation;
import com.cp.TestBackend;
import com.cp.session.prefs.SharedPrefs;
import com.cp.ui.activity.charging.StationSessionRequestHandlerTest;
import com.cp.ui.activity.account.payments.PaymentsActivity;
import com.cp.ui.activity.homecharger.settings.SettingsActivity;
import com.cp.ui.activity.homecharger.status.HomeChargerActivity;
import com.cp.ui.activity.launcher.DeepLinkLauncherActivity;
import com.cp.ui.activity.stationDetails.AddTipActivity;
import com.cp.viewmodels.BottomSheetViewModel;
import com.dradaza.core.InAppAlertData;
import com.dradaza.core.data.map.Station;
import com.dradaza.core.data.waitlist.State;
import com.dradaza.network.data.config.CpNetworkEndPoints;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lannevel.components.viewModel.StationDetailViewModel;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kotlin.jvm.functions.Function1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith( AppTestRunner.class )
@Config( shadows = MapActivityTest.PlacesEndPoint.class, instrumentedPackages = "com.dradaza.network.data.config" )
public class MapActivityTest
{
	/**
	 * The place search has a fixed outside address and no endpoint setting: for these tests it is
	 * the stand-in server's place search (stubs/server PlacesApi).
	 */
	@Implements( CpNetworkEndPoints.class )
	public static class PlacesEndPoint
	{
		@Implementation
		protected static String getGooglePlacesApi()
		{
			return backend.server.placesUrl();
		}
	}

	/** One backend and one sign-in for the class: its tests share the app's statics, the session among them. */
	private static TestBackend backend;

	@Before
	public void startBackendAndSignIn() throws Exception
	{
		if( backend == null )
		{
			backend = TestBackend.start();
			backend.signIn();
		}
		else
		{
			// each test starts with fresh preferences: point the app at the same backend again
			CpNetworkEndPoints.setDiscoveryEndPoint( backend.server.baseUrl() );
			CPNetworkSharedPrefs.resetResponseTTL();
		}
	}

	/**
	 * Compose's main dispatcher is one per JVM: a dispatch still queued when Robolectric empties the
	 * main looper after a test is never run, and no composition recomposes in the later tests.
	 */
	@After
	public void letPendingFramesRun()
	{
		Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 500 ) );
	}

	/** A signed-in driver starting the app lands on the map, and the map screen starts. */
	@Test
	public void signedInDriverLandsOnTheMap() throws Exception
	{
		final Intent next = backend.launchApp();
		assertEquals( MapActivity.class.getName(), next.getComponent().getClassName() );

		final MapActivity map = Robolectric.buildActivity( MapActivity.class, next ).setup().get();
		assertNotNull( "the map tab is not joined to the map screen", map.getMapCacheFragment() );

		// at a phone's size the map's view is as wide as the screen and reaches down to the tabs at its foot
		final View screen = map.getWindow().getDecorView();
		screen.measure( View.MeasureSpec.makeMeasureSpec( 1080, View.MeasureSpec.EXACTLY ), View.MeasureSpec.makeMeasureSpec( 1920, View.MeasureSpec.EXACTLY ) );
		screen.layout( 0, 0, 1080, 1920 );
		final View mapView = map.getMapCacheFragment().getView();
		final View tabs = map.findViewById( R.id.nav_view );
		final int[] mapAt = new int[2];
		final int[] tabsAt = new int[2];
		mapView.getLocationInWindow( mapAt );
		tabs.getLocationInWindow( tabsAt );
		assertEquals( 1080, mapView.getWidth() );
		assertTrue( "the map's view ends at " + ( mapAt[1] + mapView.getHeight() ) + ", above the tabs at " + tabsAt[1], mapView.getHeight() > 0 && mapAt[1] + mapView.getHeight() >= tabsAt[1] );
		assertEquals( 1920, tabsAt[1] + tabs.getHeight() );
	}

	/** From the driver's last known position, the stations around it come from the server into the map cache and the list sheet. */
	@Test
	public void stationsNearThePositionReachTheMapAndTheListSheet() throws Exception
	{
		standAtCityHall();

		final MapActivity map = Robolectric.buildActivity( MapActivity.class ).setup().get();
		final BottomSheetViewModel sheet = new ViewModelProvider( map ).get( BottomSheetViewModel.class );
		// the first view around the position is a box from MapUtil.computeBounds: it holds the two
		// seeded stations within 300 m, not the two 800-900 m away
		final Set<String> near = Set.of( "1000101", "1000102" );
		// the map settles after its camera moves (delayed steps): let time pass while waiting
		TestBackend.waitFor( () -> settled( map ).equals( near ) && map.getMapCacheFragment().stationMarkers.size() == near.size() );
		assertEquals( near, ids( map.getMapCacheAdapter().getStations() ) );
		assertEquals( near, ids( sheet.getStations().getValue() ) );
		assertEquals( near.size(), map.getMapCacheFragment().stationMarkers.size() );
	}

	/** A quick filter chip (DC fast) reloads the map with the saved filter: only the DC station stays. */
	@Test
	public void quickFilterChangesWhichStationsShow() throws Exception
	{
		standAtCityHall();

		final MapActivity map = Robolectric.buildActivity( MapActivity.class ).setup().get();
		final BottomSheetViewModel sheet = new ViewModelProvider( map ).get( BottomSheetViewModel.class );
		assertTrue( "no stations reached the map", TestBackend.waitFor( () -> ids( map.getMapCacheAdapter().getStations() ).size() > 1 ) );

		// the chip row toggles its entry (DC fast is the third) and hands the whole state over
		final androidx.compose.runtime.snapshots.SnapshotStateMap<Integer, Boolean> chips = sheet.getFiltersSelectedState();
		chips.put( 3, true );
		sheet.filtersSelectionChanged( chips );

		TestBackend.waitFor( () -> ids( map.getMapCacheAdapter().getStations() ).equals( Set.of( "1000103" ) ) );
		assertEquals( Set.of( "1000103" ), ids( map.getMapCacheAdapter().getStations() ) );
		assertEquals( Set.of( "1000103" ), ids( sheet.getStations().getValue() ) );
		// the saved filter would outlive this test in the app's statics
		chips.put( 3, false );
		sheet.filtersSelectionChanged( chips );
	}

	/** The bottom tabs switch the map screen's nav host between the map, the charging activity and the account. */
	@Test
	public void bottomTabsSwitchBetweenMapChargingAndAccount() throws Exception
	{
		final MapActivity map = Robolectric.buildActivity( MapActivity.class ).setup().get();
		final com.google.android.material.bottomnavigation.BottomNavigationView tabs = map.findViewById( com.coulombtech.R.id.nav_view );
		final androidx.navigation.fragment.NavHostFragment host = (androidx.navigation.fragment.NavHostFragment) map.getSupportFragmentManager()
				.findFragmentById( com.coulombtech.R.id.nav_host_fragment );

		tabs.setSelectedItemId( com.coulombtech.R.id.clist_dest );
		TestBackend.waitFor( () -> shown( host ) instanceof com.cp.ui.fragment.charging.ChargingListFragment );
		assertEquals( com.cp.ui.fragment.charging.ChargingListFragment.class, shown( host ).getClass() );

		tabs.setSelectedItemId( com.coulombtech.R.id.settings_dest );
		TestBackend.waitFor( () -> shown( host ) instanceof com.cp.ui.fragment.account.AccountsFragment );
		assertEquals( com.cp.ui.fragment.account.AccountsFragment.class, shown( host ).getClass() );

		tabs.setSelectedItemId( com.coulombtech.R.id.fragment_supportMapFragment );
		TestBackend.waitFor( () -> shown( host ) instanceof MapCacheFragment );
		assertEquals( MapCacheFragment.class, shown( host ).getClass() );
	}

	/**
	 * The list sheet's search bar opens the place search; the place the user picks there comes back
	 * to the map, whose camera moves to it and whose stations are then the ones around it.
	 */
	@Test
	public void placeSearchMovesTheMap() throws Exception
	{
		standAtCityHall();

		final MapActivity map = Robolectric.buildActivity( MapActivity.class ).setup().get();
		final BottomSheetViewModel sheet = new ViewModelProvider( map ).get( BottomSheetViewModel.class );
		assertTrue( "no stations reached the map", TestBackend.waitFor( () -> !ids( map.getMapCacheAdapter().getStations() ).isEmpty() ) );

		sheet.onSearchBarClicked();
		final Intent started = Shadows.shadowOf( map ).getNextStartedActivity();
		assertEquals( com.cp.ui.activity.search.LocationSearchActivity.class.getName(), started.getComponent().getClassName() );

		// the user types the place's name and taps the row it is predicted in, as the search screen hands them over
		final com.cp.ui.activity.search.LocationSearchActivity search = Robolectric.buildActivity( com.cp.ui.activity.search.LocationSearchActivity.class, started ).setup().get();
		final com.cp.viewmodels.LocationSearchViewModel places = new ViewModelProvider( search ).get( com.cp.viewmodels.LocationSearchViewModel.class );
		places.getSearchAutoCompletion( "rose garden" );
		assertTrue( "no place was predicted", TestBackend.waitFor( () -> places.getSearchedAddressListLiveData().getValue() != null
				&& !places.getSearchedAddressListLiveData().getValue().isEmpty() ) );
		final com.dradaza.cpuicomponents.molecule.search.CPSearchListItemData row = places.getSearchedAddressListLiveData().getValue().get( 0 );
		assertEquals( "place-rose-garden", row.getPlaceId() );
		places.fetchGooglePlaceDetail( row, "rose garden" );
		assertTrue( "the search screen did not close", TestBackend.waitFor( search::isFinishing ) );

		Shadows.shadowOf( map ).receiveResult( started, Shadows.shadowOf( search ).getResultCode(), Shadows.shadowOf( search ).getResultIntent() );

		// the server's box around the place holds its nearest stations (Market Street, Convention Center), not City Hall's
		final Set<String> aroundThePlace = Set.of( "1000103", "1000104" );
		TestBackend.waitFor( () -> settled( map ).equals( aroundThePlace ) );
		final com.google.android.gms.maps.model.LatLng camera = map.getMapCacheFragment().map.getCameraPosition().target;
		assertEquals( 37.3318, camera.latitude, 1e-4 );
		assertEquals( -121.9286, camera.longitude, 1e-4 );
		assertEquals( aroundThePlace, ids( map.getMapCacheAdapter().getStations() ) );
		assertEquals( "Naglee Ave & Dana Ave, San Jose, CA", sheet.getSearchTextLiveData().getValue() );
	}

	/** Tapping a station's pin, as Google Maps reports it, opens the station's detail sheet with the server's details. */
	@Test
	public void tappingAStationMarkerOpensItsDetail() throws Exception
	{
		standAtCityHall();

		final MapActivity map = Robolectric.buildActivity( MapActivity.class ).setup().get();
		assertTrue( "no pin for City Hall Garage", TestBackend.waitFor( () -> settled( map ).contains( "1000101" ) && marker( map, "1000101" ) != null ) );

		assertFalse( "the detail sheet is open before the tap", detailSheetShows( map, "City Hall Garage Level 1" ) );
		map.getMapCacheFragment().onMarkerClick( marker( map, "1000101" ) );

		final StationDetailViewModel detail = map.getStationDetailViewModel();
		assertTrue( "the station's detail did not open", TestBackend.waitFor( () -> {
			settled( map );
			return detail.getStationDetailLiveData().getValue() != null && detailSheetShows( map, "City Hall Garage Level 1" );
		} ) );
		assertEquals( "1000101", detail.getStationDetailLiveData().getValue().deviceId );
	}

	/** A station link, routed by the deep-link launcher as the link's VIEW intent starts it, opens the map on that station's detail. */
	@Test
	public void stationDeepLinkOpensItsDetail() throws Exception
	{
		final Intent link = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://localhost/station/1000101" ) )
				.addCategory( Intent.CATEGORY_BROWSABLE );
		final Intent next = TestBackend.routedFrom( Robolectric.buildActivity( DeepLinkLauncherActivity.class, link ).setup().get() );
		assertEquals( MapActivity.class.getName(), next.getComponent().getClassName() );

		final MapActivity map = Robolectric.buildActivity( MapActivity.class, next ).setup().get();
		final StationDetailViewModel detail = map.getStationDetailViewModel();
		assertTrue( "the station's detail did not open", TestBackend.waitFor( () -> {
			settled( map );
			return detail.getStationDetailLiveData().getValue() != null && detailSheetShows( map, "City Hall Garage Level 1" );
		} ) );
		assertEquals( "1000101", detail.getStationDetailLiveData().getValue().deviceId );
	}

	/**
	 * A station's QR landing link, routed by the deep-link launcher, opens the map with the how-to-charge alert that the
	 * configuration holds (the one for a phone without tap to charge: Robolectric's has no card emulation).
	 */
	@Test
	public void qrLandingLinkShowsHowToCharge() throws Exception
	{
		final Intent link = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://localhost/get-chargepoint-cpf" ) )
				.addCategory( Intent.CATEGORY_BROWSABLE );
		final Intent next = TestBackend.routedFrom( Robolectric.buildActivity( DeepLinkLauncherActivity.class, link ).setup().get() );
		assertEquals( MapActivity.class.getName(), next.getComponent().getClassName() );

		final MapActivity map = Robolectric.buildActivity( MapActivity.class, next ).setup().get();
		final androidx.fragment.app.FragmentManager fragments = map.getSupportFragmentManager();
		assertTrue( "the how-to-charge alert did not show", TestBackend.waitFor( () -> {
			final androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) fragments.findFragmentByTag( "OutageEventAlertBottomSheetDialog" );
			return sheet != null && sheet.getDialog() != null && sheet.getDialog().isShowing() && ComposeNodes.texts( sheet.requireView() ).contains( "How to charge" );
		} ) );
		final InAppAlertData shown = Parcels.unwrap( fragments.findFragmentByTag( "OutageEventAlertBottomSheetDialog" ).requireArguments().getParcelable( "IN_APP_ALERT_EXTRAS" ) );
		assertEquals( "Find the station", shown.getBottomSheetSteps().get( 0 ).getStepTitle() );
	}

	/** With the driver's session running, the map's charging button opens the charging status sheet, which shows it charging. */
	@Test
	public void chargingButtonOpensTheChargingStatusSheet() throws Exception
	{
		assertEquals( Boolean.TRUE, StationSessionRequestHandlerTest.startCharging( "1000104" ) );
		final long sessionId = ServerSessions.latestId( backend.server, 5001 );
		try
		{
			final MapActivity map = Robolectric.buildActivity( MapActivity.class, backend.launchApp() ).setup().get();
			final View fab = map.findViewById( com.coulombtech.R.id.fab_compose_view );
			// the user status that tells the map of the session is polled after a delay
			assertTrue( "no charging button", TestBackend.waitFor( () -> settled( map ) != null && ComposeNodes.texts( fab ).contains( "Charging" ) ) );
			ComposeNodes.click( map, "Charging" );
			assertTrue( "the charging status sheet shows nothing", TestBackend.waitFor( () -> {
				final androidx.fragment.app.Fragment sheet = map.getSupportFragmentManager().findFragmentByTag( "ChargingDetailsBottomSheetDialog" );
				return sheet != null && sheet.getView() != null && ComposeNodes.texts( sheet.getView() ).contains( "Charging" );
			} ) );
		}
		finally
		{
			ServerSessions.end( backend.server, sessionId );
		}
	}

	/** The relaunches of the running map that pushes, the car and the widget send open the screen that each names. */
	@Test
	public void relaunchesOpenTheScreensTheyName() throws Exception
	{
		final Context app = RuntimeEnvironment.getApplication();
		final ActivityController<MapActivity> controller = Robolectric.buildActivity( MapActivity.class ).setup();
		final MapActivity map = controller.get();
		assertTrue( "the map did not start", TestBackend.waitFor( () -> map.getMapCacheFragment() != null && map.getMapCacheFragment().hasMap() ) );
		final Map<Intent, Class<?>> screens = new LinkedHashMap<>();
		screens.put( MapActivityStatics.buildMapRelaunchIntentToShowHomeChargerSettings( app, "0024B1000001", "2000001" ), SettingsActivity.class );
		screens.put( MapActivityStatics.buildMapRelaunchIntentToShowPaymentType( app ), PaymentsActivity.class );
		screens.put( MapActivityStatics.buildMapRelaunchIntentToShowReimbursement( app ), HomeChargerActivity.class );
		for( Map.Entry<Intent, Class<?>> screen : screens.entrySet() )
		{
			while( Shadows.shadowOf( map ).getNextStartedActivity() != null );
			controller.newIntent( screen.getKey() );
			final Intent started = Shadows.shadowOf( map ).getNextStartedActivity();
			assertEquals( screen.getValue().getName(), started == null ? null : started.getComponent().getClassName() );
		}
		controller.newIntent( MapActivityStatics.buildMapRelaunchIntentToShowAutochargeEnrollment( app ) );
		// the widget's waitlist launch, as LauncherActivity.openWaitlist passes it on
		controller.newIntent( new Intent( app, MapActivity.class ).putExtra( "EXTRAS_WAITLIST_CURRENT_STATE", State.WAITING ) );
		settled( map );
		assertNotNull( "no autocharge sheet", map.getSupportFragmentManager().findFragmentByTag( "AutoChargeBottomSheetDialog" ) );
		assertNotNull( "no waitlist sheet", map.getSupportFragmentManager().findFragmentByTag( "WaitlistBottomSheetDialog" ) );
	}

	/** A tip added from the station's sheet (its Tips tab, Add a tip) shows in the sheet when the driver comes back to the map. */
	@Test
	public void aTipAddedFromTheSheetShowsInIt() throws Exception
	{
		standAtCityHall();
		// frames come at a device's pace, not back to back (the scrolled sheet asks for one frame after another)
		ShadowChoreographer.setPaused( true );
		ShadowChoreographer.setFrameDelay( Duration.ofMillis( 16 ) );
		final MapActivity map = Robolectric.buildActivity( MapActivity.class ).setup().get();
		assertTrue( "no pin for City Hall Garage", TestBackend.waitFor( () -> settled( map ).contains( "1000101" ) && marker( map, "1000101" ) != null ) );
		map.getMapCacheFragment().onMarkerClick( marker( map, "1000101" ) );
		assertTrue( "the tips tab did not open", tipsShow( map, "Add a tip" ) );

		ComposeNodes.click( map, "Add a tip" );
		final Intent add = Shadows.shadowOf( map ).getNextStartedActivity();
		final AddTipActivity tip = Robolectric.buildActivity( AddTipActivity.class, add ).setup().get();
		assertTrue( "the site info did not load", TestBackend.waitFor( () -> settled( map ) != null && tip.singleStationButton != null ) );
		( (EditText) tip.findViewById( R.id.EditText_tip ) ).setText( "Level 1 is reached from the 6th Street ramp" );
		Shadows.shadowOf( tip ).clickMenuItem( R.id.menu_save );
		assertTrue( "the tip was not saved", TestBackend.waitFor( () -> settled( map ) != null && tip.isFinishing() ) );
		Shadows.shadowOf( map ).receiveResult( add, Shadows.shadowOf( tip ).getResultCode(), Shadows.shadowOf( tip ).getResultIntent() );

		assertTrue( "the new tip is not in the sheet", tipsShow( map, "Level 1 is reached from the 6th Street ramp" ) );
		ShadowChoreographer.setPaused( false );
	}

	/** The station's sheet, scrolled down to its tabs and swiped over to Tips, comes to show the text. */
	@SuppressWarnings( "unchecked" )
	private static boolean tipsShow( MapActivity map, String text ) throws InterruptedException
	{
		final View sheet = map.findViewById( R.id.bottom_sheet_station_details );
		return TestBackend.waitFor( () -> {
			// a device lays the sheet out with each frame that it draws (a pager cannot scroll before its layout)
			sheet.requestLayout();
			settled( map );
			final boolean tabs = ComposeNodes.texts( sheet ).contains( "Tips" );
			for( SemanticsNode node : ComposeNodes.nodes( sheet ) )
			{
				final boolean pager = node.getConfig().contains( SemanticsActions.INSTANCE.getPageLeft() );
				if( node.getConfig().contains( SemanticsActions.INSTANCE.getScrollToIndex() ) && ( pager || !tabs && !node.getConfig().contains( SemanticsProperties.INSTANCE.getHorizontalScrollAxisRange() ) ) )
				{
					try
					{
						( (Function1<Integer, Boolean>) node.getConfig().get( SemanticsActions.INSTANCE.getScrollToIndex() ).getAction() ).invoke( pager ? 1 : 4 );
					}
					catch( IllegalArgumentException notYet )
					{
						// the list has not got its tabs yet
					}
				}
			}
			return detailSheetShows( map, text );
		} );
	}

	/** The map's my-location button brings the camera to the device's position. */
	@Test
	@Config( shadows = DeviceFusedLocation.class )
	public void myLocationButtonMovesTheCameraToTheDevice() throws Exception
	{
		standAtCityHall();
		// the device is at the Rose Garden
		Shadows.shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.ACCESS_FINE_LOCATION );
		final Location device = new Location( LocationManager.GPS_PROVIDER );
		device.setLatitude( 37.3318 );
		device.setLongitude( -121.9286 );
		device.setTime( System.currentTimeMillis() );
		Shadows.shadowOf( RuntimeEnvironment.getApplication().getSystemService( LocationManager.class ) ).simulateLocation( device );

		final MapActivity map = Robolectric.buildActivity( MapActivity.class ).setup().get();
		assertTrue( "no stations reached the map", TestBackend.waitFor( () -> !settled( map ).isEmpty() ) );
		map.findViewById( R.id.FAB_myLocation_new ).performClick();

		final GoogleMap camera = map.getMapCacheFragment().map;
		assertTrue( "the camera did not go to the device", TestBackend.waitFor( () -> settled( map ) != null
				&& Math.abs( camera.getCameraPosition().target.latitude - 37.3318 ) < 1e-3 && Math.abs( camera.getCameraPosition().target.longitude + 121.9286 ) < 1e-3 ) );
	}

	/** The station detail sheet is open (not hidden) and shows the text. */
	static boolean detailSheetShows( MapActivity map, String text )
	{
		final View sheet = map.findViewById( com.coulombtech.R.id.bottom_sheet_station_details );
		return BottomSheetBehavior.from( sheet ).getState() != BottomSheetBehavior.STATE_HIDDEN
				&& ComposeNodes.texts( sheet ).contains( text );
	}

	static Marker marker( MapActivity map, String deviceId )
	{
		for( Object marker : map.getMapCacheFragment().stationMarkers )
		{
			final Object tag = ( (Marker) marker ).getTag();
			if( tag instanceof Station && deviceId.equals( ( (Station) tag ).deviceId ) )
			{
				return (Marker) marker;
			}
		}
		return null;
	}

	/** The driver's last known position: San Jose City Hall, where the seeded stations are. */
	static void standAtCityHall()
	{
		final Location here = new Location( "gps" );
		here.setLatitude( 37.3377 );
		here.setLongitude( -121.8853 );
		here.setTime( System.currentTimeMillis() );
		SharedPrefs.putLastKnownLocation( here );
	}

	private static androidx.fragment.app.Fragment shown( androidx.navigation.fragment.NavHostFragment host )
	{
		return host.getChildFragmentManager().getPrimaryNavigationFragment();
	}

	static Set<String> settled( MapActivity map )
	{
		Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 500 ) );
		return ids( map.getMapCacheAdapter().getStations() );
	}

	private static Set<String> ids( Iterable<Station> stations )
	{
		final Set<String> ids = new TreeSet<>();
		if( stations != null )
		{
			for( Station station : stations )
			{
				ids.add( station.deviceId );
			}
		}
		return ids;
	}
}
