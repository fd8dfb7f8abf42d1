package com.dradaza.network.base.interceptors;

import androidx.annotation.NonNull;

import com.dradaza.network.CPNetwork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/*
This interceptor is used for NOS SSO token , whenever user make call to NOS api interceptor will add the NOS SSO token in the header or request
 */
public class NOSSSOTokenInterceptor implements Interceptor
{
    private final static String CP_HTTP_AUTHORIZATION_HEADER = "Authorization";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException
    {
        final Request.Builder builder = chain.request().newBuilder();
        // The Bearer header is added only with an active CP session. The token is read on each
        // request, so a stored replacement applies to the next call.
        if (CPNetwork.instance.sessionDetails().hasActiveSession())
        {
            builder.header(CP_HTTP_AUTHORIZATION_HEADER, "Bearer " + CPNetwork.instance.sessionDetails().getNosSSOToken());
        }
        // Rewrapped as IOException so callers handle it as a network failure.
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
