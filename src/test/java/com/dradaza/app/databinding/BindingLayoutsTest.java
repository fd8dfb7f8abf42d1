package com.dradaza.app.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import com.coulombtech.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Every ViewBinding in the build inflates its layout through its own inflate() and gets every bound
 * view: the layouts hold the views, ids and view types that the bindings name.
 */
@RunWith( RobolectricTestRunner.class )
// the layouts need none of the app: a plain Application hosts them
@Config( application = android.app.Application.class )
public class BindingLayoutsTest
{
	private static final String[] PACKAGES = { "com.dradaza.app.databinding", "com.dradaza.baseandroidcomponents.databinding" };

	@Test
	public void everyBindingInflatesWithAllItsViews() throws Exception
	{
		final LayoutInflater inflater = LayoutInflater.from( new ContextThemeWrapper( RuntimeEnvironment.getApplication(), R.style.AppTheme ) );
		final List<String> failures = new ArrayList<>();
		int checked = 0;
		for( final Class<?> type : bindingClasses() )
		{
			checked++;
			try
			{
				final FrameLayout parent = new FrameLayout( inflater.getContext() );
				final ViewBinding binding = inflate( type, inflater, parent );
				for( final Field field : type.getFields() )
				{
					if( View.class.isAssignableFrom( field.getType() ) && field.get( binding ) == null )
					{
						failures.add( type.getSimpleName() + "." + field.getName() + " is null" );
					}
				}
			}
			catch( Throwable e )
			{
				Throwable cause = e.getCause() != null ? e.getCause() : e;
				failures.add( type.getSimpleName() + ": " + cause );
			}
		}
		assertTrue( "no bindings found", checked > 0 );
		assertTrue( failures.size() + " of " + checked + " bindings fail:\n" + String.join( "\n", failures ), failures.isEmpty() );
	}

	/** Uses the three-argument inflate, or the two-argument one of a layout whose root is merge. */
	private static ViewBinding inflate( Class<?> type, LayoutInflater inflater, ViewGroup parent ) throws Exception
	{
		try
		{
			final Method inflate = type.getMethod( "inflate", LayoutInflater.class, ViewGroup.class, boolean.class );
			return (ViewBinding) inflate.invoke( null, inflater, parent, false );
		}
		catch( NoSuchMethodException e )
		{
			final Method inflate = type.getMethod( "inflate", LayoutInflater.class, ViewGroup.class );
			return (ViewBinding) inflate.invoke( null, inflater, parent );
		}
	}

	private static List<Class<?>> bindingClasses() throws Exception
	{
		final List<Class<?>> classes = new ArrayList<>();
		for( final String pkg : PACKAGES )
		{
			final File dir = new File( BindingLayoutsTest.class.getClassLoader().getResource( pkg.replace( '.', '/' ) ).toURI() );
			final String[] names = dir.list();
			for( final String name : names )
			{
				if( name.endsWith( "Binding.class" ) )
				{
					final Class<?> type = Class.forName( pkg + "." + name.substring( 0, name.length() - 6 ) );
					if( ViewBinding.class.isAssignableFrom( type ) && !Modifier.isAbstract( type.getModifiers() ) )
					{
						classes.add( type );
					}
				}
			}
		}
		return classes;
	}
}
