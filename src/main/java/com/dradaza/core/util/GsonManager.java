/*
 * Builds Gson instances with a chosen field naming policy and version cutoff. It also registers a
 * lenient adapter so that primitive boolean fields accept booleans, numbers, strings and null.
 */
package com.dradaza.core.util;

import androidx.annotation.NonNull;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class GsonManager {

    @NonNull
    public static Gson createGson(final FieldNamingPolicy fieldNamingPolicy, final double version) {
        // setVersion makes Gson skip members whose @Since is newer than version. The adapter is
        // registered for boolean.class only, so boxed Boolean fields keep Gson's default handling.
        return new GsonBuilder().setVersion(version).setFieldNamingPolicy(fieldNamingPolicy).
                registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();
    }

    /**
     * Gson's TypeAdapter for primitive boolean
     */
    public static class BooleanTypeAdapter extends TypeAdapter<Boolean> {
        @Override
        public void write(final JsonWriter jsonWriter, final Boolean value) throws IOException {
            // Null is written as false rather than as JSON null.
            if (value == null) {
                jsonWriter.value(false);
            } else {
                jsonWriter.value(value);
            }
        }

        @Override
        public Boolean read(final JsonReader jsonReader) throws IOException {
            // Traced cases: true, 1, "true", "TRUE" and "1" read as true; 0, "0", "yes" and null
            // read as false. nextInt rejects a non-integer such as 1.5 with NumberFormatException,
            // and arrays or objects throw IllegalStateException.
            final JsonToken peek = jsonReader.peek();
            switch (peek) {
                case BOOLEAN:
                    return jsonReader.nextBoolean();
                case NULL:
                    jsonReader.nextNull();
                    return false;
                case NUMBER:
                    return jsonReader.nextInt() != 0;
                case STRING:
                    final String s = jsonReader.nextString();
                    return Boolean.parseBoolean(s) || "1".equals(s);
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    }
}
