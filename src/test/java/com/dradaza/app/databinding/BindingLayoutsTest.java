package com.dradaza.app.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.cp.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every ViewBinding in the build inflates its layout through its own inflate() and gets every bound
 * view: the layouts hold the views, ids and view types that the bindings name.
 */
// the app hosts the layouts in an activity: some views read the app's settings when they are built
@RunWith( AppTestRunner.class )
public class BindingLayoutsTest
{
	private static final String[] PACKAGES = { "com.dradaza.app.databinding", "com.dradaza.baseandroidcomponents.databinding" };
	// its nav host starts the map's fragment, which only MapActivity hosts (MapActivityTest inflates it there)
	private static final List<String> HOSTED_BY_MAP = List.of( "NavDrawerActivityBinding" );

	@Test
	public void everyBindingInflatesWithAllItsViews() throws Exception
	{
		final LayoutInflater inflater = Robolectric.buildActivity( AppCompatActivity.class ).setup().get().getLayoutInflater();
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
			// every directory of the package: the test classes hold this package too
			for( final URL url : Collections.list( BindingLayoutsTest.class.getClassLoader().getResources( pkg.replace( '.', '/' ) ) ) )
			{
				for( final String name : new File( url.toURI() ).list() )
				{
					if( name.endsWith( "Binding.class" ) )
					{
						final Class<?> type = Class.forName( pkg + "." + name.substring( 0, name.length() - 6 ) );
						if( ViewBinding.class.isAssignableFrom( type ) && !Modifier.isAbstract( type.getModifiers() ) && !classes.contains( type )
							&& !HOSTED_BY_MAP.contains( type.getSimpleName() ) )
						{
							classes.add( type );
						}
					}
				}
			}
		}
		return classes;
	}
}
