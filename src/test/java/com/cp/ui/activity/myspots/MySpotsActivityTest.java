/*
 * Robolectric tests for the my-spots screen and for how the app's HTTP client treats an outside
 * host. The first test builds the activity, finds its fragment, and waits until the rows are laid
 * out. It checks the layout and the filters item in the toolbar. It then deletes the Work row
 * through its overflow menu and confirm dialog, and checks both the list and the server's record.
 * The second test starts a loopback HttpServer, sends one GET through HttpRequest, and records two
 * request headers. The row helper idles the main looper on every call, so repeated checks also let
 * pending UI work run.
 */
package com.cp.ui.activity.myspots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerStationDetail;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.session.Session;
import com.cp.ui.fragment.myspots.MySpotsFragment;
import com.dradaza.network.manager.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith( AppTestRunner.class )
public class MySpotsActivityTest
{
	/**
	 * Gives each test a signed-in backend; its server is what the ServerStationDetail assertions
	 * read.
	 */
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** My spots lists the driver's places and offers the filters; the driver deletes the Work spot from its row's menu and confirms: the server drops it and the list no longer shows it. */
	@Test
	@Config( qualifiers = "w411dp-h891dp" )
	public void deletedSpotLeavesTheServerAndTheList() throws Exception
	{
		// The Config qualifier sets a 411 by 891 dp screen, and the layout check below relies on
		// both rows fitting inside the recycler's height on that screen.
		final MySpotsActivity activity = Robolectric.buildActivity( MySpotsActivity.class ).setup().get();
		final MySpotsFragment spots = (MySpotsFragment) activity.getSupportFragmentManager().findFragmentById( R.id.fragment_container_view );
		// Each check calls row, which idles the looper for 100 ms, so loading and layout advance
		// between checks.
		assertTrue( "the spots were not listed", TestBackend.waitFor( () -> row( spots, "Work" ) != null ) );
		final MySpotsFragment.MySpotViewHolder home = row( spots, "Home" ), work = row( spots, "Work" );
		// The rows need a height, must not overlap, and must both lie inside the recycler. For
		// example, Home at 0–72 and Work at 72–144 pass, because 72 >= 72.
		assertTrue( "the places do not show one under another", home != null && home.itemView.getHeight() > 0 && work.itemView.getHeight() > 0
				&& ( home.itemView.getTop() >= work.itemView.getBottom() || work.itemView.getTop() >= home.itemView.getBottom() )
				&& Math.min( home.itemView.getTop(), work.itemView.getTop() ) >= 0 && Math.max( home.itemView.getBottom(), work.itemView.getBottom() ) <= spots.recyclerView.getHeight() );
		assertTrue( "no filters in the menu", ( (androidx.appcompat.widget.Toolbar) activity.findViewById( R.id.toolbar ) ).getMenu().findItem( R.id.menu_filters ) != null );

		// The tap opens a PopupMenu, which ShadowPopupMenu records as the latest one.
		row( spots, "Work" ).overflowButton.performClick();
		final PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// Calls the menu's own listener with the delete item, which is the path a tap on that item
		// takes.
		Shadows.shadowOf( menu ).getOnMenuItemClickListener().onMenuItemClick( menu.getMenu().findItem( R.id.delete ) );
		( (AlertDialog) ShadowDialog.getLatestDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).performClick();

		// Both conditions must hold, so a list that emptied entirely fails instead of passing.
		assertTrue( "the spot is still listed", TestBackend.waitFor( () -> row( spots, "Work" ) == null && row( spots, "Home" ) != null ) );
		// Server entries have the form "name: description" (see the favourites test). The prefix
		// "Work:" therefore matches only a spot named exactly Work, not one like "Work garage". On
		// failure, the message is the server's whole list.
		assertTrue( ServerStationDetail.mySpots( backend.server, "driver" ).toString(),
				ServerStationDetail.mySpots( backend.server, "driver" ).stream().noneMatch( spot -> spot.startsWith( "Work:" ) ) );
	}

	/** A signed-in driver's spot is reverse-geocoded by an outside host, asked as GeocoderManager asks it: that host gets neither the session token nor the app's cookies. */
	@Test
	public void anOutsideGeocoderGetsNoSessionTokenNorCookies() throws Exception
	{
		final List<String> heard = new ArrayList<>();
		// Port 0 lets the system pick a free port on the loopback address. A backlog of 0 means
		// the system default.
		final HttpServer outside = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), 0 ), 0 );
		outside.createContext( "/", exchange -> {
			// getFirst returns null for a missing header, so a request with neither header is
			// recorded as "null / null".
			heard.add( exchange.getRequestHeaders().getFirst( "CP-Session-Token" ) + " / " + exchange.getRequestHeaders().getFirst( "Cookie" ) );
			// Sends a complete small JSON reply with a length, and closes the exchange, so the
			// client's GET can finish normally.
			final byte[] body = "{\"results\":[]}".getBytes( StandardCharsets.UTF_8 );
			exchange.sendResponseHeaders( 200, body.length );
			exchange.getResponseBody().write( body );
			exchange.close();
		} );
		outside.start();
		try
		{
			// Needed so that the lack of a token proves it was withheld, not that there was none
			// to send.
			assertTrue( Session.hasActiveSession() );
			new HttpRequest( null ).get( "http://localhost:" + outside.getAddress().getPort() + "/maps/api/geocode/json?latlng=37.3318%2C-121.9286&sensor=true" );
		}
		finally
		{
			// In the finally block, so the server stops even when the request throws.
			outside.stop( 0 );
		}
		// Exactly one request arrived, and it carried neither the token nor a cookie.
		assertEquals( List.of( "null / null" ), heard );
	}

	/** The list's row of the spot with that name, once the list is laid out; null when none shows it. */
	private static MySpotsFragment.MySpotViewHolder row( MySpotsFragment spots, String name )
	{
		// Moves the main looper's clock forward 100 ms and runs the tasks due by then, before the
		// children are read.
		Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 100 ) );
		// Before the fragment's view exists, recyclerView is null and the helper returns null.
		// Only attached children are searched.
		for( int i = 0; spots.recyclerView != null && i < spots.recyclerView.getChildCount(); i++ )
		{
			final Object row = spots.recyclerView.getChildViewHolder( spots.recyclerView.getChildAt( i ) );
			// Skips other holder types. contentEquals compares the displayed CharSequence without
			// converting it.
			if( row instanceof MySpotsFragment.MySpotViewHolder && name.contentEquals( ( (MySpotsFragment.MySpotViewHolder) row ).nameView.getText() ) )
			{
				return (MySpotsFragment.MySpotViewHolder) row;
			}
		}
		return null;
	}
}
