/*
 * Tests the reimbursement bank form of a home charger against the stub server. One test fills and
 * saves a valid account, then checks both the server's record and what Session keeps for display.
 * The other saves a routing number the server rejects, then checks that the message lands on that
 * field's TextInputLayout and that nothing is stored. Both wait for activity.form first, because
 * type() finds each field's view by its id in form.fieldViews, which exists only once the form is
 * built.
 */
package com.cp.ui.activity.homecharger.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.coulombtech.R;
import com.google.android.material.textfield.TextInputLayout;
import com.coulombtech.stubserver.HomeChargerApi;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.session.Session;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class ReimbursementActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * The driver starts reimbursement set-up: the bank form is built from the server's field list (without the saved bank's texts), filled in and saved;
	 * the server holds the bank account awaiting verification, and the app keeps the account's last digits for display.
	 */
	@Test
	public void bankAccountReachesTheServer() throws Exception
	{
		final ReimbursementActivity activity = Robolectric.buildActivity( ReimbursementActivity.class,
				ReimbursementActivity.createIntent( RuntimeEnvironment.getApplication(), "2000001", false, false ) ).setup().get();
		assertTrue( "the bank form did not load", TestBackend.waitFor( () -> activity.form != null ) );
		// Three entries, matching the three field ids filled in below.
		assertEquals( 3, activity.enterBankInfoContainer.getChildCount() );
		assertFalse( "the saved bank shows while bank details are entered", activity.findViewById( R.id.TextView_bankName ).isShown() );

		type( activity, "accountHolder", "Dana Rivera" );
		type( activity, "routingNumber", "011000015" );
		type( activity, "accountNumber", "000123456789" );
		// Checked only after the last field is typed, so it reflects the complete form.
		assertTrue( "save stays disabled on a filled form", activity.canSave() );
		// Goes through the activity's options-menu handling, as a tap on the toolbar's save item
		// would.
		Shadows.shadowOf( activity ).clickMenuItem( R.id.menu_save );

		// Bank records at the server are looked up by account 5001.
		assertTrue( "the bank account did not reach the server", TestBackend.waitFor( () ->
				HomeChargerApi.storedBankAccount( backend.server, 5001 ) != null ) );
		final JsonObject bank = HomeChargerApi.storedBankAccount( backend.server, 5001 );
		assertEquals( "011000015", bank.get( "routingNumber" ).getAsString() );
		assertEquals( "PENDING", bank.get( "status" ).getAsString() );
		// After a successful save the screen closes itself, and its result is checked next.
		assertTrue( TestBackend.waitFor( activity::isFinishing ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( activity ).getResultCode() );
		// The display form keeps only the last four digits of "000123456789", after three dots.
		assertEquals( "...6789", Session.getUserConfig().getBankAccountForDisplay() );
		// The stored bank name is the account holder's text typed above.
		assertEquals( "Dana Rivera", Session.getUserConfig().getBankName() );
	}

	/** A routing number that fails its check digit is refused by the server, and the refusal is shown on that field. */
	@Test
	public void refusedFieldShowsTheServersMessage() throws Exception
	{
		final ReimbursementActivity activity = Robolectric.buildActivity( ReimbursementActivity.class,
				ReimbursementActivity.createIntent( RuntimeEnvironment.getApplication(), "2000001", false, false ) ).setup().get();
		assertTrue( "the bank form did not load", TestBackend.waitFor( () -> activity.form != null ) );
		type( activity, "accountHolder", "Dana Rivera" );
		// Differs from the valid number only in its final check digit. With the ABA weights 3, 7,
		// 1, the valid 011000015 sums to 0+7+1+0+0+0+0+7+5=20, a multiple of 10, while a final 6
		// gives 21.
		type( activity, "routingNumber", "011000016" );
		type( activity, "accountNumber", "000123456789" );
		Shadows.shadowOf( activity ).clickMenuItem( R.id.menu_save );

		// fieldViews holds the TextInputLayout wrapping each field, which is where the error is
		// set.
		final TextInputLayout routing = (TextInputLayout) activity.form.fieldViews.get( "routingNumber" );
		assertTrue( "the refusal was not shown on its field", TestBackend.waitFor( () -> routing.getError() != null ) );
		assertEquals( "Not a valid routing number.", routing.getError().toString() );
		// A refused save leaves nothing at the server, and the screen stays open for correction.
		assertNull( HomeChargerApi.storedBankAccount( backend.server, 5001 ) );
		assertFalse( activity.isFinishing() );
	}

	/**
	 * Sets the text of the EditText inside the view registered for fieldId. An id missing from
	 * fieldViews fails here with a null view.
	 */
	private static void type( ReimbursementActivity activity, String fieldId, String text )
	{
		( (EditText) activity.form.fieldViews.get( fieldId ).findViewById( R.id.EditText_text ) ).setText( text );
	}
}
