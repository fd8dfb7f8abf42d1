package com.cp;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of CpApplication: builds the app's singleton component (CpApplication_HiltComponents.SingletonC,
 * made by Dagger in the build) and injects the application before its onCreate runs, so EntryPoints
 * can reach the component through the application.
 */
public abstract class CpApplicationBase extends Application implements GeneratedComponentManagerHolder
{
	private boolean injected = false;

	private final ApplicationComponentManager componentManager = new ApplicationComponentManager( new ComponentSupplier()
	{
		@Override
		public Object get()
		{
			return DaggerCpApplication_HiltComponents_SingletonC.builder()
				.applicationContextModule( new ApplicationContextModule( CpApplicationBase.this ) )
				.build();
		}
	} );

	@Override
	public final ApplicationComponentManager componentManager()
	{
		return componentManager;
	}

	@Override
	public final Object generatedComponent()
	{
		return componentManager.generatedComponent();
	}

	@CallSuper
	@Override
	public void onCreate()
	{
		if( !injected )
		{
			injected = true;
			( (CpApplication_GeneratedInjector) generatedComponent() ).injectCpApplication( UnsafeCasts.<CpApplication>unsafeCast( this ) );
		}
		super.onCreate();
	}
}
