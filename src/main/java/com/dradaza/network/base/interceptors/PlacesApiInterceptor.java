/*
 * Adds the query parameters that Places requests need: the language and the API key on every
 * request, and the text-query input type and geometry field for find-place calls. The rest of the
 * request, including its existing query, is kept.
 */
package com.dradaza.network.base.interceptors;

import com.dradaza.core.util.LocaleUtil;
import com.dradaza.network.CPNetwork;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PlacesApiInterceptor implements Interceptor
{
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        Request original = chain.request();
        // An empty key is sent when the utility or its key is null, so the request still goes out
        // without one.
        String placesApiKey = (CPNetwork.instance.utility() != null && CPNetwork.instance.utility().placesApiKey() != null)
                ? CPNetwork.instance.utility().placesApiKey()
                : "";

        HttpUrl originalHttpUrl = original.url();
        HttpUrl.Builder httpUrlBuilder = originalHttpUrl.newBuilder();

        // Matched by substring anywhere in the full URL. Example:
        // ".../findplacefromtext/json?input=x" becomes
        // "?input=x&inputtype=textquery&fields=geometry&language=…&key=…".
        if(originalHttpUrl.uri().toString().contains("findplacefromtext")) {
            httpUrlBuilder.addQueryParameter("inputtype", "textquery")
                    .addQueryParameter("fields", "geometry");
        }

        // addQueryParameter appends, so a request that already has language or key ends up with
        // both values.
        HttpUrl httpUrl = httpUrlBuilder
                .addQueryParameter("language", LocaleUtil.getLanguageCodeForGoogleApis())
                .addQueryParameter("key", placesApiKey)
                .build();

        Request.Builder requestBuilder = original.newBuilder().url(httpUrl);
        Request request = requestBuilder.build();

        try
        {
            return chain.proceed(request);
        }
        catch (IllegalStateException e)
        {
            throw new IOException(e);
        }
    }
}
