/*
 * Checks that the payments screen shows the driver's payment type and that changing it through the
 * payment type screen is held by the server as a pending update. The payments section is polled
 * until it has a click listener, its click starts the payment type screen for a result, and that
 * screen is built from the captured intent. Choosing auto reload is then awaited until the pending
 * update text appears and names it.
 */
package com.cp.ui.activity.account.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class PaymentsTypeActivityTest
{
	/**
	 * Each test runs with a signed-in driver whose payment type starts as pay as you go.
	 */
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** The payments screen shows the driver's payment type; the driver switches to auto reload, which the server holds for next month, as the screen then says. */
	@Test
	public void paymentTypeIsShownAndChanged() throws Exception
	{
		final PaymentsActivity payments = Robolectric.buildActivity( PaymentsActivity.class ).setup().get();
		final View[] section = new View[1];
		// The section is composed after loading, so frames are advanced until it exists and has a
		// click listener, meaning a click can open the next screen.
		assertTrue( TestBackend.waitFor( () -> {
			ComposeNodes.frames();
			section[0] = payments.findViewById( R.id.paymentTypeSection );
			return section[0] != null && section[0].hasOnClickListeners();
		} ) );
		assertEquals( payments.getString( R.string.pay_as_you_go ), ( (TextView) section[0].findViewById( R.id.itemDesc ) ).getText().toString() );
		section[0].performClick();
		// The section starts its screen for a result, so the intent is taken from that queue
		// rather than from plain starts.
		final Intent next = Shadows.shadowOf( payments ).getNextStartedActivityForResult().intent;
		assertEquals( PaymentsTypeActivity.class.getName(), next.getComponent().getClassName() );

		final PaymentsTypeActivity type = Robolectric.buildActivity( PaymentsTypeActivity.class, next ).setup().get();
		final View autoReload = type.findViewById( R.id.autoReloadItem );
		// Before the change, the pay-per-charge item's indicator is the one checked.
		assertTrue( ( (RadioButton) type.findViewById( R.id.payPerhargeItem ).findViewById( R.id.selectionIndicator ) ).isChecked() );
		autoReload.performClick();
		final TextView pending = type.findViewById( R.id.pendingUpdatesView );
		// The pending notice shows only after the server answers, so the test waits for it to
		// become visible.
		assertTrue( "no change is pending", TestBackend.waitFor( () -> pending.getVisibility() == View.VISIBLE ) );
		assertTrue( pending.getText().toString().contains( type.getString( R.string.auto_reload ) ) );
		// The auto reload indicator is also checked once the change is held for next month.
		assertTrue( ( (RadioButton) autoReload.findViewById( R.id.selectionIndicator ) ).isChecked() );
	}
}
