/*
 * Drives the Compose-built ways-to-charge screen through three flows: activating a card, ordering
 * cards and opening the autocharge link. It reads and clicks only through the ComposeNodes helper.
 * Every wait calls ComposeNodes.frames() before reading texts, so that step runs on each check.
 * Screens started from here are built by hand from the recorded intent, and results are passed
 * back with receiveResult. The autocharge test runs in native graphics mode so that real text
 * layout can locate a link inside a subtitle and tap it by coordinates.
 */
package com.cp.ui.activity.account.waystocharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.TextLayoutResult;

import com.coulombtech.R;
import com.coulombtech.stubserver.WalletApi;
import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.TestBackend;
import com.cp.ui.activity.account.cards.ActivateCardActivity;
import com.cp.ui.activity.account.cards.GetCardsActivity;
import com.cp.ui.view.edittext.ValidatableEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith( AppTestRunner.class )
public class WaysToChargeActivityTest
{
	/**
	 * Every test is signed in as the default driver, whose list includes a card shown as
	 * "Keyring".
	 */
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** From the ways to charge, the driver activates a charging card; the server holds it and the list shows it. */
	@Test
	public void activatedCardIsAmongTheWaysToCharge() throws Exception
	{
		final ActivityController<WaysToChargeActivity> controller = Robolectric.buildActivity( WaysToChargeActivity.class ).setup();
		final WaysToChargeActivity ways = controller.get();
		// The list fills after loading, so the test uses the known "Keyring" card as the sign that
		// it has arrived.
		assertTrue( TestBackend.waitFor( () -> { ComposeNodes.frames(); return ComposeNodes.texts( ways ).contains( "Keyring" ); } ) );
		// the phone's tap-to-charge card has its serial numbers row
		assertTrue( ComposeNodes.texts( ways ).contains( ways.getString( R.string.serial_numbers ) ) );

		// The button is found by its localized text, so the test follows the string resource the
		// button shows.
		ComposeNodes.click( ways, ways.getString( R.string.activate_card ) );
		final Intent next = Shadows.shadowOf( ways ).getNextStartedActivityForResult().intent;
		// Only the target class is checked here; the activation screen is then built from this
		// same intent.
		assertEquals( ActivateCardActivity.class.getName(), next.getComponent().getClassName() );

		final ActivateCardActivity activate = Robolectric.buildActivity( ActivateCardActivity.class, next ).setup().get();
		( (ValidatableEditText) activate.findViewById( R.id.EditText_serialNumber ) ).setText( "RF0099887" );
		( (ValidatableEditText) activate.findViewById( R.id.EditText_nickname ) ).setText( "Glovebox" );
		// Activation is sent from the done menu item; the wait below takes finishing as the sign
		// that it went through.
		Shadows.shadowOf( activate ).clickMenuItem( R.id.menu_done );
		assertTrue( TestBackend.waitFor( activate::isFinishing ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( activate ).getResultCode() );

		// The result carries no data, so the new card can reach the list only if the screen loads
		// it again.
		Shadows.shadowOf( ways ).receiveResult( next, Activity.RESULT_OK, null );
		assertTrue( "the list does not show the new card: " + ComposeNodes.texts( ways ),
				TestBackend.waitFor( () -> { ComposeNodes.frames(); return ComposeNodes.texts( ways ).contains( "Glovebox" ); } ) );
		// The serial number is checked as well, so the row must show the server's card and not
		// just the typed nickname.
		assertTrue( ComposeNodes.texts( ways ).contains( "RF0099887" ) );
	}

	/**
	 * From the ways to charge, the driver asks for two sets of charging cards, turns the phone and orders them to a full
	 * address: the server takes the order of both sets.
	 */
	@Test
	public void chargingCardsAreOrdered() throws Exception
	{
		final WaysToChargeActivity ways = Robolectric.buildActivity( WaysToChargeActivity.class ).setup().get();
		assertTrue( TestBackend.waitFor( () -> { ComposeNodes.frames(); return ComposeNodes.texts( ways ).contains( ways.getString( R.string.request_card ) ); } ) );
		ComposeNodes.click( ways, ways.getString( R.string.request_card ) );
		// The request screen is started without a result, so its intent comes from
		// getNextStartedActivity.
		final ActivityController<GetCardsActivity> controller = Robolectric.buildActivity( GetCardsActivity.class,
				Shadows.shadowOf( ways ).getNextStartedActivity() ).setup();
		// The add button's click listener is attached after setup, so the test waits for it before
		// clicking.
		assertTrue( TestBackend.waitFor( () -> controller.get().addButton != null && controller.get().addButton.hasOnClickListeners() ) );
		// After this click the order holds the two sets named in the test description, which the
		// server later totals as 4 cards.
		controller.get().addButton.performClick();
		// recreate() rebuilds the activity as a rotation would. The new instance must keep both
		// sets, and every later step uses it, not the old one.
		final GetCardsActivity order = controller.recreate().get();
		// The states list loads after the rebuild; once it holds its three entries, position 1 is
		// chosen.
		assertTrue( "no states to ship to", TestBackend.waitFor( () -> order.statesSpinner != null && order.statesSpinner.getCount() == 3 ) );
		order.address1Field.setText( "200 E Santa Clara St" );
		order.cityField.setText( "San Jose" );
		order.statesSpinner.setSelection( 1 );
		Shadows.shadowOf( order ).clickMenuItem( R.id.menu_order );
		assertTrue( "the order was not taken", TestBackend.waitFor( order::isFinishing ) );
		// Both sets arrive as a single order, not one order per set.
		assertEquals( 1, WalletApi.cardOrders( backend.server, "driver" ).size() );
		assertEquals( 4, WalletApi.cardOrders( backend.server, "driver" ).get( 0 ).get( "totalCards" ).getAsInt() );
		// The expected toast comes from the plural resource formatted for 4, so it matches
		// whatever wording the locale's quantity rule picks.
		assertEquals( order.getResources().getQuantityString( R.plurals.x_cards_ordered, 4, 4 ), ShadowToast.getTextOfLatestToast() );
	}

	/** Under tap to charge, autocharge is offered: its learn-more link opens the autocharge sheet, which offers to update the driver's EV. */
	@Test
	@GraphicsMode( GraphicsMode.Mode.NATIVE )
	public void autochargeLinkOpensItsSheet() throws Exception
	{
		final WaysToChargeActivity ways = Robolectric.buildActivity( WaysToChargeActivity.class ).setup().get();
		// The subtitle and the learn-more label form one text node joined by a space, so the wait
		// and the lookup below match the joined string.
		final String subtitle = ways.getString( R.string.autocharge_subtitle ) + " " + ways.getString( R.string.learn_more );
		assertTrue( "no autocharge", TestBackend.waitFor( () -> { ComposeNodes.frames(); return ComposeNodes.texts( ways ).contains( subtitle ); } ) );
		// the screen's root lays its content out as a frame would, and the driver's finger lands on the link at the subtitle's end
		final ViewRootForTest root = (ViewRootForTest) ( (ViewGroup) ( (ViewGroup) ways.findViewById( android.R.id.content ) ).getChildAt( 0 ) ).getChildAt( 0 );
		// Forces a measure and layout pass on the Compose root, so that bounds and text layout are
		// valid before they are read.
		root.measureAndLayoutForTest();
		// Takes the first semantics node whose text equals the joined subtitle; get() throws,
		// failing the test, if there is none.
		final SemanticsNode node = ComposeNodes.nodes( ways ).stream().filter( n -> subtitle.equals( ComposeNodes.text( n ) ) ).findFirst().get();
		final List<TextLayoutResult> layouts = new ArrayList<>();
		// The GetTextLayoutResult action adds the node's text layout to the list, and entry 0 is
		// used below.
		node.getConfig().get( SemanticsActions.INSTANCE.getGetTextLayoutResult() ).getAction().invoke( layouts );
		// The box of the second-to-last character lies in the text's own coordinates, and the
		// node's bounds in the root place it on screen.
		final Rect link = layouts.get( 0 ).getBoundingBox( subtitle.length() - 2 ), at = node.getBoundsInRoot();
		// The tap point is the centre of that character's box, shifted by the node's top-left
		// corner. For a box from 100 to 120 in a node whose left edge is 40, x is 40 + 110 = 150.
		final float x = at.getLeft() + ( link.getLeft() + link.getRight() ) / 2, y = at.getTop() + ( link.getTop() + link.getBottom() ) / 2;
		final long now = SystemClock.uptimeMillis();
		root.getView().dispatchTouchEvent( MotionEvent.obtain( now, now, MotionEvent.ACTION_DOWN, x, y, 0 ) );
		// The up event follows the down by 50 ms at the same point, so it reads as a tap on the
		// link.
		root.getView().dispatchTouchEvent( MotionEvent.obtain( now, now + 50, MotionEvent.ACTION_UP, x, y, 0 ) );

		// The sheet is recognised by its update-vehicle text.
		assertTrue( "the autocharge sheet did not open", TestBackend.waitFor( () -> {
			ComposeNodes.frames();
			return ComposeNodes.texts( ways ).contains( ways.getString( R.string.auto_charge_update_vehicle ) );
		} ) );
	}
}
