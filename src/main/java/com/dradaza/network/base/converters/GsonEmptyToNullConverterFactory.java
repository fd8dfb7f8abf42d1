/*
 * Builds Retrofit converters from a Gson-backed GsonConverterFactory. Request-body and string
 * conversion pass straight through to it. Each response converter is wrapped in
 * EmptyToNullConverter, so zero-length responses become null.
 */
package com.dradaza.network.base.converters;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GsonEmptyToNullConverterFactory extends Converter.Factory {
    /**
     * Created once in the constructor from the given Gson, so every converter this factory returns
     * shares that Gson's settings and type adapters.
     */
    private final GsonConverterFactory mDelegate;

    public GsonEmptyToNullConverterFactory(final Gson gson) {
        mDelegate = GsonConverterFactory.create(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(final Type type, final Annotation[] annotations, final Annotation[] methodAnnotations, final Retrofit retrofit) {
        return mDelegate.requestBodyConverter(type, annotations, methodAnnotations, retrofit);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
        // The Gson delegate picks a type adapter for the declared return type. The wrapper only
        // checks the body before that delegate runs and decorates parse errors after it.
        final Converter<ResponseBody, ?> delegate = mDelegate.responseBodyConverter(type, annotations, retrofit);

        // Each response type gets its own wrapper around its own delegate. The wrapper keeps no
        // state between calls.
        return new EmptyToNullConverter<>(delegate);
    }

    @Override
    public Converter<?, String> stringConverter(final Type type, final Annotation[] annotations, final Retrofit retrofit) {
        return mDelegate.stringConverter(type, annotations, retrofit);
    }
}
