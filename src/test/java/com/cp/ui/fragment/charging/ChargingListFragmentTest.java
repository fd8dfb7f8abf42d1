/*
 * Checks that a finished charging session reaches the charging list and the map screen's Charging
 * tab, and that the list activity's monthly statements button opens the statements. The first test
 * starts a session on the signed-in backend, charges it for 30 minutes, stops it and waits for the
 * server to mark it done. It then opens ChargingListActivity and polls, forcing measure and layout
 * at 1080x1920, until rows are bound. A recursive walk over the view tree collects the texts of
 * one view id and is used to read the row fields.
 */
package com.cp.ui.fragment.charging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerSessions;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.account.monthlystatements.MonthlyStatementsActivity;
import com.cp.ui.activity.charging.ChargingListActivity;
import com.cp.ui.activity.charging.StationSessionRequestHandlerTest;
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil;
import com.cp.ui.activity.map.MapActivity;
import com.cp.ui.fragment.PaginatedListNetworkFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith( AppTestRunner.class )
public class ChargingListFragmentTest
{
	/**
	 * Driver id passed to ServerSessions.latestId to find the session just started.
	 */
	private static final long DRIVER = 5001;
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * Depth-first walk from view. Each TextView with the given id adds its text in tree order, so
	 * one entry means exactly one bound row carries that field.
	 */
	private static void texts( View view, int id, List<String> out )
	{
		if( view.getId() == id && view instanceof TextView )
		{
			out.add( ( (TextView) view ).getText().toString() );
		}
		if( view instanceof ViewGroup )
		{
			for( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
			{
				texts( ( (ViewGroup) view ).getChildAt( i ), id, out );
			}
		}
	}

	/**
	 * Starts the walk with a fresh list. An empty result means no view with that id is in the
	 * tree.
	 */
	private static List<String> texts( View root, int id )
	{
		final List<String> out = new ArrayList<>();
		texts( root, id, out );
		return out;
	}

	/** A finished 30-minute session at a 6.6 kW port shows in the charging list: its place and its 3.30 kWh. */
	@Test
	public void finishedSessionShowsInTheList() throws Exception
	{
		// Starting at station 1000101 must return TRUE before there is a session to look up.
		assertEquals( Boolean.TRUE, StationSessionRequestHandlerTest.startCharging( "1000101" ) );
		final long sessionId = ServerSessions.latestId( backend.server, DRIVER );
		// 30 minutes at a 6.6 kW port is 6.6 × 0.5 = 3.30 kWh, the energy the row is expected to
		// show.
		ServerSessions.chargeFor( backend.server, sessionId, 30 );
		ChargingDetailsUtil.sendChargingSessionStop( "1000101", 1, sessionId, false );
		// The stop completes asynchronously. Each poll idles the main looper for 250 ms so queued
		// callbacks run, then asks the server whether the session's state is "done".
		assertTrue( "not stopped", TestBackend.waitFor( () -> {
			Shadows.shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 250 ) );
			return "done".equals( ServerSessions.state( backend.server, sessionId ) );
		} ) );

		// The activity is built only after the server reports the session done, so the first
		// download can include it.
		final ChargingListActivity activity = Robolectric.buildActivity( ChargingListActivity.class ).setup().get();
		final View root = activity.getWindow().getDecorView();
		// the list's view comes with the first download's answer
		assertTrue( "no session row", TestBackend.waitFor( () -> {
			final RecyclerView shown = root.findViewById( R.id.RecyclerView );
			return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0;
		} ) );
		final RecyclerView list = root.findViewById( R.id.RecyclerView );
		final ChargingListFragment fragment = (ChargingListFragment) activity.getSupportFragmentManager().findFragmentById( R.id.fragment_container_view );
		// the rows are laid out in a list as tall as a phone screen; the footer row, bound with that layout,
		// asks for more only until the answer marks the last page
		TestBackend.waitFor( () -> {
			// Each poll repeats measure and layout so rows from newly arrived pages are created
			// and bound.
			list.measure( View.MeasureSpec.makeMeasureSpec( 1080, View.MeasureSpec.EXACTLY ), View.MeasureSpec.makeMeasureSpec( 1920, View.MeasureSpec.EXACTLY ) );
			list.layout( 0, 0, 1080, 1920 );
			// The poll ends when the last page has been seen or a second address row appears. Its
			// result is not asserted, and the size check below catches a duplicated row.
			return PaginatedListNetworkFragment.hasLastPage( fragment ) || texts( root, R.id.TextView_address ).size() > 1;
		} );

		// The first row's address is station 1000101's place as the server gives it.
		assertEquals( "San Jose, CA", texts( root, R.id.TextView_address ).get( 0 ) );
		assertTrue( texts( root, R.id.TextView_leftLabel ).toString(), texts( root, R.id.TextView_leftLabel ).get( 0 ).contains( "3.30" ) );
		// the session shows once
		assertEquals( texts( root, R.id.TextView_address ).toString(), 1, texts( root, R.id.TextView_address ).size() );

		// on the map screen's Charging tab, at a phone's size, the row has room above the tabs at the foot of the screen
		final MapActivity map = Robolectric.buildActivity( MapActivity.class ).setup().get();
		( (BottomNavigationView) map.findViewById( R.id.nav_view ) ).setSelectedItemId( R.id.clist_dest );
		// On each poll the whole decor view is measured and laid out at 1080x1920, so locations in
		// the window are real pixel positions.
		assertTrue( "no session row above the tabs", TestBackend.waitFor( () -> {
			final View screen = map.getWindow().getDecorView();
			screen.measure( View.MeasureSpec.makeMeasureSpec( 1080, View.MeasureSpec.EXACTLY ), View.MeasureSpec.makeMeasureSpec( 1920, View.MeasureSpec.EXACTLY ) );
			screen.layout( 0, 0, 1080, 1920 );
			final View row = screen.findViewById( R.id.TextView_address );
			final View tabs = map.findViewById( R.id.nav_view );
			final int[] rowAt = new int[2];
			final int[] tabsAt = new int[2];
			// A missing or hidden row or tab bar means the Charging tab has not finished showing,
			// so polling continues.
			if( row == null || !row.isShown() || !tabs.isShown() ) return false;
			row.getLocationInWindow( rowAt );
			tabs.getLocationInWindow( tabsAt );
			// The row's bottom must not pass the tab bar's top, and the tab bar must end exactly
			// at pixel 1920. For example, tabs at y=1752 with height 168 end at 1920.
			return row.getHeight() > 0 && tabs.getHeight() > 0 && rowAt[1] + row.getHeight() <= tabsAt[1] && tabsAt[1] + tabs.getHeight() == 1920;
		} ) );
	}

	/** With a session in the charging activity, its monthly statements button opens the statements. */
	@Test
	public void monthlyStatementsOpenFromTheChargingActivity() throws Exception
	{
		// Gets a finished session onto the backend before the activity opens, so there is a
		// session to show.
		StationSessionRequestHandlerTest.finishedSession( backend, 30 );
		final ChargingListActivity activity = Robolectric.buildActivity( ChargingListActivity.class ).setup().get();
		// The button counts as ready only when it is visible and holds a click listener. Clicking
		// it earlier would start nothing.
		assertTrue( "no monthly statements button", TestBackend.waitFor( () -> {
			final View button = activity.findViewById( R.id.textview_monthlystatement );
			return button != null && button.getVisibility() == View.VISIBLE && button.hasOnClickListeners();
		} ) );
		activity.findViewById( R.id.textview_monthlystatement ).performClick();
		// getNextStartedActivity gives the intent the click started; its component must name
		// MonthlyStatementsActivity.
		assertEquals( MonthlyStatementsActivity.class.getName(), Shadows.shadowOf( activity ).getNextStartedActivity().getComponent().getClassName() );
	}
}
