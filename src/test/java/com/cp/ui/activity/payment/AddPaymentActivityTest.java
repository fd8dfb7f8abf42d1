/*
 * Walks from the payments screen to AddPaymentActivity, selects credit card in the pay-with
 * dialog, enters a refused card and then an accepted one, and checks the server's card on file
 * after each attempt. Activities are built one at a time. The intent the payments screen started
 * for a result is used to build AddPaymentActivity. The same intent is later handed back with
 * receiveResult, so the payments screen shows the new card. ComposeNodes.frames() runs before each
 * condition, because some values are read from composed nodes.
 */
package com.cp.ui.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.TestBackend;
import com.cp.ui.activity.account.payments.PaymentsActivity;
import com.coulombtech.stubserver.WalletApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class AddPaymentActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** From the payments screen the driver adds a card: a bad number is refused, a good one is authenticated, authorised and shows. */
	@Test
	public void addedCardShowsOnThePaymentsScreen() throws Exception
	{
		final PaymentsActivity payments = Robolectric.buildActivity( PaymentsActivity.class ).setup().get();
		// the screen's contents come once its first download is in
		final View[] section = new View[1];
		assertTrue( TestBackend.waitFor( () -> {
			ComposeNodes.frames();
			section[0] = payments.findViewById( R.id.personalSection );
			// Checking for a click listener tells a wired-up section apart from one that is merely
			// inflated.
			return section[0] != null && section[0].hasOnClickListeners();
		} ) );
		final View personal = section[0];
		personal.performClick();
		// Taken from the shadow's record of startActivityForResult. It is reused below to build
		// the next screen and to return its result.
		final Intent next = Shadows.shadowOf( payments ).getNextStartedActivityForResult().intent;
		assertEquals( AddPaymentActivity.class.getName(), next.getComponent().getClassName() );

		final AddPaymentActivity add = Robolectric.buildActivity( AddPaymentActivity.class, next ).setup().get();
		assertNotNull( add.threeDSecure );
		assertTrue( TestBackend.waitFor( () -> add.payWithSelectionLayout.hasOnClickListeners() ) );
		add.payWithSelectionLayout.performClick();
		ComposeNodes.frames();
		final DialogFragment dialog = (DialogFragment) add.getSupportFragmentManager().findFragmentByTag( "PayWithDialogFragment" );
		final ListView list = dialog.getDialog().findViewById( R.id.singleChoiceListView );
		// Builds row 0 straight from the adapter instead of from laid-out children.
		final View creditCardRow = list.getAdapter().getView( 0, null, list );
		assertEquals( add.getString( R.string.credit_card ), ( (TextView) creditCardRow.findViewById( R.id.TextView_paymentMethod ) ).getText().toString() );
		creditCardRow.findViewById( R.id.RadioButton_paymentMethodSelect ).performClick();
		// The card fields that are filled next appear only once a credit card is the selected
		// method.
		assertTrue( TestBackend.waitFor( () -> { ComposeNodes.frames(); return add.selectedPaymentMethod != null && add.selectedPaymentMethod.isCreditCard(); } ) );

		// a number no card type takes is refused by the app before anything is sent
		ComposeNodes.setText( add, add.getString( R.string.credit_card_number ), "1234567890123456" );
		add.expirationEditText.setText( "1230" );
		add.cvvEditText.setText( "123" );
		// The postal code is already filled in, so only the number, expiry and CVV are typed.
		assertEquals( "95113", add.postalCodeEditText.getString() );
		assertTrue( add.saveButton.isEnabled() );
		add.saveButton.performClick();
		assertTrue( TestBackend.waitFor( () -> { ComposeNodes.frames(); return ComposeNodes.texts( add ).contains( add.getString( R.string.invalid_credit_card_number ) ); } ) );
		// The card on file still ends in 4242, so the refused number changed nothing on the
		// server.
		assertEquals( "4242", WalletApi.cardOnFile( backend.server, "driver" ) );

		// a good card: its issuer authenticates it through 3-D Secure without a challenge, the network authorises it and it goes on file
		ComposeNodes.setText( add, add.getString( R.string.credit_card_number ), "4111111111111111" );
		// Only the number changes. The expiry, CVV and postal code from the refused attempt are
		// reused.
		add.saveButton.performClick();
		assertTrue( TestBackend.waitFor( () -> { ComposeNodes.frames(); return add.isFinishing(); } ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( add ).getResultCode() );
		// 1111 is the last four digits of 4111111111111111.
		assertEquals( "1111", WalletApi.cardOnFile( backend.server, "driver" ) );

		Shadows.shadowOf( payments ).receiveResult( next, Activity.RESULT_OK, null );
		final TextView description = personal.findViewById( R.id.itemDesc );
		// The payments row shows the new card only after the result is received, formatted through
		// payment_cc with "1111".
		assertTrue( TestBackend.waitFor( () -> description.getText().toString().equals( payments.getString( R.string.payment_cc, "1111" ) ) ) );
	}
}
