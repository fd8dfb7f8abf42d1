/*
 * Drives the profile screens under Robolectric and checks the outcome both on the screen and in
 * the account the stub server stores. The first test opens the editor with the extra that selects
 * name editing, saves it through the menu and reads the account back from the server. The second
 * test signs in as "conductora", lays the profile out at phone size and sends a raw tap to the
 * name text. Between them the two tests check both ends of the "KEY_EXTRAS_EDIT_PROFILE" hand-off.
 */
package com.cp.ui.activity.account.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerState;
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
public class EditProfileActivityTest
{
	/**
	 * A rule field gives each test a backend from running(), and the test body signs in itself.
	 */
	@Rule
	public final TestBackend backend = TestBackend.running();

	/** The driver edits the name on the profile and saves: the server holds the new name and the screen closes with OK. */
	@Test
	public void editedNameIsSavedOnTheServer() throws Exception
	{
		backend.signIn();
		// The second test checks that the profile's name row sends this same extra.
		final Intent intent = new Intent( RuntimeEnvironment.getApplication(), EditProfileActivity.class ).putExtra( "KEY_EXTRAS_EDIT_PROFILE", "edit_name" );
		final EditProfileActivity edit = Robolectric.buildActivity( EditProfileActivity.class, intent ).setup().get();
		// Guards that the screen loaded the signed-in account's given name before it is edited.
		assertEquals( "Dana", edit.givenNameField.getString() );

		edit.givenNameField.setText( "Daniela" );
		edit.familyNameField.setText( "Rivera Cruz" );
		Shadows.shadowOf( edit ).clickMenuItem( R.id.menu_save );

		// Saving finishes later, so the result code is read only once the activity is finishing.
		assertTrue( "the profile was not saved", TestBackend.waitFor( edit::isFinishing ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( edit ).getResultCode() );
		final JsonObject account = ServerState.account( backend.server, "driver" );
		assertEquals( "Daniela", account.get( "givenName" ).getAsString() );
		assertEquals( "Rivera Cruz", account.get( "familyName" ).getAsString() );
		// The email was not edited, so the save must leave other fields unchanged.
		assertEquals( "driver@example.com", account.get( "email" ).getAsString() );
	}

	/** The driver in Mexico opens the profile on a phone's screen: every row has a size, and a tap on the name opens its editor. */
	@Test
	public void everyProfileRowHasASizeAndTheNameRowOpensItsEditor() throws Exception
	{
		// the other test's driver may still be signed in: the driver in Mexico signs in after a log-out
		Session.logout();
		backend.signIn( "conductora" );
		final MyProfileActivity profile = Robolectric.buildActivity( MyProfileActivity.class ).setup().get();
		// Right after setup the tax row can still be null or hidden, so the test waits for it to
		// be visible before anything is measured.
		assertTrue( "no tax row", TestBackend.waitFor( () -> profile.mexicanTaxRow != null && profile.mexicanTaxRow.getVisibility() == View.VISIBLE ) );
		final View screen = profile.getWindow().getDecorView();
		// The decor view is measured and laid out at 1080×1920 pixels so the rows get real sizes
		// to check.
		screen.measure( View.MeasureSpec.makeMeasureSpec( 1080, View.MeasureSpec.EXACTLY ), View.MeasureSpec.makeMeasureSpec( 1920, View.MeasureSpec.EXACTLY ) );
		screen.layout( 0, 0, 1080, 1920 );
		for( final View row : new View[]{ profile.nameRow, profile.usernameRow, profile.emailRow, profile.mailingAddressRow, profile.changePasswordRow, profile.deleteAccountRow, profile.mexicanTaxRow, profile.unitDistanceRow } )
		{
			// The failure message names the row by its resource entry name, so the row with no
			// size can be found.
			assertTrue( profile.getResources().getResourceEntryName( row.getId() ) + " has no size", row.getWidth() > 0 && row.getHeight() > 0 );
		}

		final int[] name = new int[2];
		profile.nameText.getLocationInWindow( name );
		final long now = SystemClock.uptimeMillis();
		// The tap lands one pixel inside the name text's top-left corner in window coordinates.
		// Sending down and then up through the decor view uses real hit-testing instead of calling
		// performClick.
		screen.dispatchTouchEvent( MotionEvent.obtain( now, now, MotionEvent.ACTION_DOWN, name[0] + 1, name[1] + 1, 0 ) );
		screen.dispatchTouchEvent( MotionEvent.obtain( now, now, MotionEvent.ACTION_UP, name[0] + 1, name[1] + 1, 0 ) );
		// Idling the main looper runs the click handling that the touch posted, before the started
		// intent is read.
		Shadows.shadowOf( android.os.Looper.getMainLooper() ).idle();
		// The name row starts the editor for a result, so the intent is taken from the for-result
		// queue.
		final Intent next = Shadows.shadowOf( profile ).getNextStartedActivityForResult().intent;
		assertEquals( EditProfileActivity.class.getName(), next.getComponent().getClassName() );
		assertEquals( "edit_name", next.getStringExtra( "KEY_EXTRAS_EDIT_PROFILE" ) );
	}
}
