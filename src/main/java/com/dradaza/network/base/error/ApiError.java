/*
 * Holds one immutable API error: a numeric id, a category, the field it concerns, a message and an
 * optional map of extra parameters. The public int constants give error ids that callers can
 * compare with getErrorId. newUnauthorized builds a ready-made authorization error.
 */
package com.dradaza.network.base.error;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * ApiError is a standard Api error which should be returned for definable problems.
 */
public class ApiError
{
    private static final String TAG = "ApiError";

    @SuppressWarnings("unused")
    public static final String API_ERROR_PARAM_USERNAME = "username";
    public static final int DRIVER_NO_PAYMENT_METHOD = 65;
    public static final int REFETCH_DISCOVERY_WITH_USERID = 242;
    public static final int RE_REQUEST_STOP_SESSION_ACK = 422;

    public static final int DRIVER_FREE_ACCOUNT = 26;
    public static final int DRIVER_DEVICE_ID_QR_CODE_MISMATCH = 185;
    public static final int DRIVER_INVALID_QR_CODE = 184;

    private final int errorId;
    private final String errorCategory;
    private final String errorField;
    private final String errorMessage;
    private final Map<String, Object> errorParams;

    @SuppressWarnings("unused")
    public ApiError(int errorId, @NonNull String errorCategory, @NonNull String errorField, @NonNull String errorMessage)
    {
        // Passes null as the params, so getErrorParams returns null for errors built with this
        // constructor.
        this(errorId, errorCategory, errorField, errorMessage, null);
    }

    public ApiError(int errorId, @NonNull String errorCategory, @NonNull String errorField, @NonNull String errorMessage, Map<String, Object> errorParams)
    {
        this.errorId = errorId;
        this.errorCategory = errorCategory;
        this.errorField = errorField;
        this.errorMessage = errorMessage;
        this.errorParams = errorParams;
    }

    public static ApiError newUnauthorized()
    {
        // Uses id 21 and the AUTHORIZATION category, with an empty field because the error names
        // no particular input.
        return new ApiError(21, "AUTHORIZATION", "", "Unable to complete your request. Please try again later.");
    }

    public String getCategory()
    {
        return errorCategory;
    }

    public String getErrorField()
    {
        return errorField;
    }

    public int getErrorId()
    {
        return errorId;
    }

    public Map<String, Object> getErrorParams()
    {
        // May be null when the four-argument constructor was used, so callers must check before
        // reading entries.
        return errorParams;
    }

    public String getMessage()
    {
        return errorMessage;
    }

    @Override
    public String toString()
    {
        // Example: newUnauthorized() prints as "ApiError(21) for field:  category: AUTHORIZATION
        // :Unable to complete your request. Please try again later."
        return "ApiError(" + errorId + ") for field: " + errorField + " category: " + errorCategory + " :" + errorMessage;
    }

}
