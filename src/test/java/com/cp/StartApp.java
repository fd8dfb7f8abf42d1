/*
 * Brings up the stub server, points the app at it and builds LauncherActivity through its full
 * lifecycle. It prints and screenshots that first screen, then polls the main looper for the
 * activity the launcher starts. The server stops in the finally block whether or not the launcher
 * routes anywhere.
 */
package com.cp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.coulombtech.stubserver.StubServer;
import com.cp.ui.activity.launcher.LauncherActivity;
import com.dradaza.network.data.config.CpNetworkEndPoints;
import com.dradaza.network.session.prefs.CPNetworkSharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (`mvn -B -o test -Dtest=StartApp`, not part of the test run): starts the
 * stand-in backend, points the app at it through its discovery setting, starts LauncherActivity as
 * the launcher intent does, prints its screen's visible texts, saves a screenshot to
 * target/screenshots/ and prints the screen that it routes to.
 */
@RunWith( AppTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		final StubServer server = StubServer.start();
		try
		{
			// Both settings are made before the activity is built, so the launcher's first
			// requests go to this server.
			CpNetworkEndPoints.setDiscoveryEndPoint( server.baseUrl() );
			CPNetworkSharedPrefs.resetResponseTTL();
			final Activity screen = Robolectric.buildActivity( LauncherActivity.class,
				new Intent( Intent.ACTION_MAIN ).addCategory( Intent.CATEGORY_LAUNCHER ) ).setup().get();
			show( screen );
			// At most 100 rounds with a 100 ms sleep each, about ten seconds; if nothing starts in
			// that time, the loop ends without printing a route.
			for( int i = 0; i < 100; i++ )
			{
				// Runs the queued main-looper work, where answers are delivered; the sleep gives
				// the server's threads time to respond between rounds.
				Shadows.shadowOf( Looper.getMainLooper() ).idle();
				// getNextStartedActivity removes the intent it returns, so each started screen is
				// seen only once.
				final Intent next = Shadows.shadowOf( screen ).getNextStartedActivity();
				if( next != null )
				{
					System.out.println( "routes to: " + next.getComponent().getClassName() );
					break;
				}
				Thread.sleep( 100 );
			}
		}
		finally
		{
			server.stop();
		}
	}

	private static void show( Activity activity ) throws Exception
	{
		System.out.println( "=== " + activity.getClass().getName() );
		final View decor = activity.getWindow().getDecorView();
		printTexts( decor );
		// draw needs an exact measure and layout first, here 1080 by 1920 to match the bitmap;
		// NATIVE graphics mode makes draw produce real pixels.
		decor.measure( View.MeasureSpec.makeMeasureSpec( 1080, View.MeasureSpec.EXACTLY ), View.MeasureSpec.makeMeasureSpec( 1920, View.MeasureSpec.EXACTLY ) );
		decor.layout( 0, 0, 1080, 1920 );
		final Bitmap bitmap = Bitmap.createBitmap( 1080, 1920, Bitmap.Config.ARGB_8888 );
		decor.draw( new Canvas( bitmap ) );
		final File out = new File( "target/screenshots/" + activity.getClass().getSimpleName() + ".png" );
		// Creates target/screenshots when it is missing; a later run overwrites the file of the
		// same activity.
		out.getParentFile().mkdirs();
		try( FileOutputStream stream = new FileOutputStream( out ) )
		{
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress( Bitmap.CompressFormat.PNG, 100, stream );
		}
		System.out.println( "screenshot: " + out.getAbsolutePath() );
	}

	private static void printTexts( View view )
	{
		// A hidden or gone view is skipped along with its whole subtree, even children that are
		// marked visible.
		if( view.getVisibility() != View.VISIBLE )
		{
			return;
		}
		if( view instanceof TextView && ( (TextView) view ).getText().length() > 0 )
		{
			System.out.println( "  " + ( (TextView) view ).getText() );
		}
		if( view instanceof ViewGroup )
		{
			for( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
			{
				printTexts( ( (ViewGroup) view ).getChildAt( i ) );
			}
		}
	}
}
