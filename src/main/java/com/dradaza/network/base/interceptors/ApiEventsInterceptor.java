/*
 * Times every request and sends the result to analytics, labelled with the host, the path and an
 * API name taken from the JSON request body. A 200 response is logged only when success logging is
 * on. Every other status is logged with an error built from the response. A 403 response may also
 * start an asynchronous public-IP lookup, gated by a JSON config and the user's region. The
 * response is always returned unchanged.
 */
package com.dradaza.network.base.interceptors;

import android.text.TextUtils;

import com.dradaza.core.CPCore;
import com.dradaza.core.TrackIPAddressData;
import com.dradaza.core.analytics.AnalyticsEvents;
import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.core.util.AndroidUtil;
import com.dradaza.core.util.FindIPAddress;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.callback.NetworkErrorCP;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

/**
 * This Interceptor logs analytics events for API requests, including response times and errors.
 */

public class ApiEventsInterceptor implements Interceptor
{
    /**
     * Retrieves the api name (first key of the JSON request body) from the request
     */
    private static String getApiName(RequestBody requestBody)
    {
        // This default is returned when the body cannot be written or parsed as JSON, or when it
        // has no keys.
        String apiName = "UNKNOWN";
        Buffer buffer = null;
        if (requestBody != null)
        {
            try
            {
                buffer = new Buffer();
                // Copies the body into a separate buffer, so the request sent on still has its own
                // body.
                requestBody.writeTo(buffer);
                JSONObject json = new JSONObject(buffer.readUtf8());
                // For example, a body of {"user_info":{...}} gives "user_info".
                if (json.names() != null && json.names().length() > 0)
                    apiName = json.names().get(0).toString();
            }
            catch (Exception ignored)
            {

            }
            finally
            {
                // Closes the buffer on the success path and the failure path alike, and ignores
                // any error from closing.
                if (buffer != null)
                {
                    try
                    {
                        buffer.close();
                    }
                    catch (Exception ignored)
                    {

                    }
                }
            }
        }
        return apiName;
    }

    private static void logIPAddressEvent(final Integer responseCode, final String message, final String hostAndSchema, final String apiPath, final String apiName)
    {
        // Non-200 codes only. The config comes as a JSON string and is parsed on every call.
        if (responseCode != HttpURLConnection.HTTP_OK)
        {
            String trackIPAddressEventData = CPNetwork.instance.analyticsUtil().TRACK_IP_ADDRESS_EVENT();
            if (!TextUtils.isEmpty(trackIPAddressEventData))
            {
                TrackIPAddressData trackIPAddressData = JsonUtil.fromJson(trackIPAddressEventData, TrackIPAddressData.class);

                if (trackIPAddressData != null && trackIPAddressData.getTrackIPAddress())
                {
                    List<String> nos = trackIPAddressData.getNos();
                    String region = CPCore.getInstance().getAnalyticsUtility().getRegion();
                    // Looks for the first listed entry contained in the current region string. At
                    // most one lookup starts, because of the break.
                    for (String type : nos)
                    {
                        if (region.contains(type))
                        {
                            AndroidUtil.findPublicIPAddress(new FindIPAddress()
                            {
                                @Override
                                public void notifyIPAddress(String[] addresses)
                                {
                                    // The callback runs after the lookup ends, possibly after the
                                    // request has finished. It logs unless both the first and
                                    // second addresses are empty.
                                    if (!(addresses[0].isEmpty() && addresses[1].isEmpty()))
                                    {
                                        AnalyticsWrapper.mMainInstance.logApiErrorWithIPAddress(responseCode, message, hostAndSchema, apiPath, apiName, addresses);
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        try
        {
            // The request goes on first, so the timestamps and status read below belong to the
            // finished response.
            Response response = chain.proceed(chain.request());

            String apiPath = chain.request().url().encodedPath();
            String hostAndSchema = chain.request().url().scheme() + "://" + chain.request().url().host();
            // apiName stays null when there is no body. It becomes "UNKNOWN" when a body exists
            // but cannot be parsed.
            String apiName = null;
            RequestBody requestBody = chain.request().body();
            if (requestBody != null)
                apiName = getApiName(requestBody);
            if (response.code() == HttpURLConnection.HTTP_OK)
            {
                if (CPNetwork.instance.analyticsUtil().LOG_SUCCESS_API_EVENTS())
                {
                    // Network duration from OkHttp's timestamps; for example, sent at 1000 and
                    // received at 1250 gives 250 ms.
                    long millisForAPIRequest = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                    AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_API_REQUEST, millisForAPIRequest, hostAndSchema, apiPath, apiName);
                }

            }
            else if (HttpURLConnection.HTTP_FORBIDDEN == response.code())
            {
                // 403 is the only status that tries the IP-address event before the timing event.
                logIPAddressEvent(response.code(), response.message(), hostAndSchema, apiPath, apiName);
                long millisForAPIRequest = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_API_REQUEST, millisForAPIRequest, NetworkErrorCP.fromResponse(response), hostAndSchema, apiPath, apiName);
            }
            else
            {
                long millisForAPIRequest = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
                AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_API_REQUEST, millisForAPIRequest, NetworkErrorCP.fromResponse(response), hostAndSchema, apiPath, apiName);
            }
            return response;
        }
        catch (IllegalStateException e)
        {
            // Wraps the exception because interceptors may throw only IOException, so callers see
            // it as an ordinary I/O failure.
            throw new IOException(e);
        }
    }

}
