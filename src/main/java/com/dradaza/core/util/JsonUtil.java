/*
 * Reads JSON with Gson or org.json from strings, files, assets and raw resources, and writes
 * objects back to JSON. Most fromJson and toJson variants catch Gson's parse and I/O exceptions,
 * log them at info level and return null, so a null result can mean absent or unreadable. The
 * *Throws variants and the org.json readers pass their exceptions to the caller. The shared GSON
 * instance serves every overload that takes no Gson argument.
 */
package com.dradaza.core.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradaza.core.log.Log;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    private static final String TAG = "JsonUtil";

    /**
     * Default Gson configuration, shared by the overloads that take no Gson argument.
     */
    public static final Gson GSON = new GsonBuilder().create();

    /**
     * Used by toJsonPrettyrPrint.
     */
    public static final Gson GSONPRETTYPRINT = new GsonBuilder().setPrettyPrinting().create();

    @Nullable
    public static <T> T fromJson(@NonNull String json, @NonNull Class<T> aClass) {
        return fromJson(GSON, json, aClass);
    }

    @Nullable
    public static <T> List<T> fromJsonArray(@NonNull String json, @NonNull Class<T> aClass) {
        return fromJsonArray(GSON, json, aClass);
    }

    @Nullable
    public static String toJson(@NonNull Object o) {
        return toJson(GSON, o);
    }

    @Nullable
    public static <T> T fromJson(@NonNull String json, @NonNull Type type) {
        // Unlike the other overloads, this one catches nothing, so a JsonSyntaxException reaches
        // the caller.
        return GSON.fromJson(json, type);
    }

    @Nullable
    public static <T> List<T> fromJsonArray(@NonNull Gson gson, @NonNull String json, @NonNull Class<T> aClass) {
        try {
            // The generic type is erased at runtime, so TypeToken.getParameterized builds
            // List<aClass> explicitly; for example, aClass = String.class gives List<String>.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, aClass).getType());
        } catch (JsonIOException e) {
            Log.i(TAG, json + ": " + e);
            return null;
        } catch (JsonSyntaxException e) {
            Log.i(TAG, json + ": " + e);
            return null;
        }
    }

    @Nullable
    public static String toJson(@NonNull Gson gson, @Nullable Object o) {
        try {
            // Gson turns a null object into the text "null", so null is returned only on
            // JsonIOException.
            return gson.toJson(o);
        } catch (JsonIOException e) {
            Log.i(TAG, o + ": " + e);
            return null;
        }
    }

    @Nullable
    public static <T> T fromJson(@NonNull Gson gson, @NonNull String json, @NonNull Class<T> aClass) {
        try {
            // Gson returns null for empty input, and that null passes straight through.
            return gson.fromJson(json, aClass);
        } catch (JsonIOException e) {
            Log.i(TAG, json + ": " + e);
            return null;
        } catch (JsonSyntaxException e) {
            Log.i(TAG, json + ": " + e);
            return null;
        }
    }

    @Nullable
    public static <T> T fromJson(@NonNull File file, @NonNull Class<T> aClass) {
        return fromJson(GSON, file, aClass);
    }

    @Nullable
    public static <T> T fromJson(@NonNull Gson gson, @NonNull File file, @NonNull Class<T> aClass) {
        try {
            // A missing file surfaces as FileNotFoundException, and Gson reports read failures as
            // JsonIOException. Both are logged with the absolute path.
            return fromJsonThrows(gson, file, aClass);
        } catch (FileNotFoundException e) {
            Log.i(TAG, file.getAbsolutePath() + ": " + e);
            return null;
        } catch (JsonIOException e) {
            Log.i(TAG, file.getAbsolutePath() + ": " + e);
            return null;
        } catch (JsonSyntaxException e) {
            Log.i(TAG, file.getAbsolutePath() + ": " + e);
            return null;
        }
    }

    /**
     * Closing the InputStreamReader also closes the stream under it. A null reader is skipped.
     */
    public static void closeQuietly(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
                // Ignore
            }
        }
    }

    @Nullable
    public static <T> T fromJsonAssets(@NonNull Gson gson, @NonNull Context context, @NonNull String file, @NonNull Class<T> aClass) {
        try {
            // IOException covers an asset name that AssetManager.open cannot find.
            return fromJsonAssetsThrows(gson, context, file, aClass);
        } catch (IOException e) {
            Log.i(TAG, file + ": " + e);
            return null;
        } catch (JsonIOException e) {
            Log.i(TAG, file + ": " + e);
            return null;
        } catch (JsonSyntaxException e) {
            Log.i(TAG, file + ": " + e);
            return null;
        }
    }

    @Nullable
    public static <T> T fromJsonAssetsThrows(@NonNull final Gson gson, final @NonNull Context context, final @NonNull String file, final @NonNull Class<T> aClass) throws JsonIOException, JsonSyntaxException, IOException {
        InputStreamReader reader = null;
        try {
            // Without a charset the reader uses the platform default. Every exception is logged
            // and then rethrown to the caller.
            reader = new InputStreamReader(context.getAssets().open(file));
            return gson.fromJson(reader, aClass);
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e);
            throw e;
        } finally {
            // Runs on success and on rethrow alike. If open failed, reader is still null and
            // closeQuietly skips it.
            closeQuietly(reader);
        }
    }

    @Nullable
    public static <T> T fromJsonThrows(@NonNull final Gson gson, @NonNull final File file, @NonNull final Class<T> aClass) throws FileNotFoundException, JsonIOException, JsonSyntaxException {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file));
            return gson.fromJson(reader, aClass);
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * Take UTF-8 JSON text from res/raw folder and convert to JSONObject
     * @param context context
     * @param which ID of the raw resource
     * @return JSONObject
     * @throws IOException IO
     * @throws JSONException JSON
     */
    public static JSONObject fromRawToJSONObject(@NonNull Context context, int which) throws IOException, JSONException {
        // Copies the whole resource into a StringWriter in 1024-char chunks and parses it once at
        // the end. Unlike the asset readers, it decodes as UTF-8 explicitly.
        InputStream inputStream = context.getResources().openRawResource(which);
        final Writer writer = new StringWriter();
        try {
            final Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            final char[] buffer = new char[1024];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            // Closing the raw stream releases the source under the buffered reader, even when a
            // read throws.
            inputStream.close();
        }
        // Parsing happens only after the stream is closed. Malformed text throws JSONException to
        // the caller.
        return new JSONObject(writer.toString());
    }

    /**
     * Convert UTF-8 JSON string to JSONObject.
     * @param jsonString string to convert
     * @return JSONObject
     * @throws JSONException JSON
     */
    public static JSONObject fromStringToJSONObject(@NonNull String jsonString) throws JSONException {
        return new JSONObject(jsonString);
    }

    @Nullable
    public static <T> List<T> getListFromJsonAssetsThrows(@NonNull Gson gson, @NonNull Context context, @NonNull String file, @NonNull Class<T> aClass) throws JsonIOException, JsonSyntaxException, IOException {
        InputStreamReader reader = null;
        try {
            reader = new InputStreamReader(context.getAssets().open(file));
            // The reader uses the platform default charset, and every exception is logged and
            // rethrown, as in fromJsonAssetsThrows.
            return gson.fromJson(reader, TypeToken.getParameterized(List.class, aClass).getType());
        } catch (Exception e) {
            Log.d(TAG, "Exception: " + e);
            throw e;
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * Serializes the object with pretty printing.
     */
    @Nullable
    public static String toJsonPrettyrPrint( @NonNull Object obj){
        // Returns null only on JsonIOException, like toJson.
        return toJson(GSONPRETTYPRINT,obj);
    }
}
