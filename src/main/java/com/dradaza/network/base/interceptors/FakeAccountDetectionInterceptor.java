package com.dradaza.network.base.interceptors;

import android.content.Context;
import android.os.BatteryManager;

import androidx.annotation.NonNull;

import com.dradaza.network.CPNetwork;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds two device-context headers to every request: the default time zone ID and a battery
 * description. Each header is set in its own try block with a fallback value, so a failure reading
 * either one never stops the request.
 */
public class FakeAccountDetectionInterceptor implements Interceptor 
{
    private final static String CP_TIME_ZONE_HEADER = "X-Time-Zone";
    private final static String CP_BATTERY_DETAIL_HEADER = "X-Battery";

    private final static String BATTERY_LEVEL_NOT_FOUND = "present=false";
    private final static String BATTERY_LEVEL_FOUND = "present=true; level=";

    /**
     * Returns "present=false" unless the battery service gives a capacity other than -1; for
     * example, 83 gives "present=true; level=83". Any exception, including a missing service,
     * keeps the "present=false" value.
     */
    private String getBatteryInfo()
    {
        String batteryLevel = BATTERY_LEVEL_NOT_FOUND;
        try
        {
            BatteryManager bm = (BatteryManager) CPNetwork.instance.getContext().getSystemService(Context.BATTERY_SERVICE);
            int level = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if (level != -1)
                batteryLevel = String.format(BATTERY_LEVEL_FOUND + "%d", level);
        }
        catch (Exception ignored)
        {

        }
        return batteryLevel;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException
    {
        final Request.Builder builder = chain.request().newBuilder();
        try
        {
            // Adding time zone header
            builder.header(CP_TIME_ZONE_HEADER, TimeZone.getDefault().getID());
        }
        catch (Exception e)
        {
            // Falls back to the literal "US" if reading the default time zone throws.
            builder.header(CP_TIME_ZONE_HEADER, "US"); // default to US if TimeZone is having some issues
        }
        try
        {
            builder.header(CP_BATTERY_DETAIL_HEADER, getBatteryInfo());
        }
        catch (Exception e)
        {
            // getBatteryInfo already catches its own exceptions, so this is a second fallback that
            // sets the same "present=false" value.
            builder.header(CP_BATTERY_DETAIL_HEADER, BATTERY_LEVEL_NOT_FOUND);
        }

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
