package com.dradaza.network.base.interceptors;

import com.dradaza.core.util.LocaleUtil;
import com.dradaza.network.CPNetwork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that adds the User-Agent and Accept-Language headers.
 */
public class AcceptLanguageRequestInterceptor implements Interceptor
{
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        final Request.Builder builder = chain.request().newBuilder();
        // Null when the property is unset, and concatenation then writes the text "null" into the
        // header.
        final String existingUserAgent = System.getProperty("http.agent");

        // Create new User Agent: app id and version followed by the system agent
        builder.header("User-Agent", CPNetwork.instance.getClientAppId() + "/" + CPNetwork.instance.getClientAppVersionCode() + " " + existingUserAgent);
        builder.header("Accept-Language", LocaleUtil.getLanguageTag());

        // Rewrapped as IOException so the failure reaches the network-error path instead of
        // escaping unchecked.
        try
        {
            return chain.proceed(builder.build());
        }
        catch (IllegalStateException e)
        {
            throw new IOException(e);
        }
    }
}
