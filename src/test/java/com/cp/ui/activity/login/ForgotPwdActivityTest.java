/*
 * Starts the app against the backend's server, submits the user name driver on the forgot-password
 * screen, and waits for the confirmation view. It then checks the confirmation text, that Submit
 * is hidden, the OK result, and that the server recorded exactly one reset mail to that account's
 * email.
 */
package com.cp.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerState;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.ui.activity.launcher.LauncherActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class ForgotPwdActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/** A driver who forgot the password gives the user name: the server mails a reset to the account's email and the screen confirms it. */
	@Test
	public void resetIsMailedAndConfirmed() throws Exception
	{
		// Called only to start the app first; the intent it returns is not used.
		backend.launchApp();

		final ForgotPwdActivity forgot = Robolectric.buildActivity( ForgotPwdActivity.class ).setup().get();
		forgot.emailOrUsernameInput.setText( "driver" );
		forgot.submitButton.performClick();

		// The confirmation appears only after the server answers, so it is polled.
		assertTrue( "no confirmation", TestBackend.waitFor( () -> forgot.confirmationDescriptionView.getVisibility() == View.VISIBLE ) );
		assertEquals( forgot.getString( R.string.forgot_password_confirmation ), forgot.confirmationDescriptionView.getText().toString() );
		assertEquals( View.GONE, forgot.submitButton.getVisibility() );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( forgot ).getResultCode() );
		// Comparing whole lists means exactly one mail was recorded, in the form address, kind,
		// user name.
		assertEquals( java.util.List.of( "driver@example.com reset-password driver" ), ServerState.sentMails( backend.server ) );
	}
}
