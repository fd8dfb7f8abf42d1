package com.brivafen.auto;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.car.app.Screen;
import androidx.car.app.testing.ScreenController;
import androidx.car.app.testing.SessionController;
import androidx.car.app.testing.TestCarContext;
import androidx.car.app.testing.TestScreenManager;
import androidx.lifecycle.Lifecycle;

import androidx.car.app.HandshakeInfo;
import androidx.car.app.OnDoneCallback;
import androidx.car.app.versioning.CarAppApiLevels;
import androidx.car.app.model.Action;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.MessageTemplate;
import androidx.car.app.model.OnClickDelegate;
import androidx.car.app.model.PaneTemplate;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import android.location.Location;

import com.brivafen.auto.view.BaseScreen;
import com.brivafen.auto.view.CPAutoStationDetailScreen;
import com.brivafen.auto.view.CPAutoStationListScreen;
import com.cp.TestBackend;
import com.cp.ui.activity.launcher.LauncherActivity;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.core.util.LocationBroadCaster;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The car's host for a test: app-testing's TestCarContext running the car app's own session. */
public final class CarHost
{
	public final TestCarContext car = TestCarContext.createCarContext( RuntimeEnvironment.getApplication() );

	/** Starts the stand-in backend, with the location permission that the car app asks for granted. */
	public static TestBackend startBackend() throws Exception
	{
		final TestBackend backend = TestBackend.start();
		Shadows.shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION );
		return backend;
	}

	/** Starts the session as the host does when the driver opens the app, with the given intent. */
	public static CarHost start( Intent intent )
	{
		final CarHost host = new CarHost();
		// the host's handshake: its package and the API level it speaks
		host.car.updateHandshakeInfo( new HandshakeInfo( "com.example.carhost", CarAppApiLevels.getLatest() ) );
		final BrivaFenAppService service = Robolectric.setupService( BrivaFenAppService.class );
		new SessionController( service.onCreateSession(), host.car, intent ).moveToState( Lifecycle.State.RESUMED );
		// the host shows the session's first screen
		new ScreenController( host.top() ).moveToState( Lifecycle.State.RESUMED );
		return host;
	}

	/**
	 * The driver has opened the phone app once, as before using it in the car: its launcher gets the backend's
	 * configuration and the station states (status names and colors) that the car screens show too.
	 */
	public static void phoneAppOpenedOnce() throws InterruptedException
	{
		Robolectric.buildActivity( LauncherActivity.class, new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER ) ).setup();
		if( !TestBackend.waitFor( () -> CPNetworkSharedPrefs.getStationStatesTimestamp() != 0 ) )
		{
			throw new AssertionError( "the phone app did not get the station states" );
		}
	}

	/** Opens the app on Nearby and gives the car's position fix to it, as the location worker broadcasts one. */
	public static CarHost openNearbyAt( double lat, double lon ) throws InterruptedException
	{
		final CarHost host = start( new Intent() );
		// it asks once it has the backend's endpoints (discovery) and has subscribed for the position
		if( !host.waitFor( () -> host.top() instanceof CPAutoStationListScreen && ( (BaseScreen) host.top() ).doesAppHaveNetworkEndPoints()
			&& LocationBroadCaster.getInstance().listeners.size() > 0 ) )
		{
			throw new AssertionError( "Nearby did not open and ask for a position" );
		}
		final Location here = new Location( "gps" );
		here.setLatitude( lat );
		here.setLongitude( lon );
		LocationBroadCaster.getInstance().broadCast( here );
		return host;
	}

	/** Opens Nearby at the position and taps its first (nearest) station: the host once that station's detail has loaded. */
	public static CarHost openNearestStationAt( double lat, double lon ) throws InterruptedException
	{
		phoneAppOpenedOnce();
		final CarHost host = openNearbyAt( lat, lon );
		final CPAutoStationListScreen list = (CPAutoStationListScreen) host.top();
		if( !host.waitFor( () -> ( (PlaceListMapTemplate) list.onGetTemplate() ).getItemList() != null ) )
		{
			throw new AssertionError( "no stations were listed" );
		}
		click( ( (Row) ( (PlaceListMapTemplate) list.onGetTemplate() ).getItemList().getItems().get( 0 ) ).getOnClickDelegate() );
		if( !host.waitFor( () -> host.top() instanceof CPAutoStationDetailScreen && !( (PaneTemplate) host.top().onGetTemplate() ).getPane().isLoading() ) )
		{
			throw new AssertionError( "the detail did not open" );
		}
		return host;
	}

	/** The driver taps: the host sends the click to the app. */
	public static void click( OnClickDelegate delegate )
	{
		delegate.sendClick( new OnDoneCallback()
		{
		} );
	}

	/** The action titled so on the top screen's template (pane, message or action strip). */
	public Action action( String title )
	{
		final Template template = top().onGetTemplate();
		final List<Action> actions = new ArrayList<>();
		if( template instanceof PaneTemplate )
		{
			actions.addAll( ( (PaneTemplate) template ).getPane().getActions() );
		}
		if( template instanceof MessageTemplate )
		{
			actions.addAll( ( (MessageTemplate) template ).getActions() );
		}
		if( template instanceof ListTemplate && ( (ListTemplate) template ).getActionStrip() != null )
		{
			actions.addAll( ( (ListTemplate) template ).getActionStrip().getActions() );
		}
		for( Action action : actions )
		{
			if( action.getTitle() != null && title.equals( action.getTitle().toString() ) )
			{
				return action;
			}
		}
		throw new AssertionError( "no action " + title + " on " + top().getClass().getSimpleName() );
	}

	public Screen top()
	{
		return car.getCarService( TestScreenManager.class ).getTop();
	}

	/**
	 * Waits (main looper and its delayed pushes included) until the condition holds; as the host does, the screen
	 * on top of the stack is shown (resumed).
	 */
	public boolean waitFor( BooleanSupplier condition ) throws InterruptedException
	{
		return TestBackend.waitFor( () -> {
			Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 200 ) );
			final Screen top = top();
			if( !top.getLifecycle().getCurrentState().isAtLeast( Lifecycle.State.RESUMED ) )
			{
				new ScreenController( top ).moveToState( Lifecycle.State.RESUMED );
			}
			return condition.getAsBoolean();
		} );
	}
}
