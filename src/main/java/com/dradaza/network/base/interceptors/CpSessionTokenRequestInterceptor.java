/*
 * Adds the CP session token and a fixed session-type header to each request, but only while the
 * session details report an active session. Without one, the request goes on unchanged.
 */
package com.dradaza.network.base.interceptors;

import com.dradaza.network.CPNetwork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CpSessionTokenRequestInterceptor implements Interceptor
{
    private final static String CP_HTTP_HEADER_SESSION_TOKEN = "CP-Session-Token";
    private final static String CP_HTTP_HEADER_SESSION_TYPE = "CP-Session-Type";
    private final static String CP_HTTP_HEADER_VALUE_SESSION_TOKEN = "CP_SESSION_TOKEN";

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        final Request.Builder builder = chain.request().newBuilder();
        if (CPNetwork.instance.sessionDetails().hasActiveSession())
        {
            // header() replaces any value already set, so each request carries at most one token.
            builder.header(CP_HTTP_HEADER_SESSION_TOKEN, CPNetwork.instance.sessionDetails().getSessionToken());
            builder.header(CP_HTTP_HEADER_SESSION_TYPE, CP_HTTP_HEADER_VALUE_SESSION_TOKEN);
        }
        try
        {
            return chain.proceed(builder.build());
        }
        catch (IllegalStateException e)
        {
            // Turns the IllegalStateException into the IOException that interceptors are allowed
            // to throw.
            throw new IOException(e);
        }
    }
}
