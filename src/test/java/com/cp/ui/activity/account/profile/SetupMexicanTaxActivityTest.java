/*
 * Walks the driver signed in as "conductora" from the profile's tax row through the tax form and
 * back again. The intent the profile starts is passed unchanged to a new SetupMexicanTaxActivity.
 * The form is filled and saved through the menu. The result is then delivered back to the profile,
 * which must show the saved name in the tax row's subheading.
 */
package com.cp.ui.activity.account.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.view.edittext.ValidatableEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith( AppTestRunner.class )
public class SetupMexicanTaxActivityTest
{
	/**
	 * Signs in with a named account rather than the default driver; the tax row this test needs is
	 * waited for under that account.
	 */
	@Rule
	public final TestBackend backend = TestBackend.signedIn( "conductora" );

	/** A driver in Mexico adds the tax data for invoices from the profile, picking a tax regime and a CFDI use of Mexico's: the profile then shows it. */
	@Test
	public void mexicanDriverSetsUpTaxData() throws Exception
	{
		// The controller is kept, not just the activity, so the profile can be paused and resumed
		// after the result comes back.
		final ActivityController<MyProfileActivity> controller = Robolectric.buildActivity( MyProfileActivity.class ).setup();
		final MyProfileActivity profile = controller.get();
		assertTrue( "no tax row", TestBackend.waitFor( () -> profile.mexicanTaxRow != null && profile.mexicanTaxRow.getVisibility() == View.VISIBLE ) );
		profile.mexicanTaxRow.performClick();
		// Building the form from this exact intent carries over any extras the profile attached.
		final Intent next = Shadows.shadowOf( profile ).getNextStartedActivityForResult().intent;

		final SetupMexicanTaxActivity tax = Robolectric.buildActivity( SetupMexicanTaxActivity.class, next ).setup().get();
		final Spinner regimes = tax.findViewById( R.id.autoComplete_taxRegime );
		final Spinner uses = tax.findViewById( R.id.autoComplete_cfdi );
		// Both spinners fill only after loading, so the selections below wait until each list
		// holds its three expected entries.
		assertTrue( "Mexico's lists did not load", TestBackend.waitFor( () -> regimes.getCount() == 3 && uses.getCount() == 3 ) );
		assertEquals( "Mexico", ( (Spinner) tax.findViewById( R.id.autoComplete_country ) ).getSelectedItem().toString() );
		( (ValidatableEditText) tax.findViewById( R.id.FloatingEditText_individual_entityName ) ).setText( "Lucia Herrera" );
		( (ValidatableEditText) tax.findViewById( R.id.FloatingEditText_RfcNumber ) ).setText( "HEML800101AB1" );
		( (ValidatableEditText) tax.findViewById( R.id.FloatingEditText_zip ) ).setText( "06600" );
		// Each spinner is set to position 1, the second of its three loaded entries.
		regimes.setSelection( 1 );
		uses.setSelection( 1 );
		Shadows.shadowOf( tax ).clickMenuItem( R.id.menu_save );
		assertTrue( "the tax data was not saved", TestBackend.waitFor( tax::isFinishing ) );

		// The result is delivered by hand with the same intent the profile started.
		Shadows.shadowOf( profile ).receiveResult( next, Activity.RESULT_OK, new Intent() );
		// The test relies on pausing and resuming to make the profile show the new data, and then
		// waits for the subheading rather than reading it at once.
		controller.pause().resume();
		assertTrue( TestBackend.waitFor( () -> "Lucia Herrera".contentEquals( profile.mexicanTaxSubheading.getText() ) ) );
	}
}
