/*
 * Checks the response-body converter from GsonEmptyToNullConverterFactory on in-memory bodies. An
 * empty body converts to null instead of failing, and a matching body parses into the type. A body
 * whose field types don't fit raises a JsonParseException: its message starts with the response
 * prefix and its cause is Gson's syntax error.
 */
package com.dradaza.network.base.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

import org.junit.Test;

public class GsonEmptyToNullConverterFactoryTest
{
	static class Station
	{
		int id;
		String name;
	}

	private static final MediaType JSON = MediaType.get( "application/json" );

	@SuppressWarnings( "unchecked" )
	private static Converter<ResponseBody, Station> converter()
	{
		// The factory returns a converter of unknown type, hence the unchecked cast. The
		// annotations are passed empty and the Retrofit instance null, which this converter
		// accepts.
		return (Converter<ResponseBody, Station>) new GsonEmptyToNullConverterFactory( new Gson() )
				.responseBodyConverter( Station.class, new Annotation[0], null );
	}

	@Test
	public void anEmptyResponseBodyBecomesNullAndAFullOneIsParsed() throws IOException
	{
		assertNull( converter().convert( ResponseBody.create( "", JSON ) ) );

		final Station station = converter().convert( ResponseBody.create( "{\"id\":7,\"name\":\"Main St\"}", JSON ) );
		assertEquals( 7, station.id );
		assertEquals( "Main St", station.name );
	}

	@Test
	public void aBodyThatDoesNotFitTheTypeFailsWithTheParseErrorAsCause() throws IOException
	{
		// An in-memory body: a streamed network body is closed by Gson before the catch
		// reads it again, and that read fails (see EmptyToNullConverter.java:32)
		try
		{
			// A string where id expects an int makes Gson fail partway through parsing.
			converter().convert( ResponseBody.create( "{\"id\":\"seven\"}", JSON ) );
			fail( "a mismatched body must not convert" );
		}
		catch( JsonParseException e )
		{
			assertTrue( e.getMessage().startsWith( "Response: " ) );
			assertTrue( e.getCause() instanceof JsonSyntaxException );
		}
	}
}
