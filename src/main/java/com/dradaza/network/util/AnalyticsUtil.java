/*
 * Turns network failures into analytics values: a status string, an HTTP code and an event status
 * enum. All three handle NetworkErrorCP specially, and the first two fall back to unknown or null
 * for other throwables.
 */
package com.dradaza.network.util;

import androidx.annotation.NonNull;

import com.dradaza.core.analytics.AnalyticsWrapper;
import com.dradaza.network.base.callback.NetworkErrorCP;
import com.dradaza.network.base.error.ErrorType;

import retrofit2.HttpException;

public class AnalyticsUtil {

    @NonNull
    public static String getEventStatusFromThrowable(Throwable t) {
        // A null throwable, or a NetworkErrorCP without an error type, reports SUCCESS. An API
        // error with a category uses its own analytics status. Any other network error reads as
        // its type, a colon, then its code.
        if (t == null || t instanceof NetworkErrorCP) {
            NetworkErrorCP networkError = (NetworkErrorCP)t;
            if (networkError == null || networkError.getErrorType() == null) {
                return AnalyticsWrapper.EventStatus.SUCCESS.toString();
            } else if (networkError.getErrorType() == ErrorType.API_ERROR && networkError.getErrorCategory() != null) {
                return networkError.getApiErrorAnalyticsStatus();
            }

            return networkError.getErrorType().toString() + ":" + networkError.getErrorCode();
        } else {
            return AnalyticsWrapper.EventStatus.UNKNOWN_ERROR.toString();
        }
    }

    /**
     * Returns the status of a Retrofit HttpException, or of a NetworkErrorCP that reports an HTTP
     * error. Everything else, including null, yields null.
     */
    public static Integer getHttpCode(Throwable t) {
        if (t == null) {
            return null;
        } else if (t instanceof HttpException) {
            return ((HttpException) t).code();
        } else if (t instanceof NetworkErrorCP) {
            NetworkErrorCP networkError = (NetworkErrorCP) t;
            if (networkError.hasHttpError()) {
                return networkError.getHttpResponseCode();
            }
        }

        return null;
    }

    public static AnalyticsWrapper.EventStatus toEventStatus(@NonNull NetworkErrorCP networkError) {
        // Switching on a null error type throws NullPointerException, so the error type must be
        // set. Connection and HTTP errors both map to NETWORK_ERROR.
        switch (networkError.getErrorType()) {
            case API_ERROR:
                return AnalyticsWrapper.EventStatus.API_ERROR;
            case CONNECTION_IO:
            case HTTP_ERROR:
                return AnalyticsWrapper.EventStatus.NETWORK_ERROR;
            default:
                return AnalyticsWrapper.EventStatus.UNKNOWN_ERROR;
        }
    }
}
