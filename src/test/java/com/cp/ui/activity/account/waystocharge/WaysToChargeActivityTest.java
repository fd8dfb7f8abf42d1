package com.cp.ui.activity.account.waystocharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.coulombtech.R;
import com.coulombtech.stubserver.WalletApi;
import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.TestBackend;
import com.cp.ui.activity.account.cards.ActivateCardActivity;
import com.cp.ui.activity.account.cards.GetCardsActivity;
import com.cp.ui.view.edittext.ValidatableEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith( AppTestRunner.class )
public class WaysToChargeActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** From the ways to charge, the driver activates a charging card; the server holds it and the list shows it. */
	@Test
	public void activatedCardIsAmongTheWaysToCharge() throws Exception
	{
		final ActivityController<WaysToChargeActivity> controller = Robolectric.buildActivity( WaysToChargeActivity.class ).setup();
		final WaysToChargeActivity ways = controller.get();
		assertTrue( TestBackend.waitFor( () -> { ComposeNodes.frames(); return ComposeNodes.texts( ways ).contains( "Keyring" ); } ) );
		// the phone's tap-to-charge card has its serial numbers row
		assertTrue( ComposeNodes.texts( ways ).contains( ways.getString( R.string.serial_numbers ) ) );

		ComposeNodes.click( ways, ways.getString( R.string.activate_card ) );
		final Intent next = Shadows.shadowOf( ways ).getNextStartedActivityForResult().intent;
		assertEquals( ActivateCardActivity.class.getName(), next.getComponent().getClassName() );

		final ActivateCardActivity activate = Robolectric.buildActivity( ActivateCardActivity.class, next ).setup().get();
		( (ValidatableEditText) activate.findViewById( R.id.EditText_serialNumber ) ).setText( "RF0099887" );
		( (ValidatableEditText) activate.findViewById( R.id.EditText_nickname ) ).setText( "Glovebox" );
		Shadows.shadowOf( activate ).clickMenuItem( R.id.menu_done );
		assertTrue( TestBackend.waitFor( activate::isFinishing ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( activate ).getResultCode() );

		Shadows.shadowOf( ways ).receiveResult( next, Activity.RESULT_OK, null );
		assertTrue( "the list does not show the new card: " + ComposeNodes.texts( ways ),
				TestBackend.waitFor( () -> { ComposeNodes.frames(); return ComposeNodes.texts( ways ).contains( "Glovebox" ); } ) );
		assertTrue( ComposeNodes.texts( ways ).contains( "RF0099887" ) );
	}

	/** From the ways to charge, the driver orders a set of charging cards to a full address: the server takes the order. */
	@Test
	public void chargingCardsAreOrdered() throws Exception
	{
		final WaysToChargeActivity ways = Robolectric.buildActivity( WaysToChargeActivity.class ).setup().get();
		assertTrue( TestBackend.waitFor( () -> { ComposeNodes.frames(); return ComposeNodes.texts( ways ).contains( ways.getString( R.string.request_card ) ); } ) );
		ComposeNodes.click( ways, ways.getString( R.string.request_card ) );
		final GetCardsActivity order = Robolectric.buildActivity( GetCardsActivity.class, Shadows.shadowOf( ways ).getNextStartedActivity() ).setup().get();
		assertTrue( "no states to ship to", TestBackend.waitFor( () -> order.statesSpinner != null && order.statesSpinner.getCount() == 3 ) );
		order.address1Field.setText( "200 E Santa Clara St" );
		order.cityField.setText( "San Jose" );
		order.statesSpinner.setSelection( 1 );
		Shadows.shadowOf( order ).clickMenuItem( R.id.menu_order );
		assertTrue( "the order was not taken", TestBackend.waitFor( order::isFinishing ) );
		assertEquals( order.getResources().getQuantityString( R.plurals.x_cards_ordered, 2, 2 ), ShadowToast.getTextOfLatestToast() );
		assertEquals( 1, WalletApi.cardOrders( backend.server, "driver" ).size() );
	}
}
