package com.cp.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.session.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith( AppTestRunner.class )
public class LogInActivityTest
{
	@Rule
	public final TestBackend backend = TestBackend.running();

	/** The seeded driver logs in with the right password: the session is signed in as that user and the screen closes with OK. */
	@Test
	public void logInWithTheSeededAccountSignsTheSessionIn() throws Exception
	{
		final LogInActivity activity = Robolectric.buildActivity( LogInActivity.class ).setup().get();

		activity.emailOrUsernameEditText.setText( "driver" );
		activity.passwordEditText.setText( "Charge!2024" );
		activity.findViewById( R.id.Button_logIn ).performClick();

		for( int i = 0; i < 100 && !activity.isFinishing(); i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).idle();
			Thread.sleep( 100 );
		}

		assertTrue( "the log-in screen did not finish", activity.isFinishing() );
		assertEquals( Activity.RESULT_OK, Shadows.shadowOf( activity ).getResultCode() );
		assertTrue( Session.hasActiveSession() );
		assertEquals( "driver", Session.getActiveUsername() );
	}

	/**
	 * A wrong password is refused with the message for the failed credentials on the user name
	 * field and no session; with a field left empty the log-in button stays disabled.
	 */
	@Test
	public void wrongPasswordAndEmptyFieldAreRefused() throws Exception
	{
		final LogInActivity activity = Robolectric.buildActivity( LogInActivity.class ).setup().get();
		final View logIn = activity.findViewById( R.id.Button_logIn );

		activity.emailOrUsernameEditText.setText( "driver" );
		assertFalse( "log in is offered with an empty password", logIn.isEnabled() );

		activity.passwordEditText.setText( "Wrong!2024" );
		assertTrue( logIn.isEnabled() );
		logIn.performClick();
		for( int i = 0; i < 100 && activity.emailOrUsernameEditText.getError() == null; i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).idle();
			Thread.sleep( 100 );
		}
		assertEquals( "The username or password is incorrect.", String.valueOf( activity.emailOrUsernameEditText.getError() ) );
		assertTrue( activity.emailOrUsernameEditText.isInvalid() );
		assertFalse( Session.hasActiveSession() );
		assertFalse( activity.isFinishing() );
	}
}
