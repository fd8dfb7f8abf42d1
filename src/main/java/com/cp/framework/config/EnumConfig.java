/*
 * An EnumMap that also turns lower-camel strings into enum keys: keyOf converts the string to
 * upper-underscore form and looks it up with Enum.valueOf, returning null for null, empty or
 * unknown names.
 */
package com.cp.framework.config;

import com.cp.util.CaseFormat;

import java.util.EnumMap;

public class EnumConfig<KEY extends Enum<KEY>,VALUE> extends EnumMap<KEY,VALUE>
{
	public Class enumClass;


	public EnumConfig( Class<KEY> keyType )
	{
		super( keyType );
		enumClass = keyType;
	}


	public String toConstantName( String string )
	{
		return CaseFormat.UPPER_CASE_UNDERSCORE.convert( CaseFormat.LOWER_CAMEL_CASE, string );
	}


	public KEY keyOf( String string )
	{
		if( string == null || string.isEmpty() )
			return null;

		string = toConstantName( string );

		try
		{
			return (KEY)Enum.valueOf( enumClass, string );
		}
		catch( IllegalArgumentException e )
		{
			return null;
		}
	}
}
