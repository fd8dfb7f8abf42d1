/*
 * JSON building and reading helpers of the backend stand-in (see StubServer).
 */
package com.coulombtech.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class Json
{
	static final Gson GSON = new Gson();

	private Json()
	{
	}

	/** An object from key/value pairs; null values are left out, as Gson leaves out null fields. */
	static JsonObject o(Object... keysAndValues)
	{
		JsonObject object = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2)
		{
			Object value = keysAndValues[i + 1];
			if (value != null)
			{
				object.add((String) keysAndValues[i], v(value));
			}
		}
		return object;
	}

	static JsonArray a(Iterable<?> values)
	{
		JsonArray array = new JsonArray();
		for (Object value : values)
		{
			array.add(v(value));
		}
		return array;
	}

	static JsonElement v(Object value)
	{
		if (value == null)
		{
			return JsonNull.INSTANCE;
		}
		if (value instanceof JsonElement)
		{
			return (JsonElement) value;
		}
		if (value instanceof Number)
		{
			return new JsonPrimitive((Number) value);
		}
		if (value instanceof Boolean)
		{
			return new JsonPrimitive((Boolean) value);
		}
		if (value instanceof String || value instanceof Character || value instanceof Enum)
		{
			return new JsonPrimitive(value.toString());
		}
		if (value instanceof Iterable)
		{
			return a((Iterable<?>) value);
		}
		if (value instanceof Map)
		{
			JsonObject object = new JsonObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
			{
				object.add(String.valueOf(entry.getKey()), v(entry.getValue()));
			}
			return object;
		}
		return GSON.toJsonTree(value);
	}

	static JsonObject obj(JsonObject parent, String key)
	{
		JsonElement element = parent == null ? null : parent.get(key);
		return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
	}

	static String str(JsonObject parent, String key)
	{
		JsonElement element = parent == null ? null : parent.get(key);
		return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
	}

	static Long lng(JsonObject parent, String key)
	{
		String value = str(parent, key);
		if (value == null || value.isEmpty())
		{
			return null;
		}
		try
		{
			return (long) Double.parseDouble(value);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	static Double dbl(JsonObject parent, String key)
	{
		String value = str(parent, key);
		if (value == null || value.isEmpty())
		{
			return null;
		}
		try
		{
			return Double.parseDouble(value);
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	static boolean bool(JsonObject parent, String key)
	{
		String value = str(parent, key);
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}
}
