/*
 * Stores typed parameters as strings in an EnumMap and moves them through a Bundle: booleans
 * become "1" or "0", enums their name, other values JSON via JsonUtil, and the whole map is
 * wrapped with Parceler.
 */
package com.cp.framework.config;

import android.os.Bundle;

import com.dradaza.core.util.BundleUtil;
import com.cp.util.JsonUtil;
import com.google.gson.Gson;

import java.util.EnumMap;

import org.parceler.Parcels;

public class ParamsMap<T extends Enum<T>> extends EnumMap<T,String>
{
	public Gson gson = new Gson();


	public ParamsMap( Class<T> keyType )
	{
		super( keyType );
	}


	public boolean getBoolean( T key, boolean defaultValue )
	{
		String value = get( key );
		if( value == null )
			return defaultValue;

		// Any stored string other than "1", including "0" or "true", reads as false.
		return "1".equals( value );
	}


	public <VALUE> VALUE getValue( T key, Class<VALUE> valueClass )
	{
		String value = get( key );
		if( value == null )
			return null;

		return JsonUtil.fromJson( value, valueClass );
	}


	public void getValues( Bundle bundle, String key )
	{
		//noinspection unchecked
		ParamsMap<T> wrapper = (ParamsMap<T>)BundleUtil.getParcel( bundle, key );
		// Entries read from the bundle overwrite the same keys here; a missing parcel leaves the
		// map unchanged.
		if( wrapper != null )
			putAll( wrapper );
	}


	public void put( T key, boolean value )
	{
		String str = value ? "1" : "0";
		put( key, str );
	}


	public <VALUE extends Enum<VALUE>> void putEnum( T key, VALUE value )
	{
		// A null enum is stored as a null value, which getValue then returns as null.
		if( value != null )
			put( key, value.name() );
		else
			put( key, null );
	}


	public <VALUE> void putValue( T key, VALUE value )
	{
		String string = value == null ? null : JsonUtil.toJson( value );
		put( key, string );
	}


	public Bundle putValues( Bundle bundle, String key )
	{
		bundle.putParcelable( key, Parcels.wrap( this ) );

		return bundle;
	}
}
