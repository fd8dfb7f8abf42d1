package com.cp.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.coulombtech.R;
import com.cp.AppTestRunner;
import com.cp.TestBackend;
import com.cp.session.Session;

import co.ixbenia.sdk.internal.CaptchaActivity;
import co.ixbenia.sdk.internal.CookieBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

	/**
	 * After three wrong passwords the server asks for its captcha: the app shows it, and once its page hands
	 * over the solved captcha's cookie, the log-in with the right password goes through.
	 */
	@Test
	public void repeatedWrongPasswordsBringTheCaptcha() throws Exception
	{
		final LogInActivity activity = Robolectric.buildActivity( LogInActivity.class ).setup().get();
		for( int i = 0; i < 4; i++ )
		{
			activity.emailOrUsernameEditText.setText( "driver" );
			activity.passwordEditText.setText( i < 3 ? "Wrong!2024" : "Charge!2024" );
			activity.findViewById( R.id.Button_logIn ).performClick();
			assertTrue( i < 3 ? "no refusal" : "no captcha", TestBackend.waitFor( i < 3 ? () -> activity.emailOrUsernameEditText.getError() != null
				: () -> Shadows.shadowOf( RuntimeEnvironment.getApplication() ).peekNextStartedActivity() != null ) );
		}
		final Intent shown = Shadows.shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity();
		assertEquals( CaptchaActivity.class.getName(), shown.getComponent().getClassName() );
		final CaptchaActivity captcha = Robolectric.buildActivity( CaptchaActivity.class, shown ).setup().get();
		final String url = Shadows.shadowOf( captcha.webView ).getLastLoadedUrl();
		assertFalse( Session.hasActiveSession() );

		// the page, as the web view loads it: its button hands its cookie to the app
		final String page;
		try( java.io.InputStream in = new java.net.URL( url ).openStream() )
		{
			page = new String( in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8 );
		}
		final java.util.regex.Matcher cookie = java.util.regex.Pattern.compile( "android\\.setCookie\\('([^']*)'\\)" ).matcher( page );
		assertTrue( page, cookie.find() );
		( (CookieBridge) Shadows.shadowOf( captcha.webView ).getJavascriptInterface( "android" ) ).setCookie( cookie.group( 1 ) );

		assertTrue( "the log-in did not go through", TestBackend.waitFor( () -> activity.isFinishing() && Session.hasActiveSession() ) );
		assertEquals( "driver", Session.getActiveUsername() );
		// the class's other tests start signed out
		Session.logout();
	}
}
