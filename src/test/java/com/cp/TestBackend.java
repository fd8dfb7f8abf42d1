package com.cp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.coulombtech.R;
import com.coulombtech.stubserver.StubServer;
import com.cp.session.Session;
import com.cp.ui.activity.launcher.LauncherActivity;
import com.cp.ui.activity.login.LogInActivity;
import com.dradaza.network.data.config.CpNetworkEndPoints;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** The stand-in backend for a test, with the app pointed at it through its own discovery setting: a test's rule. */
public final class TestBackend extends ExternalResource
{
	/** One server serves the whole test class (its JVM): the app keeps the endpoints that it discovered in statics. */
	private static StubServer running;

	public StubServer server;

	/** The seeded account signed in before each test, or null. */
	private final String signIn;

	private TestBackend( String signIn )
	{
		this.signIn = signIn;
	}

	/** Before each test the backend is up and the app pointed at it. */
	public static TestBackend running()
	{
		return new TestBackend( null );
	}

	/** Before each test the backend is up and the seeded driver signed in. */
	public static TestBackend signedIn()
	{
		return signedIn( "driver" );
	}

	/** Before each test the backend is up and this seeded account (seed.json; each has the driver's password) signed in. */
	public static TestBackend signedIn( String username )
	{
		return new TestBackend( username );
	}

	public static TestBackend start() throws Exception
	{
		final TestBackend backend = running();
		backend.before();
		return backend;
	}

	@Override
	protected void before() throws Exception
	{
		if( running == null )
		{
			running = StubServer.start();
		}
		server = running;
		CpNetworkEndPoints.setDiscoveryEndPoint( server.baseUrl() );
		CPNetworkSharedPrefs.resetResponseTTL();
		if( signIn != null )
		{
			signIn( signIn );
		}
	}

	/** Starts the app as the launcher intent does, so that it has discovered its endpoints: the screen it routes to. */
	public Intent launchApp() throws Exception
	{
		final Intent launch = new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER );
		return routedFrom( Robolectric.buildActivity( LauncherActivity.class, launch ).setup().get() );
	}

	/** The screen that a launcher starts once it has brought the session and the configuration up to date. */
	public static Intent routedFrom( Activity launcher ) throws InterruptedException
	{
		final Intent[] next = new Intent[1];
		if( !waitFor( () -> ( next[0] = Shadows.shadowOf( launcher ).getNextStartedActivity() ) != null ) )
		{
			throw new AssertionError( "the launcher routes nowhere" );
		}
		return next[0];
	}

	/** Signs the seeded driver in as the user does, through the log-in screen. */
	public void signIn() throws Exception
	{
		signIn( "driver" );
	}

	public void signIn( String username ) throws Exception
	{
		final LogInActivity activity = Robolectric.buildActivity( LogInActivity.class ).setup().get();
		activity.emailOrUsernameEditText.setText( username );
		activity.passwordEditText.setText( "Charge!2024" );
		activity.findViewById( R.id.Button_logIn ).performClick();
		// the screen finishes once this log-in is answered (a session from an earlier test may still be active)
		if( !waitFor( () -> activity.isFinishing() && Session.hasActiveSession() ) )
		{
			throw new AssertionError( "the seeded " + username + " could not sign in" );
		}
	}

	/** Runs the main looper (where network answers arrive) until the condition holds, for at most twenty seconds (a loaded machine is slow). */
	public static boolean waitFor( BooleanSupplier condition ) throws InterruptedException
	{
		for( int i = 0; i < 200; i++ )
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

	/** As waitFor, with the main looper's clock moving on by the step each round (delayed work, the user status polls every minute, comes due). */
	public static boolean waitWhileTimePasses( Duration step, BooleanSupplier condition ) throws InterruptedException
	{
		for( int i = 0; i < 100; i++ )
		{
			Shadows.shadowOf( Looper.getMainLooper() ).idleFor( step );
			if( condition.getAsBoolean() )
			{
				return true;
			}
			Thread.sleep( 100 );
		}
		return false;
	}

	/** A request of another driver's phone to the server (token: that driver's session, or null): its answer. */
	public String send( String method, String path, String token, String json ) throws Exception
	{
		final HttpRequest.Builder request = HttpRequest.newBuilder( URI.create( server.baseUrl() + path ) )
				.header( "Content-Type", "application/json" )
				.method( method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString( json ) );
		if( token != null )
		{
			request.header( "CP-Session-Token", token );
		}
		final HttpResponse<String> answer = HttpClient.newHttpClient().send( request.build(), HttpResponse.BodyHandlers.ofString() );
		if( answer.statusCode() >= 300 )
		{
			throw new AssertionError( answer.statusCode() + " " + answer.body() );
		}
		return answer.body();
	}

	/** Another driver, on another phone, signs up: that driver's session token. */
	public String otherDriver( String name ) throws Exception
	{
		return com.google.gson.JsonParser.parseString( send( "POST", "accounts/v1/driver/profile/account", null, "{\"email\":\"" + name
				+ "@example.com\",\"username\":\"" + name + "\",\"password\":\"Ahead!2024\"}" ) ).getAsJsonObject().get( "sessionId" ).getAsString();
	}
}
