/*
 * Changes the password with phone verification and then logs in with the new one. Save starts the
 * code verification screen; the code is read from the server state for the driver's phone and
 * typed into that screen, whose result is handed back to the change screen by hand. The test then
 * checks the logout, the toast, the stored password and the session count, and finally logs in
 * through the log-in screen and checks a session exists again.
 */
package com.cp.ui.activity.account.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.coulombtech.R;
import com.coulombtech.stubserver.ServerState;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.session.Session;
import com.cp.ui.activity.login.LogInActivity;
import com.cp.ui.activity.login.PhoneNumberCodeMFAValidateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith( AppTestRunner.class )
public class ChangePasswordActivityTest
{
	/**
	 * The backend runs with no one signed in, so the test signs in itself and can later log in
	 * again after the logout.
	 */
	@Rule
	public final TestBackend backend = TestBackend.running();

	/**
	 * The driver changes the password, confirming with the code sent to the phone: the server holds
	 * the new password, the app logs out, and the driver logs in again with the new password.
	 */
	@Test
	public void changedPasswordLogsOutAndTheNewOneLogsIn() throws Exception
	{
		backend.signIn();

		final ChangePasswordActivity change = Robolectric.buildActivity( ChangePasswordActivity.class ).setup().get();
		change.currentPasswordField.setText( "Charge!2024" );
		change.newPasswordField.setText( "Volt!Age2025" );
		// Save does not change the password at once; it first asks for a code sent to the phone.
		change.findViewById( R.id.Button_Save ).performClick();

		final Intent[] mfa = new Intent[1];
		assertTrue( "no phone code was asked for", TestBackend.waitFor( () -> ( mfa[0] = Shadows.shadowOf( change ).getNextStartedActivity() ) != null ) );
		assertEquals( PhoneNumberCodeMFAValidateActivity.class.getName(), mfa[0].getComponent().getClassName() );
		// Reads the code the server sent to the driver's phone number; null means no code was
		// sent.
		final String code = ServerState.phoneCode( backend.server, "+14085550100" );
		assertNotNull( "the server sent no code", code );

		final PhoneNumberCodeMFAValidateActivity verify = Robolectric.buildActivity( PhoneNumberCodeMFAValidateActivity.class, mfa[0] ).setup().get();
		( (EditText) verify.findViewById( R.id.ValidateCodeText ) ).setText( code );
		// Typing the code is enough for the verification screen to finish, with no button pressed.
		assertTrue( "the code was not accepted", TestBackend.waitFor( verify::isFinishing ) );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( verify ).getResultCode() );
		// Separately built activities do not pass results to each other, so the verification
		// result is delivered to the change screen here.
		Shadows.shadowOf( change ).receiveResult( mfa[0], Activity.RESULT_OK, Shadows.shadowOf( verify ).getResultIntent() );

		// The change logs the app out, so the wait is for the active session to end.
		assertTrue( "the app stayed logged in", TestBackend.waitFor( () -> !Session.hasActiveSession() ) );
		assertEquals( change.getString( R.string.password_changed ), ShadowToast.getTextOfLatestToast() );
		assertEquals( "Volt!Age2025", ServerState.account( backend.server, "driver" ).get( "password" ).getAsString() );
		// The server holds no sessions for the driver after the change.
		assertEquals( 0, ServerState.sessions( backend.server, "driver" ) );

		final LogInActivity logIn = Robolectric.buildActivity( LogInActivity.class ).setup().get();
		logIn.emailOrUsernameEditText.setText( "driver" );
		logIn.passwordEditText.setText( "Volt!Age2025" );
		logIn.findViewById( R.id.Button_logIn ).performClick();
		// Logging in with the new password gives an active session for the same username.
		assertTrue( "the new password does not log in", TestBackend.waitFor( Session::hasActiveSession ) );
		assertEquals( "driver", Session.getActiveUsername() );
		// The server again counts at least one session for the driver.
		assertFalse( ServerState.sessions( backend.server, "driver" ) == 0 );
	}
}
