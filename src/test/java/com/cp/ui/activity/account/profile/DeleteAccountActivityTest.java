/*
 * Checks that, under the shipped remote-config defaults, deleting an account sends an email
 * request instead of calling the server. The delete button stays disabled until the checkbox is
 * ticked; then its click starts a send intent, possibly wrapped in a chooser, whose recipient,
 * subject and body are checked. The activity controller is kept so the test can move the screen
 * through pause, stop and restart, as returning from the mail app does, and check that it then
 * finishes.
 */
package com.cp.ui.activity.account.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class DeleteAccountActivityTest
{
	/**
	 * The backend starts signed out; the test signs in so the mail body can name that driver.
	 */
	@Rule
	public final TestBackend backend = TestBackend.running();

	/**
	 * With the shipped remote-config defaults (config_delete_account_through_api false) the request
	 * goes out as an email: delete stays disabled until the box is ticked, then opens a mail to the
	 * privacy address naming the signed-in driver, and coming back from the mail app closes the screen.
	 */
	@Test
	public void deletionIsRequestedByMailNamingTheDriver() throws Exception
	{
		backend.signIn();
		// The controller is kept, not just the activity, to drive the lifecycle at the end.
		final ActivityController<DeleteAccountActivity> controller = Robolectric.buildActivity( DeleteAccountActivity.class ).setup();
		final DeleteAccountActivity delete = controller.get();
		// Delete starts disabled and needs the box ticked first.
		assertFalse( delete.findViewById( R.id.Button_delete ).isEnabled() );
		( (CheckBox) delete.findViewById( R.id.checkbox_delete ) ).setChecked( true );
		delete.findViewById( R.id.Button_delete ).performClick();

		final Intent started = Shadows.shadowOf( delete ).getNextStartedActivity();
		assertNotNull( "no mail was opened", started );
		// The mail may be wrapped in a chooser; when it is, the inner intent is unwrapped before
		// checking.
		final Intent mail = Intent.ACTION_CHOOSER.equals( started.getAction() ) ? started.getParcelableExtra( Intent.EXTRA_INTENT ) : started;
		assertEquals( Intent.ACTION_SEND, mail.getAction() );
		assertArrayEquals( new String[] { delete.getString( R.string.delete_account_privacy_email ) }, mail.getStringArrayExtra( Intent.EXTRA_EMAIL ) );
		assertEquals( delete.getString( R.string.delete_account_email_subject ), mail.getStringExtra( Intent.EXTRA_SUBJECT ) );
		final String body = mail.getStringExtra( Intent.EXTRA_TEXT );
		// Each key label is followed by one space and its value, here the driver's email and then
		// the username.
		assertTrue( body, body.contains( delete.getString( R.string.delete_account_key_email ) + " driver@example.com" ) );
		assertTrue( body, body.contains( delete.getString( R.string.delete_account_key_username ) + " driver" ) );

		// Pausing, stopping and restarting plays out leaving for the mail app and coming back,
		// after which the screen must be finishing.
		controller.pause().stop().restart();
		assertTrue( "the screen stayed open after the mail", delete.isFinishing() );
	}
}
