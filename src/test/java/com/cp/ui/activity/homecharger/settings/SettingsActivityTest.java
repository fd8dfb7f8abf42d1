/*
 * Tests two rows of a home charger's settings list against the stub server. Confirming the reset
 * row removes charger 2000001 from the account and routes to MapActivity. For the fleet user, the
 * reimbursement row starts ReimbursementActivity for a result, and that screen's form then loads.
 * The rows live in a RecyclerView, so before asking for a row's view holder, each test scrolls to
 * the position and forces a measure and layout; the holder exists only for laid-out positions.
 */
package com.cp.ui.activity.homecharger.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.coulombtech.R;
import com.coulombtech.stubserver.HomeChargerApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.map.MapActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class SettingsActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * In the charger's settings the driver taps the reset row (the last one) and confirms: the server no longer holds the
	 * charger on the account, and the app goes back to the map.
	 */
	@Test
	public void resetRemovesTheChargerAtTheServer() throws Exception
	{
		// The charger id here is the one checked at the server after the reset.
		final SettingsActivity activity = Robolectric.buildActivity( SettingsActivity.class, SettingsActivity.createIntent(
				RuntimeEnvironment.getApplication(), "2000001", true, false, "0024B1000001", null ) ).setup().get();
		assertTrue( "the settings did not load", TestBackend.waitFor( () -> activity.settings != null ) );

		// With n rows the reset row is at n-1; the test counts on it being last.
		final int last = activity.adapter.getItemCount() - 1;
		activity.recyclerView.scrollToPosition( last );
		// The raw ints act as MeasureSpecs with zero mode bits, that is UNSPECIFIED, at those
		// sizes. The very tall layout box lets the list bind many rows at once.
		activity.recyclerView.measure( 1080, 100000 );
		activity.recyclerView.layout( 0, 0, 1080, 100000 );
		// Confirms by its label that the last row is the reset row before clicking it.
		assertEquals( activity.getString( R.string.remove_from_account ), ( (android.widget.TextView) activity.recyclerView
				.findViewHolderForAdapterPosition( last ).itemView.findViewById( R.id.TextView_label ) ).getText().toString() );
		activity.recyclerView.findViewHolderForAdapterPosition( last ).itemView.performClick();

		// The confirmation is a dialog fragment added under this tag, and it can appear after the
		// click returns, hence the wait.
		assertTrue( "no confirmation was asked", TestBackend.waitFor( () ->
				activity.getSupportFragmentManager().findFragmentByTag( "DoYouWantToResetDialogFragment" ) != null ) );
		final DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag( "DoYouWantToResetDialogFragment" );
		( (AlertDialog) confirm.requireDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).performClick();

		// storedCharger returns null once the charger is no longer on the account.
		assertTrue( "the charger is still on the account at the server", TestBackend.waitFor( () ->
				HomeChargerApi.storedCharger( backend.server, 2000001 ) == null ) );
		// peek waits without consuming; getNextStartedActivity then takes the same intent.
		assertTrue( TestBackend.waitFor( () -> Shadows.shadowOf( activity ).peekNextStartedActivity() != null ) );
		final Intent next = Shadows.shadowOf( activity ).getNextStartedActivity();
		assertNotNull( next.getComponent() );
		assertEquals( MapActivity.class.getName(), next.getComponent().getClassName() );
	}

	/** The fleet's driver, whose company reimburses home charging, taps the reimbursement row of the charger's settings: the bank form loads. */
	@Test
	public void reimbursementRowOpensTheBankForm() throws Exception
	{
		// Switches the session to the fleet user before the screen is built. Charger 2000002 is
		// that user's, so the reimbursement row can appear.
		backend.signIn( "fleet" );
		final SettingsActivity activity = Robolectric.buildActivity( SettingsActivity.class, SettingsActivity.createIntent(
				RuntimeEnvironment.getApplication(), "2000002", true, false, "0024B1000002", null ) ).setup().get();
		assertTrue( "the settings did not load", TestBackend.waitFor( () -> activity.settings != null ) );
		android.view.View row = null;
		// Stops at the first row whose label matches, or after the last row. A mismatch sets row
		// back to null so the search goes on.
		for( int i = 0; i < activity.adapter.getItemCount() && row == null; i++ )
		{
			activity.recyclerView.scrollToPosition( i );
			activity.recyclerView.measure( 1080, 100000 );
			activity.recyclerView.layout( 0, 0, 1080, 100000 );
			final android.view.View item = activity.recyclerView.findViewHolderForAdapterPosition( i ).itemView;
			// Each row is laid out before its holder is read, as positions off screen have none.
			row = activity.getString( R.string.reimbursement ).equals( ( (android.widget.TextView) item.findViewById( R.id.TextView_label ) ).getText().toString() ) ? item : null;
		}
		assertNotNull( "no reimbursement row", row );
		row.performClick();

		// Only a start for result is recorded here, so a plain startActivity would not satisfy
		// this check.
		final Intent next = Shadows.shadowOf( activity ).getNextStartedActivityForResult().intent;
		assertEquals( ReimbursementActivity.class.getName(), next.getComponent().getClassName() );
		// Builds the bank screen from the intent the settings screen sent, so the extras it passes
		// are what load the form.
		final ReimbursementActivity reimbursement = Robolectric.buildActivity( ReimbursementActivity.class, next ).setup().get();
		assertTrue( "the bank form did not load", TestBackend.waitFor( () -> reimbursement.form != null ) );
	}
}
