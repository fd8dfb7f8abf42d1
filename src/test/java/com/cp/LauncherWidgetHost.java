package com.cp;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RemoteViewsService;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * A launcher's host for a home-screen widget's list, in place of Robolectric's: as RemoteViewsService does, each list's
 * factory is made once for its service intent and kept, and a data-changed report of the widget asks that factory again
 * (onDataSetChanged), as a launcher does. Robolectric's own host makes a new service and factory for each list view it
 * builds and runs the main looper while it starts that service, which within the widget's broadcast delivers the next
 * broadcast inside it; this one runs no looper.
 */
@Implements( className = "android.widget.RemoteViewsAdapter", isInAndroidSdk = false )
public class LauncherWidgetHost
{
	private static final Map<Intent.FilterComparison, RemoteViewsService.RemoteViewsFactory> factories = new HashMap<>();

	@RealObject
	private Object realAdapter;

	@Resetter
	public static void reset()
	{
		factories.clear();
	}

	private RemoteViewsService.RemoteViewsFactory factory()
	{
		final Intent intent = ReflectionHelpers.callInstanceMethod( realAdapter, "getRemoteViewsServiceIntent" );
		return factories.computeIfAbsent( new Intent.FilterComparison( intent ), key -> {
			final RemoteViewsService service = (RemoteViewsService) ReflectionHelpers.callConstructor( ReflectionHelpers.loadClass(
					RemoteViewsService.class.getClassLoader(), intent.getComponent().getClassName() ) );
			ReflectionHelpers.callInstanceMethod( ContextWrapper.class, service, "attachBaseContext",
					ReflectionHelpers.ClassParameter.from( Context.class, RuntimeEnvironment.getApplication() ) );
			final RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory( intent );
			factory.onCreate();
			return factory;
		} );
	}

	@Implementation
	protected boolean isDataReady()
	{
		return true;
	}

	@Implementation
	protected int getCount()
	{
		return factory().getCount();
	}

	@Implementation
	protected boolean isEmpty()
	{
		return getCount() == 0;
	}

	@Implementation
	protected Object getItem( int position )
	{
		return factory().getViewAt( position );
	}

	@Implementation
	protected long getItemId( int position )
	{
		return factory().getItemId( position );
	}

	@Implementation
	protected boolean hasStableIds()
	{
		return factory().hasStableIds();
	}

	@Implementation
	protected int getItemViewType( int position )
	{
		return 0;
	}

	@Implementation
	protected int getViewTypeCount()
	{
		return factory().getViewTypeCount();
	}

	@Implementation
	protected View getView( int position, View convertView, ViewGroup parent )
	{
		return factory().getViewAt( position ).apply( parent.getContext(), parent );
	}

	@Implementation
	protected void notifyDataSetChanged()
	{
		factory().onDataSetChanged();
	}

	/** The widget's data-changed report reaches the list it names, as the launcher's AppWidgetHostView passes it on. */
	@Implements( AppWidgetManager.class )
	public static class Widgets extends ShadowAppWidgetManager
	{
		@Implementation
		protected void notifyAppWidgetViewDataChanged( int[] appWidgetIds, int viewId )
		{
			for( int appWidgetId : appWidgetIds )
			{
				final View list = getViewFor( appWidgetId ).findViewById( viewId );
				if( list instanceof AdapterView && ( (AdapterView<?>) list ).getAdapter() instanceof BaseAdapter )
				{
					( (BaseAdapter) ( (AdapterView<?>) list ).getAdapter() ).notifyDataSetChanged();
				}
			}
		}
	}
}
