package com.cp;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Runs the app as its manifest declares it: besides the application, Robolectric also installs the
 * manifest's content providers (Firebase's and androidx startup's initialisers, the app's database),
 * as a device does before Application.onCreate. Robolectric has the switch but no setting for it.
 * Retrofit picks its Android platform (answers delivered on the main looper) only on a Dalvik VM:
 * it is told so while its platform class loads, and nothing else is.
 */
public class AppTestRunner extends RobolectricTestRunner
{
	public AppTestRunner( Class<?> testClass ) throws InitializationError
	{
		super( testClass );
	}

	@Override
	protected void beforeTest( Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod ) throws Throwable
	{
		final Object environment = ( (AndroidSandbox) sandbox ).getTestEnvironment();
		environment.getClass().getMethod( "setInstallContentProviders", boolean.class ).invoke( environment, true );
		final String vmName = System.getProperty( "java.vm.name" );
		System.setProperty( "java.vm.name", "Dalvik" );
		try
		{
			Class.forName( "retrofit2.Platform", true, sandbox.getRobolectricClassLoader() );
		}
		finally
		{
			System.setProperty( "java.vm.name", vmName );
		}
		super.beforeTest( sandbox, method, bootstrappedMethod );
	}
}
