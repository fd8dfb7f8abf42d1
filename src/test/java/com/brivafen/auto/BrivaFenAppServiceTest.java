package com.brivafen.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.car.app.Screen;
import androidx.car.app.Session;
import androidx.car.app.model.Item;
import androidx.car.app.model.PlaceListMapTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.testing.ScreenController;
import androidx.car.app.testing.SessionController;
import androidx.car.app.testing.TestCarContext;
import androidx.car.app.testing.TestScreenManager;
import androidx.lifecycle.Lifecycle;

import com.brivafen.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;
import com.dradaza.network.session.routes.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith( AppTestRunner.class )
public class BrivaFenAppServiceTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/**
	 * The car host starts the service's session: its first screen gets the configuration from the backend
	 * and shows the map with the menu rows Nearby, My spots, Recently visited and Charging status.
	 * Also the README's car start command: prints the template it returns.
	 */
	@Test
	public void sessionOpensOnTheMapMenu() throws Exception
	{
		final BrivaFenAppService service = Robolectric.setupService( BrivaFenAppService.class );
		final Session session = service.onCreateSession();
		final TestCarContext car = TestCarContext.createCarContext( RuntimeEnvironment.getApplication() );
		new SessionController( session, car, new Intent() ).moveToState( Lifecycle.State.RESUMED );

		// the host shows the session's first screen: it is created, started and resumed
		final Screen screen = car.getCarService( TestScreenManager.class ).getTop();
		new ScreenController( screen ).moveToState( Lifecycle.State.RESUMED );
		final Template template = screen.onGetTemplate();
		final List<String> rows = new ArrayList<>();
		if( template instanceof PlaceListMapTemplate && ( (PlaceListMapTemplate) template ).getItemList() != null )
		{
			for( Item item : ( (PlaceListMapTemplate) template ).getItemList().getItems() )
			{
				rows.add( ( (Row) item ).getTitle().toString() );
			}
		}
		System.out.println( "first screen: " + screen.getClass().getName() + " -> " + template.getClass().getSimpleName()
			+ " title=" + ( template instanceof PlaceListMapTemplate ? ( (PlaceListMapTemplate) template ).getTitle() : null )
			+ " rows=" + rows );

		assertTrue( "template is " + template.getClass().getName(), template instanceof PlaceListMapTemplate );
		assertEquals( car.getString( R.string.chargePoint ), ( (PlaceListMapTemplate) template ).getTitle().toString() );
		assertEquals( Arrays.asList( car.getString( R.string.nearby ), car.getString( R.string.my_spots ),
			car.getString( R.string.title_recently_visited ), car.getString( R.string.charging_status ) ), rows );
		assertTrue( "the screen did not get its configuration from the backend", discoveryAnswered() );
	}

	/**
	 * The host starts the session with one of the app's own links that names no car screen (a station link, as the
	 * phone app opens): the car app ignores it and opens on the map menu.
	 */
	@Test
	public void sessionStartedWithAnAppLinkForNoCarScreenOpensOnTheMapMenu() throws Exception
	{
		final Session session = Robolectric.setupService( BrivaFenAppService.class ).onCreateSession();
		final TestCarContext car = TestCarContext.createCarContext( RuntimeEnvironment.getApplication() );
		new SessionController( session, car, new Intent( Intent.ACTION_VIEW, Uri.parse( "chargepoint://station?station=1000101" ) ) )
			.moveToState( Lifecycle.State.RESUMED );

		final Template template = car.getCarService( TestScreenManager.class ).getTop().onGetTemplate();
		assertTrue( "template is " + template.getClass().getName(), template instanceof PlaceListMapTemplate );
		assertEquals( car.getString( R.string.chargePoint ), ( (PlaceListMapTemplate) template ).getTitle().toString() );
	}

	/** The screen's configuration call answers on the network's threads; its endpoints are then the backend's. */
	private boolean discoveryAnswered() throws InterruptedException
	{
		for( int i = 0; i < 100; i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).idle();
			final String mapCache = CPNetworkSharedPrefs.getUniNosEndpoint( ApiUrls.ApiUrl.MAP_CACHE_API_URL );
			if( mapCache != null && mapCache.startsWith( backend.server.baseUrl() ) )
			{
				return true;
			}
			Thread.sleep( 100 );
		}
		return false;
	}
}
