/*
 * JSON helpers built on Gson, plus raw-resource readers and a pretty printer. Overloads that take
 * no Gson pass the shared GSON to the overload that does. The null-returning wrappers catch Gson
 * and IO exceptions, log them at info level with the input, path or object, and return null. The
 * Throws variants open a reader over an asset or a file, parse it, and close the reader in
 * finally. The raw readers copy UTF-8 text into a string. prettyPrint serialises with Gson first
 * and then reformats the result with Jackson.
 */
package com.cp.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cp.util.log.Log;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{
	private static final String TAG = "JsonUtil";
	/**
	 * Built with default GsonBuilder settings and shared by every overload that takes no Gson.
	 */
	public static final Gson GSON = new GsonBuilder().create();

	@Nullable
	public static String toJson(@NonNull Object t)
	{
		return toJson(GSON, t);
	}

	@Nullable
	public static <T> T fromJson(@NonNull String json, @NonNull Class<T> type)
	{
		return fromJson(GSON, json, type);
	}

	@Nullable
	public static <T> T fromJson(@NonNull String json, @NonNull Type type)
	{
		// GSON is called directly here, so parse failures reach the caller as exceptions instead
		// of becoming null as in the Class overload.
		return GSON.fromJson(json, type);
	}

	@Nullable
	public static String toJson(@NonNull Gson gson, @Nullable Object obj)
	{
		String json = null;
		try
		{
			// Only JsonIOException is caught, so a null result means the write failed.
			json = gson.toJson(obj);
		}
		catch (JsonIOException ex)
		{
			Log.i(TAG, obj + ": " + ex);
		}
		return json;
	}

	@Nullable
	public static <T> T fromJson(@NonNull Gson gson, @NonNull String json, @NonNull Class<T> type)
	{
		try
		{
			// Only JsonIOException and JsonSyntaxException are turned into null; any other runtime
			// exception propagates.
			return gson.fromJson(json, type);
		}
		catch (JsonIOException ex)
		{
			Log.i(TAG, json + ": " + ex);
		}
		catch (JsonSyntaxException ex)
		{
			Log.i(TAG, json + ": " + ex);
		}
		return null;
	}

	@Nullable
	public static <T> T fromJson(@NonNull File file, @NonNull Class<T> type)
	{
		return fromJson(GSON, file, type);
	}

	@Nullable
	public static <T> T fromJson(@NonNull Gson gson, @NonNull File file, @NonNull Class<T> type)
	{
		try
		{
			// FileNotFoundException means the file could not be opened; every caught case logs the
			// absolute path.
			return fromJsonThrows(gson, file, type);
		}
		catch (FileNotFoundException ex)
		{
			Log.i(TAG, file.getAbsolutePath() + ": " + ex);
		}
		catch (JsonIOException ex)
		{
			Log.i(TAG, file.getAbsolutePath() + ": " + ex);
		}
		catch (JsonSyntaxException ex)
		{
			Log.i(TAG, file.getAbsolutePath() + ": " + ex);
		}
		return null;
	}

	/**
	 * Used in finally blocks so that a failing close cannot replace the parsed result or the
	 * original exception.
	 */
	public static void closeQuietly(Reader reader)
	{
		if (reader != null)
		{
			try
			{
				reader.close();
			}
			catch (IOException ignored)
			{
			}
		}
	}

	@Nullable
	public static <T> T fromJsonAssets(@NonNull Gson gson, @NonNull Context appContext, @NonNull String path, @NonNull Class<T> classOfT)
	{
		try
		{
			// IOException here includes an asset path that AssetManager.open cannot find.
			return fromJsonAssetsThrows(gson, appContext, path, classOfT);
		}
		catch (IOException ex)
		{
			Log.i(TAG, path + ": " + ex);
		}
		catch (JsonIOException ex)
		{
			Log.i(TAG, path + ": " + ex);
		}
		catch (JsonSyntaxException ex)
		{
			Log.i(TAG, path + ": " + ex);
		}
		return null;
	}

	/**
	 * Every exception inside is logged and then rethrown to the caller.
	 */
	@Nullable
	public static <T> T fromJsonAssetsThrows(@NonNull Gson gson, @NonNull Context appContext, @NonNull String path, @NonNull Class<T> classOfT)
			throws JsonIOException, JsonSyntaxException, IOException
	{
		T result = null;
		InputStreamReader reader = null;

		try
		{
			// No charset is given, so the platform default decodes the asset, unlike the raw
			// readers, which force UTF-8.
			reader = new InputStreamReader(appContext.getAssets().open(path));
			result = gson.fromJson(reader, classOfT);
		}
		catch (Exception ex)
		{
			Log.d(TAG, "Exception: " + ex);
			// Precise rethrow: the try block can throw only IOException or unchecked exceptions,
			// so rethrowing ex compiles with the declared throws clause.
			throw ex;
		}
		finally
		{
			// If open() threw, reader is still null and nothing is closed; otherwise closing the
			// reader also closes the asset stream.
			closeQuietly(reader);
		}

		return result;
	}

	@Nullable
	public static <T> T fromJsonThrows(@NonNull Gson gson, @NonNull File file, @NonNull Class<T> classOfT)
			throws FileNotFoundException, JsonIOException, JsonSyntaxException
	{
		InputStreamReader reader = null;
		try
		{
			// If FileInputStream throws, reader stays null and the finally block skips the close.
			reader = new InputStreamReader(new FileInputStream(file));
			return gson.fromJson(reader, classOfT);
		}
		finally
		{
			closeQuietly(reader);
		}
	}


	/**
	 * Read a file from Raw and convert it to a JSONObject
	 */
	public static JSONObject fromRawToJSONObject(@NonNull Context context, int rawResource) throws IOException, JSONException
	{
		InputStream inputStream = context.getResources().openRawResource(rawResource);
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		try
		{
			Reader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
			int n;
			// Each read fills up to 1024 chars; n of them are copied, until read returns -1 at end
			// of stream.
			while ((n = reader.read(buffer)) != -1)
			{
				writer.write(buffer, 0, n);
			}
		}
		finally
		{
			// Closing the raw stream releases the resource even when a read throws; the wrapping
			// reader is never closed itself.
			inputStream.close();
		}
		String jsonString = writer.toString();
		// Throws JSONException when the text is not a JSON object, for example a top-level array.
		return new JSONObject(jsonString);
	}

	/**
	 * Read a file from Raw and convert it in JSON String
	 */
	public static String fromRawToJsonString(@NonNull Context context, int rawResource) throws IOException, JSONException
	{
		InputStream inputStream = context.getResources().openRawResource(rawResource);
		Writer writer = new StringWriter();
		char[] buffer = new char[1024];
		try
		{
			Reader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
			int n;
			while ((n = reader.read(buffer)) != -1)
			{
				writer.write(buffer, 0, n);
			}
		}
		finally
		{
			inputStream.close();
		}

		return writer.toString();
	}

	public static String prettyPrint(@NonNull Object obj)
	{
		// A new ObjectMapper is created on each call.
		ObjectMapper mapper = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);
		String content = JsonUtil.toJson(obj);
		try
		{
			// Jackson reparses the Gson text into generic maps and lists, so Gson's field rules
			// still decide what appears.
			Object json = mapper.readValue(content, Object.class);
			return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(json);
		}
		catch (IOException ex)
		{
			// No change
			return content;
		}
	}
}
