/*
 * Measures response times of selected API calls from an OkHttp interceptor and sends them to the
 * analytics layer. logApiEvent skips URLs that lack the configured prefix, then names the call by
 * the first key of its JSON request body through getRequestMethodName. For station detail it
 * matches the URL instead. It logs the time between sending the request and receiving the response
 * to AnalyticsWrapper.mMainInstance. For a non-200 status it also passes details built by the
 * analytics utility's fromResponse.
 */
package com.dradaza.core.analytics;

import android.text.TextUtils;

import com.dradaza.core.CPCore;

import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.json.JSONObject;

public class AnalyticsUtil {

    public static String HTTP_REQUEST_METHOD_MAP_DATA = "map_data";
    public static String HTTP_REQUEST_METHOD_CHARGING_STATUS = "charging_status";
    public static String HTTP_REQUEST_STATION_DETAIL_SIGNATURE = "/station/info?deviceId=";
    public static String HTTP_REQUEST_STATION_LIST_SIGNATURE = "station_list";

    // returns the first top-level key of the JSON request body, or "UNKNOWN"
    public static String getRequestMethodName(RequestBody body) {
        Buffer source = null;

        if (body == null) {
            return "UNKNOWN";
        }
        try {
            Buffer buffer = new Buffer();
            source = buffer;
            // The body is copied into a local in-memory buffer so it can be read as one UTF-8
            // string.
            body.writeTo(buffer);

            String input = source.readUtf8();
            // A body that is not a JSON object throws here and is caught below, giving "UNKNOWN".
            JSONObject jsonObj = new JSONObject(input);
            if (jsonObj.names() != null && jsonObj.names().length() > 0) {
                // For example, a body of {"map_data":{...}} yields "map_data".
                return jsonObj.names().get(0).toString();
            }
        } catch (Exception io) {
            return "UNKNOWN";
        } finally {
            try {
                if (source != null) {
                    source.close();
                }
            } catch (Exception e) {
            }
        }
        // Reached when the body is an empty JSON object, since names() then has no entries.
        return "UNKNOWN";
    }

    public static void logApiEvent(Interceptor.Chain chain, Response response, String urlPrefix) {

        // The analytics utility is checked up front because the error branches below call
        // fromResponse on it.
        if (chain == null || response == null || CPCore.getInstance().getAnalyticsUtility() == null) {
            return;
        }
        String url = chain.request().url().toString();
        // An empty or null prefix matches nothing, so no event is logged until a prefix is
        // supplied.
        if (TextUtils.isEmpty(urlPrefix)) {
            return;
        }
        if (!url.startsWith(urlPrefix)) {
            return;
        }

        // Computed once and compared against each known method name in turn; the first matching
        // branch wins.
        final String requestMethod = getRequestMethodName(chain.request().body());

        if (HTTP_REQUEST_METHOD_MAP_DATA.equals(requestMethod)) {
            if (response.code() == HttpURLConnection.HTTP_OK) {
                // The logged duration is in milliseconds, for example 1350 received minus 1000
                // sent gives 350.
                AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_RETRIEVE_MAP_DATA_API, (response.receivedResponseAtMillis() - response.sentRequestAtMillis()));
            } else {
                AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_RETRIEVE_MAP_DATA_API, (response.receivedResponseAtMillis() - response.sentRequestAtMillis()),
                        CPCore.getInstance().getAnalyticsUtility().fromResponse(response));
            }

        } else if (HTTP_REQUEST_METHOD_CHARGING_STATUS.equals(requestMethod)) {
            if (response.code() == HttpURLConnection.HTTP_OK) {
                AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_CHECK_CHARGING_STATUS_API, (response.receivedResponseAtMillis() - response.sentRequestAtMillis()));
            } else {
                AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_CHECK_CHARGING_STATUS_API, (response.receivedResponseAtMillis() - response.sentRequestAtMillis()),
                        CPCore.getInstance().getAnalyticsUtility().fromResponse(response));
            }

        } else if (url.contains(HTTP_REQUEST_STATION_DETAIL_SIGNATURE)) {
            // Station detail is recognised by a URL substring, for example a URL containing
            // /station/info?deviceId=42, so it applies whatever the body holds.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                AnalyticsWrapper.mMainInstance.logApiResponseTime(AnalyticsEvents.EVENT_VIEW_STATION_DETAIL_API, (response.receivedResponseAtMillis() - response.sentRequestAtMillis()));
            } else {
                AnalyticsWrapper.mMainInstance.logApiResponseTime(
                        AnalyticsEvents.EVENT_VIEW_STATION_DETAIL_API, (response.receivedResponseAtMillis() - response.sentRequestAtMillis()),
                        CPCore.getInstance().getAnalyticsUtility().fromResponse(response));
            }

        } else if (HTTP_REQUEST_STATION_LIST_SIGNATURE.equalsIgnoreCase(requestMethod)) {
            // Unlike the other names, the station list key is compared without regard to case.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                AnalyticsWrapper.mMainInstance.logApiResponseTime(
                        AnalyticsEvents.EVENT_GET_STATION_LIST_API, (response.receivedResponseAtMillis() - response.sentRequestAtMillis()));
            } else {
                AnalyticsWrapper.mMainInstance.logApiResponseTime(
                        AnalyticsEvents.EVENT_GET_STATION_LIST_API, (response.receivedResponseAtMillis() - response.sentRequestAtMillis()),
                        CPCore.getInstance().getAnalyticsUtility().fromResponse(response));
            }
        }
    }
}
