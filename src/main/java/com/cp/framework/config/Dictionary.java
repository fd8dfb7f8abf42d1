/*
 * Substitutes $name placeholders in strings with values from a string map: compile and replace
 * rewrite every $key occurrence, lookup resolves a string that is itself a $key, and hasKey and
 * isKey test for the $ marker.
 */
package com.cp.framework.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.util.CollectionUtil;
import com.cp.util.ObjectsUtil;

import java.util.Map;

public class Dictionary
{

	static public String findValueByKey( Map<String,String> values, String key )
	{
		String value = null;
		// Linear scan using ObjectsUtil.equals; returns the first matching entry's value, or null
		// when none matches.
		for( Map.Entry<String, String> entry : values.entrySet() )
		{
			if( ObjectsUtil.equals( key, entry.getKey() ) )
			{
				value = entry.getValue();
				break;
			}
		}
		return value;
	}


	static public String compile( @NonNull Map<String,String> values, String string )
	{
		if( string == null )
			return string;

		if( !CollectionUtil.isEmpty( values ) )
			string = replace( values, string );

		return string;
	}


	public static boolean hasKey( String string )
	{
		if( ObjectsUtil.isEmpty( string ) )
			return false;

		if( string.contains( "$" ) )
			return true;

		return false;
	}


	public static boolean isKey( String string )
	{
		if( string == null )
			return false;

		return string.startsWith( "$" );
	}


	@Nullable
	public static String lookup( @NonNull Map<String,String> values, @NonNull String string, @Nullable String defaultValue )
	{
		if( Dictionary.isKey( string ) )
		{
			String key = string.substring( 1 );
			// A missing key returns null, not defaultValue; defaultValue applies only when the
			// string lacks the leading $.
			return Dictionary.findValueByKey( values, key );
		}
		else
			return defaultValue;
	}


	public static String replace( @NonNull Map<String,String> values, String string )
	{
		// Example: values {name: Bob} turn "Hi $name" into "Hi Bob"; keys are applied in the map's
		// iteration order.
		if( hasKey( string ) )
		{
			for( Map.Entry<String, String> entry : values.entrySet() )
			{
				String key = "$" + entry.getKey();
				String value = entry.getValue();

				// Skips an entry whose value is its own placeholder, such as key a with value $A,
				// leaving that text as it was.
				if( ObjectsUtil.equalsIgnoreCase( key, value ) )
					continue;

				if( string.contains( key ) )
					string = string.replace( key, entry.getValue() );
			}
		}

		return string;
	}
}
