package com.cp;

import android.content.Intent;
import android.os.Looper;

import com.coulombtech.R;
import com.coulombtech.stubserver.StubServer;
import com.cp.session.Session;
import com.cp.ui.activity.launcher.LauncherActivity;
import com.cp.ui.activity.login.LogInActivity;
import com.dradaza.network.data.config.CpNetworkEndPoints;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The stand-in backend for a test, with the app pointed at it through its own discovery setting. */
public final class TestBackend
{
	public final StubServer server;

	private TestBackend( StubServer server )
	{
		this.server = server;
	}

	/** One server serves the whole test class (its JVM): the app keeps the endpoints that it discovered in statics. */
	private static TestBackend running;

	public static TestBackend start() throws Exception
	{
		if( running == null )
		{
			running = new TestBackend( StubServer.start() );
		}
		CpNetworkEndPoints.setDiscoveryEndPoint( running.server.baseUrl() );
		CPNetworkSharedPrefs.resetResponseTTL();
		return running;
	}

	/** Starts the app as the launcher intent does, so that it has discovered its endpoints. */
	public void launchApp() throws Exception
	{
		final Intent launch = new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER );
		final LauncherActivity launcher = Robolectric.buildActivity( LauncherActivity.class, launch ).setup().get();
		if( !waitFor( () -> Shadows.shadowOf( launcher ).getNextStartedActivity() != null ) )
		{
			throw new AssertionError( "the launcher routes nowhere" );
		}
	}

	/** Signs the seeded driver in as the user does, through the log-in screen. */
	public void signIn() throws Exception
	{
		final LogInActivity activity = Robolectric.buildActivity( LogInActivity.class ).setup().get();
		activity.emailOrUsernameEditText.setText( "driver" );
		activity.passwordEditText.setText( "Charge!2024" );
		activity.findViewById( R.id.Button_logIn ).performClick();
		// the screen finishes once this log-in is answered (a session from an earlier test may still be active)
		if( !waitFor( () -> activity.isFinishing() && Session.hasActiveSession() ) )
		{
			throw new AssertionError( "the seeded driver could not sign in" );
		}
	}

	/** Runs the main looper (where network answers arrive) until the condition holds, for at most ten seconds. */
	public static boolean waitFor( BooleanSupplier condition ) throws InterruptedException
	{
		for( int i = 0; i < 100; i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).idle();
			if( condition.getAsBoolean() )
			{
				return true;
			}
			Thread.sleep( 100 );
		}
		return false;
	}

	/** The server stays up for the class's next test; it ends with the JVM. */
	public void stop()
	{
	}
}
