/*
 * Drives the EV screens through adding, renaming and removing an EV, with each step checked
 * against the server by building a fresh My EVs screen. Compose rows are clicked and read through
 * ComposeNodes, and their select dialogs are searched for a ListView whose item is clicked.
 * Intents captured from one built activity are passed to build the next, so the steps follow the
 * app's navigation in order. Since My EVs rows are not composed under Robolectric, saved EVs are
 * read from the screen's view model list instead.
 */
package com.cp.ui.activity.account.ev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.ComposeNodes;
import com.cp.TestBackend;
import com.dradaza.core.data.myev.MyEv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith( AppTestRunner.class )
public class AddEditEvDetailsActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.signedIn();

	/**
	 * Polls, advancing Compose frames on each try, until the screen's texts include the text; the
	 * result is whether waitFor saw it in time.
	 */
	private static boolean shows( Activity activity, String text ) throws InterruptedException
	{
		return TestBackend.waitFor( () -> { ComposeNodes.frames(); return ComposeNodes.texts( activity ).contains( text ); } );
	}

	/** Opens a row's select dialog and picks the item showing the text. */
	private static void pick( Activity activity, String row, String item ) throws InterruptedException
	{
		// The dialog showing before the click is remembered so the wait below accepts only a new
		// one, not an earlier dialog still reported as latest.
		final Dialog before = ShadowDialog.getLatestDialog();
		ComposeNodes.click( activity, row );
		// Frames are advanced on each poll so the click is handled and the new dialog, its list
		// and its showing state can appear.
		assertTrue( TestBackend.waitFor( () -> { ComposeNodes.frames(); return ShadowDialog.getLatestDialog() != before && listOf( ShadowDialog.getLatestDialog() ) != null && ShadowDialog.getLatestDialog().isShowing(); } ) );
		final ListView list = listOf( ShadowDialog.getLatestDialog() );
		for( int i = 0; i < list.getAdapter().getCount(); i++ )
		{
			// Items are compared through String.valueOf, so the item text must equal each entry's
			// string form exactly.
			if( item.equals( String.valueOf( list.getAdapter().getItem( i ) ) ) )
			{
				// the row on screen: the dialog's dismissal is posted to it
				list.setSelection( i );
				// Idling the main looper lets the selection scroll and lay out, so the chosen row
				// exists as a child before it is clicked.
				Shadows.shadowOf( Looper.getMainLooper() ).idle();
				// The child index is the position less the first visible one: item 12 with item 9
				// at the top is child 3.
				list.performItemClick( list.getChildAt( i - list.getFirstVisiblePosition() ), i, i );
				// Waiting until the dialog closes leaves it as the remembered dialog for the next
				// pick.
				assertTrue( TestBackend.waitFor( () -> { ComposeNodes.frames(); return !ShadowDialog.getLatestDialog().isShowing(); } ) );
				return;
			}
		}
		// Reached only when no item matched; the error lists every offered text so a mismatch
		// shows what the dialog held.
		final java.util.List<String> offered = new java.util.ArrayList<>();
		for( int i = 0; i < list.getAdapter().getCount(); i++ )
		{
			offered.add( String.valueOf( list.getAdapter().getItem( i ) ) );
		}
		throw new AssertionError( item + " is not offered for " + row + ": " + offered );
	}

	private static MyEv find( MyEvActivity activity, String model )
	{
		// Null until My EVs has loaded, in which case the method returns null; otherwise the first
		// EV whose model name equals the given name exactly, not by prefix.
		final java.util.List<MyEv> evs = activity.myEvsViewModel.getMyEvs().getValue();
		if( evs != null )
		{
			for( MyEv ev : evs )
			{
				if( ev.model != null && model.equals( ev.model.name ) )
				{
					return ev;
				}
			}
		}
		return null;
	}

	private static ListView listOf( Dialog dialog )
	{
		// A null dialog gives null; otherwise the search covers the dialog's whole decor view.
		return dialog == null ? null : find( dialog.getWindow().getDecorView() );
	}

	/**
	 * Depth-first search in child order, returning the first ListView met, or null when the tree
	 * holds none.
	 */
	private static ListView find( View view )
	{
		if( view instanceof ListView )
		{
			return (ListView) view;
		}
		if( view instanceof ViewGroup )
		{
			for( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
			{
				final ListView found = find( ( (ViewGroup) view ).getChildAt( i ) );
				if( found != null )
				{
					return found;
				}
			}
		}
		return null;
	}

	/** The driver adds an EV by make, model, year and colour, renames it and removes it; each step reaches the server and shows in My EVs. */
	@Test
	public void addRenameAndRemoveAnEv() throws Exception
	{
		// as My EVs' add button opens it
		final MyEvActivity myEvs = Robolectric.buildActivity( MyEvActivity.class ).setup().get();
		final Intent addIntent = AddEditEvDetailsActivity.Companion.createIntent( null, false, true, false, myEvs );
		// setup runs create, start and resume, so the composed form exists before shows polls its
		// texts.
		final AddEditEvDetailsActivity add = Robolectric.buildActivity( AddEditEvDetailsActivity.class, addIntent ).setup().get();
		assertTrue( shows( add, add.getString( R.string.make ) ) );
		// Each pick waits for its dialog to close, so the next row is clicked only after the
		// previous choice is taken.
		pick( add, add.getString( R.string.make ), "Hyundai" );
		pick( add, add.getString( R.string.model ), "Ioniq 5 SEL" );
		pick( add, add.getString( R.string.year ), "2024" );
		pick( add, add.getString( R.string.color ), "Phantom Black" );
		ComposeNodes.click( add, add.getString( R.string.save ) );
		// The failure message lists the screen's texts, showing any error the form displays
		// instead of finishing.
		assertTrue( "the EV was not saved: " + ComposeNodes.texts( add ), TestBackend.waitFor( add::isFinishing ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( add ).getResultCode() );

		// My EVs loads it from the server (its list rows are not composed under Robolectric: read the screen's list)
		final MyEvActivity list = Robolectric.buildActivity( MyEvActivity.class ).setup().get();
		// waitFor only reports whether the EV appeared, so find runs once more to get it; it stays
		// null when it never appeared.
		final MyEv added = TestBackend.waitFor( () -> find( list, "Ioniq 5" ) != null ) ? find( list, "Ioniq 5" ) : null;
		assertTrue( "My EVs does not list the new EV", added != null );
		assertEquals( 2024, added.modelYear.year );
		assertEquals( "Phantom Black", added.modelYearColor.colorName );

		// its details (as tapping its row does), then its nickname
		list.myEvsViewModel.onEvListItemClick( added );
		// Tapping a row starts the details screen for a result; the wait lets that start be
		// recorded before it is taken below.
		TestBackend.waitFor( () -> Shadows.shadowOf( list ).peekNextStartedActivityForResult() != null );
		final Intent detailsIntent = Shadows.shadowOf( list ).getNextStartedActivityForResult().intent;
		final AddEditEvDetailsActivity details = Robolectric.buildActivity( AddEditEvDetailsActivity.class, detailsIntent ).setup().get();
		assertTrue( shows( details, details.getString( R.string.ev_nickname_title ) ) );
		ComposeNodes.click( details, details.getString( R.string.ev_nickname_title ) );
		TestBackend.waitFor( () -> Shadows.shadowOf( details ).peekNextStartedActivityForResult() != null );
		final Intent nicknameIntent = Shadows.shadowOf( details ).getNextStartedActivityForResult().intent;
		final EditEvNickNameActivity nickname = Robolectric.buildActivity( EditEvNickNameActivity.class, nicknameIntent ).setup().get();
		// Frames are run first so the nickname field is composed before its text is set.
		ComposeNodes.frames();
		ComposeNodes.setText( nickname, nickname.getString( R.string.nickname ), "Weekend" );
		ComposeNodes.click( nickname, nickname.getString( R.string.save ) );
		assertTrue( "the nickname was not saved: " + ComposeNodes.texts( nickname ), TestBackend.waitFor( nickname::isFinishing ) );
		// A new My EVs screen loads from the server again, so the nickname check proves the rename
		// reached it.
		final MyEvActivity renamed = Robolectric.buildActivity( MyEvActivity.class ).setup().get();
		assertTrue( "My EVs does not list the new nickname", TestBackend.waitFor( () -> find( renamed, "Ioniq 5" ) != null && "Weekend".equals( find( renamed, "Ioniq 5" ).nickname ) ) );

		// remove it from its details
		Shadows.shadowOf( details ).receiveResult( nicknameIntent, Activity.RESULT_OK, Shadows.shadowOf( nickname ).getResultIntent() );
		// Delete first asks for confirmation, which is awaited by its Delete text before being
		// clicked.
		ComposeNodes.click( details, details.getString( R.string.delete_this_ev ) );
		assertTrue( shows( details, details.getString( R.string.delete ) ) );
		ComposeNodes.click( details, details.getString( R.string.delete ) );
		assertTrue( "the EV was not removed", TestBackend.waitFor( details::isFinishing ) );
		final MyEvActivity after = Robolectric.buildActivity( MyEvActivity.class ).setup().get();
		assertTrue( TestBackend.waitFor( () -> after.myEvsViewModel.getMyEvs().getValue() != null ) );
		// After removal exactly one EV remains, the one nicknamed Daily, so the added EV is gone
		// from the server's list.
		assertEquals( 1, after.myEvsViewModel.getMyEvs().getValue().size() );
		assertEquals( "Daily", after.myEvsViewModel.getMyEvs().getValue().get( 0 ).nickname );
	}
}
