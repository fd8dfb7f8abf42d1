package com.dradaza.network.base.interceptors;

import android.text.TextUtils;
import android.util.Base64;

import com.dradaza.network.CPNetwork;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the device data stored with the session (a JSON object) as a header. It is sent Base64
 * encoded, since device names may hold characters that a header cannot carry.
 */
public class CpDeviceDataRequestInterceptor implements Interceptor
{
    private final static String CP_HTTP_HEADER_DEVICE_DATA = "CP-Device-Data";

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        final Request.Builder builder = chain.request().newBuilder();
        final String deviceData = CPNetwork.instance.sessionDetails().getDeviceData();
        // Without stored device data the request goes out unchanged.
        if (!TextUtils.isEmpty(deviceData))
        {
            builder.header(CP_HTTP_HEADER_DEVICE_DATA, Base64.encodeToString(deviceData.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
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
