package com.dradaza.network.base.error;

import androidx.annotation.StringRes;

import com.dradaza.network.R;

/**
 * Lists the kinds of failure a network call can end in, each tied to the string resource shown by
 * default for it. Several kinds share one resource, so UNEXPECTED, NULL_RESPONSE and SUCCESS_ERROR
 * all show the same unknown-error text.
 */
public enum ErrorType
{
    UNEXPECTED(R.string.error_unknown),
    NULL_RESPONSE(R.string.error_unknown),
    EMPTY_RESPONSE(R.string.error_empty),
    CONNECTION_IO(R.string.error_connect_io),
    HTTP_IO(R.string.error_http_io),
    SUCCESS_ERROR(R.string.error_unknown),
    RESPONSE_ERROR(R.string.error_service_io),

    MAX_RETRY(R.string.error_failed_after_retry),

    API_ERROR(R.string.cp_global_message_service_error),
    PHP_ERROR(R.string.cp_global_message_service_error),
    HTTP_ERROR(R.string.cp_global_message_network_error),

    USER_ERROR(R.string.error_user_operation),

    EXCEEDED_MAXIMUM_SPACE_LIMIT(R.string.exceeded_maximum_space_limit),
    EXCEEDED_MAXIMUM_PHOTO_SIZE_LIMIT(R.string.exceeded_maximum_photo_size_limit);

    /**
     * Fixed per constant at class load and read directly, with no getter.
     */
    public final int defaultResId;

    ErrorType(@StringRes int defaultResId)
    {
        this.defaultResId = defaultResId;
    }
}
