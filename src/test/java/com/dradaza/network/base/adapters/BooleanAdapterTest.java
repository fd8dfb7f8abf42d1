/*
 * Reads one JSON field through a Gson instance with BooleanAdapter registered for primitive
 * boolean. These read true: JSON true, the quoted strings "true" and "1", and a nonzero number.
 * Zero, other strings and null read false, and an object fails to parse.
 */
package com.dradaza.network.base.adapters;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

public class BooleanAdapterTest
{
	static class Flag
	{
		boolean on;
	}

	// Registered for primitive boolean, as the PHP API manager does
	private final Gson gson = new GsonBuilder().registerTypeAdapter( boolean.class, new BooleanAdapter() ).create();

	private boolean read( String value )
	{
		return gson.fromJson( "{\"on\":" + value + "}", Flag.class ).on;
	}

	@Test
	public void looseServerBooleansReadAsTrueOnlyForTrueOneOrANonZeroNumber()
	{
		assertTrue( read( "true" ) );
		assertTrue( read( "\"true\"" ) );
		assertTrue( read( "\"1\"" ) );
		assertTrue( read( "2" ) );
		assertFalse( read( "0" ) );
		assertFalse( read( "\"0\"" ) );
		assertFalse( read( "\"yes\"" ) );
		assertFalse( read( "null" ) );
	}

	@Test( expected = JsonParseException.class )
	public void anObjectIsNotABoolean()
	{
		read( "{}" );
	}
}
