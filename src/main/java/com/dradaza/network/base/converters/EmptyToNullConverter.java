/*
 * Wraps another Retrofit response converter so that a body whose declared length is zero becomes
 * null instead of reaching the delegate. A JSON parse failure in the delegate is rethrown with the
 * response text in its message.
 */
package com.dradaza.network.base.converters;

import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Converts empty responses to null
 */
public final class EmptyToNullConverter<T> implements Converter<ResponseBody, T> {

    private final Converter<ResponseBody, T> mDelegate;

    @Override
    public T convert(ResponseBody body) throws IOException {
        // OkHttp reports -1 when the length is unknown. So only an explicitly zero-length body
        // returns null here, and an empty chunked body still goes to the delegate.
        if (body.contentLength() == 0) {
            return null;
        }
        try {
            return mDelegate.convert(body);
        } catch (JsonParseException e) {
            String responseBody;
            try {
                responseBody = body.string();
            } catch (IOException | IllegalStateException ioe) {
                // A body that the delegate already closed throws IllegalStateException("closed").
                responseBody = "IOException reading responseBody:" + ioe;
            }
            // The original parse exception is kept as the cause, so its stack trace survives
            // alongside the response text.
            throw new JsonParseException("Response: " + responseBody, e);
        }
    }

    public EmptyToNullConverter(final Converter<ResponseBody, T> delegate) {
        mDelegate = delegate;
    }
}
