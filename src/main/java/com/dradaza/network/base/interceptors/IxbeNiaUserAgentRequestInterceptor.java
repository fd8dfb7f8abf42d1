package com.dradaza.network.base.interceptors;

import com.dradaza.core.prefs.SharedPrefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Debug builds only: while the QA switch of the debug screen is on, requests go out with the user
 * agent that the IxbeNia service always challenges, so testers can reach the captcha flow.
 */
public class IxbeNiaUserAgentRequestInterceptor implements Interceptor
{
    private final static String QA_CHALLENGE_USER_AGENT = "BLOCKUA";

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        final Request.Builder builder = chain.request().newBuilder();
        if (SharedPrefs.getIxbeNiaUserAgentType())
        {
            builder.header("User-Agent", QA_CHALLENGE_USER_AGENT);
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
