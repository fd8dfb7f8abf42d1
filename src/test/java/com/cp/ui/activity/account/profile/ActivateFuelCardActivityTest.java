/*
 * Has a fleet driver activate a pending fuel card. The payments screen's business section is
 * polled until it can be clicked; its click starts the activation screen for a result, which is
 * built from that intent. The form's fields are filled through the screen's fieldViews map and
 * submitted, and the test waits for the success container, then checks that the form is hidden,
 * the success title names the business, and the server holds the new card status.
 */
package com.cp.ui.activity.account.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.coulombtech.R;
import com.coulombtech.stubserver.BusinessApi;
import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.TestBackend;
import com.cp.ui.activity.account.payments.PaymentsActivity;
import com.cp.ui.view.edittext.ValidatableEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class ActivateFuelCardActivityTest
{
	/**
	 * Signs in the fleet account, whose fuel card is pending activation.
	 */
	@Rule
	public final TestBackend backend = TestBackend.signedIn( "fleet" );

	/** The fleet's driver opens the pending fuel card from the payments screen and enters what the card asks for: the server activates it. */
	@Test
	public void fleetDriverActivatesTheFuelCard() throws Exception
	{
		final PaymentsActivity payments = Robolectric.buildActivity( PaymentsActivity.class ).setup().get();
		final View[] section = new View[1];
		assertTrue( TestBackend.waitFor( () -> {
			ComposeNodes.frames();
			section[0] = payments.findViewById( R.id.businessSection );
			return section[0] != null && section[0].hasOnClickListeners();
		} ) );
		// Before activation the business section's description invites the driver to activate the
		// card.
		assertEquals( "Activate your fuel card", ( (TextView) section[0].findViewById( R.id.itemDesc ) ).getText().toString() );
		section[0].performClick();
		final Intent next = Shadows.shadowOf( payments ).getNextStartedActivityForResult().intent;

		final ActivateFuelCardActivity activate = Robolectric.buildActivity( ActivateFuelCardActivity.class, next ).setup().get();
		assertTrue( "before activation the form shows, without the success texts", activate.submitButton.isShown() && !activate.successTitle.isShown() );
		// fieldViews maps each field's key to its view; the cast lets the field's size and
		// visibility be checked.
		final View driverId = (View) activate.fieldViews.get( "driverId" );
		// A width and height above zero show the field was laid out; the message reports the size
		// it got.
		assertTrue( "the Driver ID field has no size: " + driverId.getWidth() + "x" + driverId.getHeight(), driverId.getWidth() > 0 && driverId.getHeight() > 0 );
		( (ValidatableEditText) activate.fieldViews.get( "cardNumberLastFour" ) ).setText( "7301" );
		( (ValidatableEditText) activate.fieldViews.get( "driverId" ) ).setText( "HL-0042" );
		activate.submitButton.performClick();
		// Activation answers from the server, so the test waits for the success container to
		// become visible.
		assertTrue( "the card was not activated", TestBackend.waitFor( () -> activate.successContainer.getVisibility() == View.VISIBLE ) );
		// After success the form, including the Driver ID field, hides and only the success texts
		// show.
		assertTrue( "after activation only the success texts show", activate.successTitle.isShown() && !activate.submitButton.isShown() && !driverId.isShown() );
		// The success title is the formatted string with the business name as its argument.
		assertEquals( activate.getString( R.string.business_payment_activated, "Harbor Logistics" ), activate.successTitle.getText().toString() );
		// The server's record for the fleet account holds status 2 after activation.
		assertEquals( 2, BusinessApi.fuelCardStatus( backend.server, "fleet" ) );
	}
}
