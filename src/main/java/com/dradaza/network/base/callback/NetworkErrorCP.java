package com.dradaza.network.base.callback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cp.util.CrashLog;
import com.dradaza.core.util.JsonUtil;
import com.dradaza.network.CPNetwork;
import com.dradaza.network.base.error.ApiError;
import com.dradaza.network.base.error.ErrorType;
import com.dradaza.network.base.error.HomeChargerError;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The one error type of the network layer. Each error has an {@link ErrorType}; an error built from
 * an HTTP response also keeps the status code and, when the body is the server's JSON error, the
 * {@link ApiError} it carries (id, category, field, message and params).
 */
public class NetworkErrorCP extends Exception
{
    private static final String TAG = "NetworkErrorCP";

    /**
     * How much of an error body is read; error bodies are small, a block page at most a few KB.
     */
    private static final long MAX_ERROR_BODY_BYTES = 64 * 1024;

    private static final Pattern IPV4_PATTERN = Pattern.compile("\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b");
    private static final Pattern IPV6_PATTERN = Pattern.compile("(?<![0-9A-Fa-f:])(?:[0-9A-Fa-f]{0,4}:){2,7}[0-9A-Fa-f]{1,4}(?![0-9A-Fa-f:])");

    /**
     * Posted (on the main thread) when a request was blocked by Cloudflare, so the showing activity
     * can tell the user.
     */
    public static class CloudFlareError
    {
        public final String message;

        public CloudFlareError(String message)
        {
            this.message = message;
        }
    }

    private final ErrorType errorType;
    /**
     * The HTTP status code, or 0 when the error did not come with an HTTP response.
     */
    private final int httpResponseCode;
    /**
     * The code for errors without an ApiError: the HTTP status, the PHP/home charger fault code or
     * the code of a server error in a successful response.
     */
    private final int errorCode;
    @Nullable
    private final ApiError apiError;
    /**
     * The message given with the error; null means the ErrorType's default message.
     */
    @Nullable
    private final String errorMessage;
    private final boolean cloudFlareBlock;

    private NetworkErrorCP(@NonNull ErrorType errorType, int httpResponseCode, int errorCode, @Nullable ApiError apiError, @Nullable String errorMessage, @Nullable Throwable cause, boolean cloudFlareBlock)
    {
        super(errorMessage, cause);
        this.errorType = errorType;
        this.httpResponseCode = httpResponseCode;
        this.errorCode = errorCode;
        this.apiError = apiError;
        this.errorMessage = errorMessage;
        this.cloudFlareBlock = cloudFlareBlock;
    }

    private NetworkErrorCP(@NonNull ErrorType errorType, int errorCode, @Nullable String errorMessage, @Nullable Throwable cause)
    {
        this(errorType, 0, errorCode, null, errorMessage, cause, false);
    }

    @NonNull
    public static NetworkErrorCP nullResponse()
    {
        return new NetworkErrorCP(ErrorType.NULL_RESPONSE, 0, null, null);
    }

    @NonNull
    public static NetworkErrorCP emptyResponse()
    {
        return new NetworkErrorCP(ErrorType.EMPTY_RESPONSE, 0, null, null);
    }

    /**
     * The request never got a response: no connection, a timeout, or an exception while running it.
     */
    @NonNull
    public static NetworkErrorCP connectionIO(@Nullable Throwable cause)
    {
        return new NetworkErrorCP(ErrorType.CONNECTION_IO, 0, null, cause);
    }

    /**
     * A response came but could not be read, for example a body that does not parse.
     */
    @NonNull
    public static NetworkErrorCP responseError(@Nullable Throwable cause)
    {
        return new NetworkErrorCP(ErrorType.RESPONSE_ERROR, 0, null, cause);
    }

    /**
     * A fault code of the PHP (home charger) api; the message is the home charger's text for it.
     */
    @NonNull
    public static NetworkErrorCP phpError(int errorCode)
    {
        return new NetworkErrorCP(ErrorType.PHP_ERROR, errorCode, HomeChargerError.getErrorMessage(errorCode), null);
    }

    /**
     * A successful response whose body carries a nonzero error code.
     */
    @NonNull
    public static NetworkErrorCP serverError(int errorCode)
    {
        return new NetworkErrorCP(ErrorType.SUCCESS_ERROR, errorCode, null, null);
    }

    @NonNull
    public static NetworkErrorCP httpError(int httpResponseCode, @Nullable String message, @Nullable Throwable cause)
    {
        return new NetworkErrorCP(ErrorType.HTTP_ERROR, httpResponseCode, httpResponseCode, null, message, cause, false);
    }

    /**
     * An error raised by the app itself rather than by a response, with a status and a code of its
     * own, for example a photo over the size limit.
     */
    @NonNull
    public static NetworkErrorCP createGeneralNetworkError(@NonNull ErrorType errorType, int httpResponseCode, int errorCode)
    {
        return new NetworkErrorCP(errorType, httpResponseCode, errorCode, null, null, null, false);
    }

    /**
     * Builds the error of an unsuccessful retrofit response. A Cloudflare block is also posted as a
     * {@link CloudFlareError} on the main thread.
     */
    @NonNull
    public static NetworkErrorCP fromResponse(@NonNull Response<?> response)
    {
        String body = null;
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null)
        {
            try
            {
                body = errorBody.string();
            }
            catch (IOException e)
            {
                return new NetworkErrorCP(ErrorType.HTTP_ERROR, response.code(), response.code(), null, response.message(), e, false);
            }
        }
        final NetworkErrorCP networkErrorCP = fromBody(response.code(), response.message(), body);
        if (networkErrorCP.isCloudFlareBlock())
        {
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    EventBus.getDefault().post(new CloudFlareError(networkErrorCP.getMessage()));
                }
            });
        }
        return networkErrorCP;
    }

    /**
     * Builds the error of an okhttp response without consuming its body, so an interceptor can
     * still pass the response on.
     */
    @NonNull
    public static NetworkErrorCP fromResponse(@NonNull okhttp3.Response response)
    {
        String body = null;
        try
        {
            body = response.peekBody(MAX_ERROR_BODY_BYTES).string();
        }
        catch (IOException | IllegalStateException e)
        {
            CrashLog.log(TAG, "fromResponse: unreadable error body: " + e.getLocalizedMessage());
        }
        return fromBody(response.code(), response.message(), body);
    }

    /**
     * A body that is the server's JSON error gives an API_ERROR with its ApiError; any other body
     * gives an HTTP_ERROR.
     */
    @NonNull
    private static NetworkErrorCP fromBody(int code, @Nullable String httpMessage, @Nullable String body)
    {
        ApiError apiError = parseApiError(body);
        if (apiError != null)
        {
            return new NetworkErrorCP(ErrorType.API_ERROR, code, apiError.getErrorId(), apiError, apiError.getMessage(), null, false);
        }

        boolean cloudFlareBlock = code == HttpURLConnection.HTTP_FORBIDDEN
                && body != null && body.toLowerCase(Locale.US).contains("cloudflare");
        // A block page is kept as the message, since it names the address that was blocked.
        String message = cloudFlareBlock ? body : null;
        return new NetworkErrorCP(ErrorType.HTTP_ERROR, code, code, null, message, null, cloudFlareBlock);
    }

    @Nullable
    private static ApiError parseApiError(@Nullable String body)
    {
        if (TextUtils.isEmpty(body) || !body.trim().startsWith("{"))
        {
            return null;
        }
        try
        {
            ApiError apiError = JsonUtil.fromJson(body, ApiError.class);
            // Any other JSON object parses too, with nothing set.
            if (apiError == null || (apiError.getErrorId() == 0 && apiError.getMessage() == null))
            {
                return null;
            }
            return apiError;
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    /**
     * Finds the addresses named in a block message: first the IPv4 one, second the IPv6 one; each
     * is an empty string when the message names none.
     */
    @NonNull
    public static Pair<String, String> getIPAddress(@Nullable String message)
    {
        String ipv4 = "";
        String ipv6 = "";
        if (message != null)
        {
            Matcher ipv4Matcher = IPV4_PATTERN.matcher(message);
            if (ipv4Matcher.find())
            {
                ipv4 = ipv4Matcher.group();
            }
            Matcher ipv6Matcher = IPV6_PATTERN.matcher(message);
            if (ipv6Matcher.find())
            {
                ipv6 = ipv6Matcher.group();
            }
        }
        return new Pair<>(ipv4, ipv6);
    }

    public ErrorType getErrorType()
    {
        return errorType;
    }

    public int getHttpResponseCode()
    {
        return httpResponseCode;
    }

    public boolean hasHttpError()
    {
        return httpResponseCode > 0;
    }

    public boolean hasApiError()
    {
        return apiError != null;
    }

    public boolean isCloudFlareBlock()
    {
        return cloudFlareBlock;
    }

    /**
     * The ApiError's id when there is one, else the error's own code.
     */
    public int getErrorCode()
    {
        return apiError != null ? apiError.getErrorId() : errorCode;
    }

    @Nullable
    public String getErrorField()
    {
        return apiError != null ? apiError.getErrorField() : null;
    }

    @Nullable
    public String getErrorCategory()
    {
        return apiError != null ? apiError.getCategory() : null;
    }

    @Nullable
    public Object getApiErrorParam(String key)
    {
        if (apiError == null)
        {
            return null;
        }
        Map<String, Object> params = apiError.getErrorParams();
        return params == null ? null : params.get(key);
    }

    /**
     * Analytics status of an api error, as category and id, for example "AUTHORIZATION:21".
     */
    public String getApiErrorAnalyticsStatus()
    {
        return getErrorCategory() + ":" + getErrorCode();
    }

    /**
     * The message given with the error, else the default message of its type.
     */
    @Override
    public String getMessage()
    {
        if (!TextUtils.isEmpty(errorMessage))
        {
            return errorMessage;
        }
        return CPNetwork.instance.getContext().getString(errorType.defaultResId);
    }

    /**
     * The server's own message when it sent an api error, else the given default.
     */
    public String getMessage(String defaultMessage)
    {
        return apiError != null && !TextUtils.isEmpty(apiError.getMessage()) ? apiError.getMessage() : defaultMessage;
    }

    @Override
    public String getLocalizedMessage()
    {
        return getMessage();
    }

    /**
     * Logs the failed request with the error.
     */
    public void log(@Nullable Call<?> call)
    {
        String request = call == null ? "unknown request" : call.request().method() + " " + call.request().url().encodedPath();
        CrashLog.log(TAG, request + " failed: " + this);
    }

    @NonNull
    @Override
    public String toString()
    {
        return "NetworkErrorCP(" + errorType + ") code:" + getErrorCode()
                + (hasHttpError() ? " http:" + httpResponseCode : "")
                + (apiError != null ? " " + apiError : "")
                + (getCause() != null ? " cause:" + getCause() : "");
    }
}
