/*
 * Drives the connections flow from start to end. In Browse, tapping a category shows its offer in
 * the row under it, and tapping the offer starts the request form, whose submit button stays
 * disabled until the required checkboxes and fields are filled. The first test submits a request,
 * then checks that My Connections lists it as pending and hides the empty-state text. The second
 * test checks the two terms checkboxes one at a time. requestForm is the shared navigation used by
 * both tests, and pending scans a list adapter for the expected connection.
 */
package com.cp.ui.activity.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.account.RequestConnectionActivity;
import com.cp.ui.view.edittext.ValidatableEditText;
import com.dradaza.core.data.account.Connection;
import com.dradaza.network.data.account.ConnectionCategory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class BrowseConnectionsActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** The driver opens a category, asks to connect to a company with the field that it wants, and finds the request among my connections. */
	@Test
	public void browseRequestAndSeeTheConnection() throws Exception
	{
		final RequestConnectionActivity request = requestForm( "Employers" );
		final CheckBox terms = request.findViewById( R.id.CheckBox_agreeTermsChargePoint );
		// The form's input field is found by its tag 1L inside the request layout, not by an id.
		final ValidatableEditText badge = request.findViewById( R.id.LinearLayout_connectionRequest ).findViewWithTag( 1L );
		terms.setChecked( true );
		// With the network's terms ticked but the field empty, submit must stay disabled. Typing a
		// value is what enables it.
		assertFalse( "submit allowed with the badge number empty", request.findViewById( R.id.Button_submitRequest ).isEnabled() );
		badge.getEditText().setText( "B-1234" );
		assertTrue( request.findViewById( R.id.Button_submitRequest ).isEnabled() );
		request.findViewById( R.id.Button_submitRequest ).performClick();
		// Finishing with RESULT_OK is taken as the sign that the request went through.
		assertTrue( "request not accepted", TestBackend.waitFor( request::isFinishing ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( request ).getResultCode() );

		final MyConnectionsActivity mine = Robolectric.buildActivity( MyConnectionsActivity.class ).setup().get();
		final ListView mineList = mine.findViewById( R.id.my_connections_list );
		// The adapter may still be null before the list loads. pending returns false for null, so
		// waitFor simply keeps checking.
		assertTrue( "not among my connections", TestBackend.waitFor( () -> pending( mineList.getAdapter() ) ) );
		assertFalse( "'none yet' shows beside the driver's connection", mine.findViewById( R.id.browse_connection_offers_none_yet ).isShown() );
	}

	/** A request that needs no field stays disabled until the driver ticks both the network's and the company's terms. */
	@Test
	public void requestWaitsForTheTerms() throws Exception
	{
		final RequestConnectionActivity request = requestForm( "Residences" );
		final View submit = request.findViewById( R.id.Button_submitRequest );
		assertFalse( "submit allowed before the terms are ticked", submit.isEnabled() );
		( (CheckBox) request.findViewById( R.id.CheckBox_agreeTermsChargePoint ) ).setChecked( true );
		assertFalse( "submit allowed without the company's terms", submit.isEnabled() );
		( (CheckBox) request.findViewById( R.id.CheckBox_agreeTermsCompany ) ).setChecked( true );
		assertTrue( submit.isEnabled() );
	}

	/** Opens the category's offer from Browse, as the driver does: its request form. */
	private static RequestConnectionActivity requestForm( String category ) throws Exception
	{
		final BrowseConnectionsActivity browse = Robolectric.buildActivity( BrowseConnectionsActivity.class ).setup().get();
		final ListView browseList = browse.findViewById( R.id.connections_offers_browse_list );
		// The flow depends on exactly two categories being listed once loading has finished.
		assertTrue( "no categories", TestBackend.waitFor( () -> browseList.getAdapter().getCount() == 2 ) );
		int at = 0;
		// The loop has no upper bound. It requires that category is one of the listed names.
		while( !( (ConnectionCategory) browseList.getAdapter().getItem( at ) ).name.equals( category ) )
		{
			at++;
		}

		browseList.performItemClick( browseList.getAdapter().getView( at, null, browseList ), at, 0 );
		// After the click the list holds three rows: two categories plus the expanded category's
		// single offer.
		assertTrue( "no offers", TestBackend.waitFor( () -> browseList.getAdapter().getCount() == 3 ) );
		// the category's offer shows under it
		browseList.getAdapter().getView( at + 1, null, browseList ).performClick();
		final Intent requestIntent = Shadows.shadowOf( browse ).getNextStartedActivity();
		assertEquals( RequestConnectionActivity.class.getName(), requestIntent.getComponent().getClassName() );

		final RequestConnectionActivity request = Robolectric.buildActivity( RequestConnectionActivity.class, requestIntent ).setup().get();
		assertTrue( "no form", TestBackend.waitFor( () -> request.findViewById( R.id.CheckBox_agreeTermsChargePoint ) != null ) );
		return request;
	}

	/**
	 * Returns whether the first Connection with the expected company name is PENDING. It returns
	 * false when the adapter is null or empty, or when no row matches.
	 */
	private static boolean pending( Adapter adapter )
	{
		for( int i = 0; adapter != null && i < adapter.getCount(); i++ )
		{
			if( adapter.getItem( i ) instanceof Connection && ( (Connection) adapter.getItem( i ) ).companyName.equals( "Harbor Tech Campus" ) )
			{
				return ( (Connection) adapter.getItem( i ) ).status == Connection.ConnectionStatus.PENDING;
			}
		}
		return false;
	}
}
