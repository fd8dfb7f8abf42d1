/*
 * Exercises the charging cards screen through Robolectric with a signed-in driver from the test
 * backend. One test waits for the card list to load, lays it out by hand, and deletes the first
 * card through its overflow menu and a confirmation dialog, then checks that the count dropped.
 * The other turns on host card emulation so Learn more appears, follows it to the tap-to-charge
 * walkthrough and pages through with Next. Each test builds its own activity and reads views only
 * after polling for them.
 */
package com.cp.ui.activity.account.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.walkthrough.TapToChargeWalkthroughActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith( AppTestRunner.class )
public class ManageCardsActivityTest
{
	/**
	 * The rule gives each test a signed-in driver, so the screen's server calls are answered for
	 * that account.
	 */
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/** The charging cards screen lists the driver's card; its menu deletes it on the server, and the screen then shows one card fewer. */
	@Test
	public void cardIsListedAndDeletedFromItsMenu() throws Exception
	{
		final ManageCardsActivity cards = Robolectric.buildActivity( ManageCardsActivity.class ).setup().get();
		// The list fills from the server after setup returns, so the test polls, finding the view
		// again each time because it may not exist yet.
		assertTrue( "no card row", TestBackend.waitFor( () -> {
			final RecyclerView list = cards.findViewById( R.id.RecyclerView );
			return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
		} ) );
		final RecyclerView list = cards.findViewById( R.id.RecyclerView );
		// The count is kept for the final check: with 3 cards listed, the screen must end with 2
		// or with the no-card view.
		final int listed = list.getAdapter().getItemCount();
		// Under Robolectric the RecyclerView binds no rows until it is measured and laid out; an
		// exact 1080 by 1920 size gives rows as children, so the finds below reach the first row.
		list.measure( View.MeasureSpec.makeMeasureSpec( 1080, View.MeasureSpec.EXACTLY ), View.MeasureSpec.makeMeasureSpec( 1920, View.MeasureSpec.EXACTLY ) );
		list.layout( 0, 0, 1080, 1920 );
		assertEquals( "Keyring", ( (TextView) list.findViewById( R.id.TextView_nickname ) ).getText().toString() );

		// findViewById returns the first match in the hierarchy, so this opens the menu of the row
		// whose nickname was just checked.
		list.findViewById( R.id.ImageButton_overflow ).performClick();
		final PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		assertTrue( menu.getMenu().findItem( R.id.edit ).isVisible() );
		// The shadow hands back the listener the screen set on the popup, so the Delete item is
		// chosen by calling it directly.
		Shadows.shadowOf( menu ).getOnMenuItemClickListener().onMenuItemClick( menu.getMenu().findItem( R.id.delete ) );
		// Delete asks for confirmation first; only the positive button below sends the deletion.
		assertTrue( "no confirmation", TestBackend.waitFor( () -> ShadowDialog.getLatestDialog() instanceof AlertDialog ) );
		( (AlertDialog) ShadowDialog.getLatestDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).performClick();

		assertTrue( "the screen still shows the card", TestBackend.waitFor( () -> {
			final RecyclerView shown = cards.findViewById( R.id.RecyclerView );
			// When the last card goes the list can disappear, so either the no-card image or a
			// count one below the recorded one passes.
			return shown == null ? cards.findViewById( R.id.ImageView_noCard ) != null : shown.getAdapter().getItemCount() == listed - 1;
		} ) );
	}

	/** On a phone that taps to charge, Learn more opens the walkthrough: Next leads page by page to Done, which shows on the last page only. */
	@Test
	public void learnMoreOpensTheTapToChargeWalkthrough() throws Exception
	{
		// The package manager is told the phone supports host card emulation before the screen is
		// built, as the test needs Learn more to show.
		Shadows.shadowOf( RuntimeEnvironment.getApplication().getPackageManager() ).setSystemFeature( PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true );
		final ManageCardsActivity cards = Robolectric.buildActivity( ManageCardsActivity.class ).setup().get();
		assertTrue( "no Learn more", TestBackend.waitFor( () -> cards.findViewById( R.id.TextView_learnMore ) != null ) );
		cards.findViewById( R.id.TextView_learnMore ).performClick();
		// created, not shown: its pages animate without end, and Robolectric would run those frames before returning
		final TapToChargeWalkthroughActivity walkthrough = Robolectric.buildActivity( TapToChargeWalkthroughActivity.class, Shadows.shadowOf( cards ).getNextStartedActivity() ).create().get();
		// Done starts invisible, not gone, so the comparison is against INVISIBLE.
		assertEquals( "Done shows on the first page", View.INVISIBLE, walkthrough.doneButton.getVisibility() );
		// Starting at 1 gives one click per page after the first: with 4 pages, 3 clicks land on
		// the last page.
		for( int page = 1; page < walkthrough.pagerAdapter.getCount(); page++ )
		{
			walkthrough.nextButton.performClick();
		}
		assertEquals( View.VISIBLE, walkthrough.doneButton.getVisibility() );
		// On the last page Next hides, so the two buttons have swapped.
		assertEquals( View.INVISIBLE, walkthrough.nextButton.getVisibility() );
	}
}
