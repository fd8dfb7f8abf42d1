package com.dradaza.network.base.interceptors;

import com.dradaza.network.CPNetwork;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Network interceptor that hands each exchange, with the time it took on the wire in
 * milliseconds, to the analytics hook of the host app.
 */
public class NetworkInterceptor implements Interceptor
{
    @Override
    public Response intercept(Chain chain) throws IOException
    {
        final long startMillis = System.currentTimeMillis();
        final Response response;
        // Rewrapped as IOException so the failure reaches the network-error path.
        try
        {
            response = chain.proceed(chain.request());
        }
        catch (IllegalStateException e)
        {
            throw new IOException(e);
        }
        final long syncTime = System.currentTimeMillis() - startMillis;
        CPNetwork.instance.analyticsUtil().logApiEvent(chain, response, String.valueOf(syncTime));
        return response;
    }
}
