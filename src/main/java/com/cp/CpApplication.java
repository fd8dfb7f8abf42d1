/*
 * Application object that, on creation, stores itself in a static reference, observes process-wide
 * start and stop, builds the user session, loads the allowed-domain list and starts app and map
 * initialization. Start and stop flip a shared foreground flag and connect or disconnect the web
 * socket; stop also clears the widget caches and asks the widget to update. A handler lets other
 * code post, delay, cancel and reschedule runnables. A lazily created bundle gathers launch extras
 * until they are cleared.
 */
package com.cp;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.dradaza.core.prefs.SharedPrefs;
import com.dradaza.widget.WidgetProvider;
import com.dradaza.widget.WidgetUtil;
import com.coulombtech.R;
import com.cp.session.Session;
import com.cp.session.UserSession;
import com.cp.session.initializer.Initializer;
import com.cp.util.CrashLog;
import com.cp.util.ObjectsUtil;
import com.cp.util.log.Log;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;

import dagger.hilt.android.HiltAndroidApp;

import java.util.Locale;

@HiltAndroidApp
public class CpApplication extends CpApplicationBase implements LifecycleObserver, OnMapsSdkInitializedCallback
{
	public static final String LOG_TAG = "CpApplication";
	/**
	 * Written only by the start and stop callbacks, so it stays false until the first start.
	 */
	public static       boolean inForeground;
	public static CpApplication   instance;

	public static CpApplication getInstance()
	{
		return instance;
	}

	/**
	 * Runs once when the class loads, before onCreate and before any UI is inflated.
	 */
	static
	{
		AppCompatDelegate.setCompatVectorFromResourcesEnabled( true );
	}

	public UserSession userSession;


	// handler for posted runnables, created on the main thread
	public Handler handler = new Handler();

	public String[] whiteListedDomains;

	/**
	 * Extras that should be processed when launching.
	 */
	public Bundle launchContext = null;

	@Override
	public void attachBaseContext( final Context base )
	{
		super.attachBaseContext( base );
		// Called after super because it needs the base context to install the secondary dex files.
		MultiDex.install( this );
	}

	@MainThread
	public void clearLaunchContext()
	{
		launchContext = null;
	}

	public void exit()
	{
		try
		{
			// Ends the whole process; a SecurityException is logged instead of propagated.
			Runtime.getRuntime().exit( 0 );
		}
		catch( SecurityException e )
		{
			CrashLog.log( e, "CpApplication.exit()" );
		}
	}

	@MainThread
	@NonNull
	public Bundle getLaunchContext()
	{
		// Created on demand, so callers never get null.
		if( launchContext == null )
		{
			launchContext = new Bundle();
		}

		return launchContext;
	}

	@MainThread
	public UserSession getUserSession()
	{
		return userSession;
	}

	public boolean isAppRunningInTheForeground()
	{
		return inForeground;
	}

	public boolean isWhiteListedDomain( @NonNull String url )
	{
		if( ObjectsUtil.isEmpty( url ) )
		{
			return false;
		}
		String host = Uri.parse( url.trim() ).getHost();
		if( ObjectsUtil.isEmpty( host ) )
		{
			return false;
		}
		// Locale.US keeps the lowercase mapping independent of the device language.
		host = host.toLowerCase( Locale.US );
		for( final String whiteListedDomain : whiteListedDomains )
		{
			final String domain = normalizeDomain( whiteListedDomain );
			if( ObjectsUtil.isEmpty( domain ) )
			{
				continue;
			}
			if( host.equals( domain ) || host.endsWith( "." + domain ) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Accepts either a full URL, whose host is used, or a bare pattern: "*.Example.com" has no
	 * scheme, so it keeps its text, loses "*." and becomes "example.com".
	 */
	private static String normalizeDomain( String entry )
	{
		if( entry == null )
		{
			return null;
		}
		String domain = entry.trim();
		final String entryHost = Uri.parse( domain ).getHost();
		if( entryHost != null )
		{
			domain = entryHost;
		}
		// Strips any run of leading wildcards and dots; an entry made only of these becomes empty
		// and is skipped by the caller.
		while( domain.startsWith( "*" ) || domain.startsWith( "." ) )
		{
			domain = domain.substring( 1 );
		}
		return domain.toLowerCase( Locale.US );
	}

	@OnLifecycleEvent( Lifecycle.Event.ON_STOP )
	public void onAppBackgrounded()
	{
		inForeground = false;

		Session.webSocketDisconnect();

		Log.d( WidgetProvider.TAG, "App goes in background, refresh the widget" );
		SharedPrefs.putChargingViewRefreshCounter( 0 );

		// Blanks the cached lists for both the "Available" and "All" keys before the update
		// request below.
		com.cp.session.prefs.SharedPrefs.putCachedStationListForWidget( "", "Available" );
		com.cp.session.prefs.SharedPrefs.putCachedStationListForWidget( "", "All" );

		WidgetUtil.refreshWidget( this, AppWidgetManager.ACTION_APPWIDGET_UPDATE, null );
	}

	@OnLifecycleEvent( Lifecycle.Event.ON_START )
	public void onAppForegrounded()
	{
		inForeground = true;

		// Reconnect the WebSocket connection.
		Session.webSocketConnect();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// getInstance returns null until this assignment.
		instance = this;

		ProcessLifecycleOwner.get().getLifecycle().addObserver( this );

		userSession = new UserSession( this );

		// Loaded before any domain check can use it.
		whiteListedDomains = getResources().getStringArray( R.array.white_listed_domains );

		Initializer.getInstance().init();
		// The renderer actually chosen is reported back to onMapsSdkInitialized.
		MapsInitializer.initialize( getApplicationContext(), MapsInitializer.Renderer.LATEST, this );
	}

	/**
	 * Callback invoked when Maps SDK initialization is complete and the version of the renderer
	 * used can be determined.
	 * @param renderer the {@link MapsInitializer.Renderer} that is used by the SDK.
	 */
	@Override
	public void onMapsSdkInitialized( @NonNull MapsInitializer.Renderer renderer )
	{
		// Only logs; any other renderer value falls through silently.
		switch( renderer )
		{
			case LEGACY:
				Log.d( LOG_TAG, "The legacy version of the renderer is used." );
				break;
			case LATEST:
				Log.d( LOG_TAG, "The latest version of the renderer is used." );
				break;
		}
	}

	@Override
	public void onTrimMemory( int level )
	{
		super.onTrimMemory( level );
	}

	public void post( @NonNull final Runnable r )
	{
		handler.post( r );
	}

	public void postDelayed( @NonNull final Runnable r,
		long delay )
	{
		handler.postDelayed( r, delay );
	}

	@MainThread
	public void putLaunchContext( @NonNull final Bundle bundle )
	{
		if( bundle != null )
		{
			// putAll overwrites existing keys with the same name.
			getLaunchContext().putAll( bundle );
		}
	}

	public void removeCallbacks( @NonNull final Runnable r )
	{
		handler.removeCallbacks( r );
	}

	/**
	 * Removing first leaves one pending run: calling this with 500 twice, 100 ms apart, runs the
	 * runnable once, 500 ms after the second call.
	 */
	public void repostDelayed( @NonNull final Runnable runnable,
		long delay )
	{
		handler.removeCallbacks( runnable );
		handler.postDelayed( runnable, delay );
	}
}
