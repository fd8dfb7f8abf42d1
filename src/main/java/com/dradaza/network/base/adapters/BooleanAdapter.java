package com.dradaza.network.base.adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

// The intent here is to convert invalid "true"/"false"/"0"/"1"/null boolean values to java Boolean type
public class BooleanAdapter extends TypeAdapter<Boolean>
{
	/**
	 * Gson reader hook that turns a boolean, number, string or null token into a non-null Boolean.
	 * Any other token, such as an object or array, throws.
	 */
	@Override
	public Boolean read(JsonReader in) throws IOException
	{
		JsonToken token = in.peek();
		switch(token)
		{
			case BOOLEAN:
				return in.nextBoolean();
			case NUMBER:
				// nextInt throws on values with no exact int form, such as 0.5. Any nonzero
				// integer counts as true, so 2 gives true.
				int i = in.nextInt();
				return i != 0;
			case STRING:
				String str = in.nextString();
				// Boolean.parseBoolean only accepts "true", so "1" is checked as well
				return Boolean.parseBoolean(str) || "1".equals(str);
			// A JSON null reads as false, never as a null Boolean.
			case NULL:
				in.nextNull();
				return false;
			default:
				throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
		}
	}
	
	@Override
	public void write(JsonWriter out, Boolean value) throws IOException
	{
		// A null Boolean is written as false, so this adapter never emits a JSON null.
		if(value == null)
		{
			out.value(false);
		}
		else
		{
			out.value(value);
		}
	}
}
