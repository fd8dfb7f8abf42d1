package com.dradaza.ptr.error

import com.dradaza.core.log.Log
import com.dradaza.network.base.callback.NetworkErrorCP
import com.dradaza.network.base.error.ErrorType
import com.dradaza.network.ptr.PTRErrorResponse
import com.dradaza.ptr.components.util.PTRUIAdapter
import com.dradaza.ptr.components.util.StringResourceKey

/**
 * The PTRError is an [Exception] created from the [NetworkErrorCP] for callers of the public APIs of the module to handle.
 *
 * [errorCode] The error code returned by the Networking library
 * [title] UI friendly title for the error
 * [errorMessage] More details of the error
 */
class PTRError(val errorCode: String, val title: String, private val errorMessage: String) :
    Exception() {
    /**
     * Exception() is built without a message, so this override is what gives message a non-null
     * value: the errorMessage picked by the factory functions below.
     */
    override val message: String
        get() = errorMessage

    /**
     * Each call has a builder and a default. A builder falls back to the default only when no
     * error object is passed. The title is the same fixed failure title for every branch of a
     * call, and only the message varies.
     */
    companion object {
        /**
         * create driver issue
         *
         * @param error the network error, or null if none was returned
         * @param uiAdapter provides the localized strings
         * @return mapped [PTRError] for the create driver issue call
         */
        fun buildCreateDriverIssueError(
            error: NetworkErrorCP?,
            uiAdapter: PTRUIAdapter
        ): PTRError {

            // Logged before the null check, so an absent error shows up in the log as "null".
            Log.d("Create Driver Issue Error--->$error")
            // From here on, error is non-null. Both create builders share this same default.
            error?:
                return createDriverIssueDefaultError(uiAdapter)

            // NULL_RESPONSE ignores error.message and shows a fixed message. Other types prefer
            // error.message and use the default message only when it is null.
            return when (error.errorType) {
                ErrorType.NULL_RESPONSE,
                ->
                    PTRError(
                        error.errorCode.toString(),
                        uiAdapter.getString(StringResourceKey.create_driver_issue_failed),
                        uiAdapter.getString(StringResourceKey.could_not_communicate_with_server)
                    )
                else ->
                    PTRError(
                        error.errorCode.toString(),
                        uiAdapter.getString(StringResourceKey.create_driver_issue_failed),
                        error.message
                            ?: uiAdapter.getString(StringResourceKey.create_driver_issue_error_default_message)
                    )
            }
        }

        /**
         * Overload for an error already parsed into PTRErrorResponse. Its errorCode and
         * errorMessage are used unchanged, with no localized fallback for the message.
         */
        fun buildCreateDriverIssueError(
            error: PTRErrorResponse?,
            uiAdapter: PTRUIAdapter
        ): PTRError {

            Log.d("Create Driver Issue Error--->$error")
            error ?: return createDriverIssueDefaultError(uiAdapter)

            // Every errorCode takes the single else branch. Add cases here to map specific codes
            // differently.
            return when (error.errorCode) {
                else ->
                    PTRError(
                        error.errorCode,
                        uiAdapter.getString(StringResourceKey.create_driver_issue_failed),
                        error.errorMessage
                    )
            }
        }

        /**
         * Used when no error object is supplied, so errorCode is empty rather than a network code.
         */
        fun createDriverIssueDefaultError(
            uiAdapter: PTRUIAdapter
        ): PTRError {
            return PTRError(
                "",
                uiAdapter.getString(StringResourceKey.create_driver_issue_failed),
                uiAdapter.getString(StringResourceKey.create_driver_issue_error_default_message)
            )
        }


        /**
         * get driver issue details
         *
         * @param error the network error, or null if none was returned
         * @param uiAdapter provides the localized strings
         * @return mapped [PTRError] for the get driver issue details call
         */
        fun buildGetDriverIssueDetailsError(
            error: NetworkErrorCP?,
            uiAdapter: PTRUIAdapter
        ): PTRError {
            Log.d("Get Driver Issue Details Error--->$error")
            error ?: return getDriverIssueDetailsDefaultError(uiAdapter)

            // NULL_RESPONSE gets the same message as the default error, so the two differ only in
            // errorCode. A null error.message falls back to try_again_later, not to the default
            // message.
            return when (error.errorType) {
                ErrorType.NULL_RESPONSE ->
                    PTRError(
                        error.errorCode.toString(),
                        uiAdapter.getString(StringResourceKey.get_driver_issue_details_failed_title),
                        uiAdapter.getString(StringResourceKey.get_driver_issue_details_error_default_message)
                    )
                else ->
                    PTRError(
                        error.errorCode.toString(),
                        uiAdapter.getString(StringResourceKey.get_driver_issue_details_failed_title),
                        error.message ?: uiAdapter.getString(StringResourceKey.try_again_later)
                    )
            }
        }

        /**
         * The default error for [StringResourceKey.get_driver_issue_details_failed_title] is used to default[PTRError] for the [buildGetDriverIssueDetailsError] function.
         *
         * @param uiAdapter provides the localized strings
         * @return the default [PTRError]
         */
        fun getDriverIssueDetailsDefaultError(
            uiAdapter: PTRUIAdapter
        ): PTRError {
            // No network error exists here, so errorCode is left empty.
            return PTRError(
                "",
                uiAdapter.getString(StringResourceKey.get_driver_issue_details_failed_title),
                uiAdapter.getString(StringResourceKey.get_driver_issue_details_error_default_message)
            )
        }

        /**
         * get driver issues
         *
         * @param error the network error, or null if none was returned
         * @param uiAdapter provides the localized strings
         * @return mapped [PTRError] for the get driver issues call
         */
        fun buildGetDriverIssuesError(error: NetworkErrorCP?, uiAdapter: PTRUIAdapter): PTRError {
            Log.d("Get Driver Issues Error--->$error")
            error ?: return getDriverIssuesDefaultError(uiAdapter)

            return when (error.errorType) {
                // NULL_RESPONSE shows a timeout message here, which is separate from this call's
                // default message.
                ErrorType.NULL_RESPONSE ->
                    PTRError(
                        error.errorCode.toString(),
                        uiAdapter.getString(StringResourceKey.get_driver_issues_failed_title),
                        uiAdapter.getString(StringResourceKey.get_driver_issues_error_timeout)
                    )
                else ->
                    PTRError(
                        error.errorCode.toString(),
                        uiAdapter.getString(StringResourceKey.get_driver_issues_failed_title),
                        error.message ?: uiAdapter.getString(StringResourceKey.try_again_later)
                    )
            }
        }

        /**
         * The default error for [StringResourceKey.get_driver_issues_failed_title] is used to default[PTRError] for the [buildGetDriverIssuesError] function.
         *
         * @param uiAdapter provides the localized strings
         * @return the default [PTRError]
         */
        fun getDriverIssuesDefaultError(
            uiAdapter: PTRUIAdapter
        ): PTRError {
            return PTRError(
                "",
                uiAdapter.getString(StringResourceKey.get_driver_issues_failed_title),
                uiAdapter.getString(StringResourceKey.get_driver_issues_error_default_message)
            )
        }

        /**
         * identify station
         *
         * @param error the network error, or null if none was returned
         * @param uiAdapter provides the localized strings
         * @return mapped [PTRError] for the identify station call
         */
        fun buildIdentifyStationError(
            error: NetworkErrorCP?,
            uiAdapter: PTRUIAdapter
        ): PTRError {

            Log.d("Identify Station Error--->$error")
            error ?: return identifyStationDefaultError(uiAdapter)

            return when (error.errorType) {
                // NULL_RESPONSE shows the same server-communication message as create driver
                // issue.
                ErrorType.NULL_RESPONSE ->
                    PTRError(
                        error.errorCode.toString(),
                        uiAdapter.getString(StringResourceKey.station_identification_failed),
                        uiAdapter.getString(StringResourceKey.could_not_communicate_with_server)
                    )
                else ->
                    PTRError(
                        error.errorCode.toString(),
                        uiAdapter.getString(StringResourceKey.station_identification_failed),
                        error.message ?: uiAdapter.getString(StringResourceKey.try_again_later)
                    )
            }
        }

        /**
         * The default error for the [buildIdentifyStationError] function.
         *
         * @param uiAdapter provides the localized strings
         * @return the default [PTRError]
         */
        fun identifyStationDefaultError(
            uiAdapter: PTRUIAdapter
        ): PTRError {
            // The default message matches the fallback used when error.message is null. An absent
            // error and one without a message therefore read the same, apart from errorCode.
            return PTRError(
                "",
                uiAdapter.getString(StringResourceKey.station_identification_failed),
                uiAdapter.getString(StringResourceKey.try_again_later)
            )
        }


        /**
         * update driver issue details
         *
         * @param error the network error, or null if none was returned
         * @param uiAdapter provides the localized strings
         * @return mapped [PTRError] for the update driver issue details call
         */
        fun buildUpdateDriverIssueDetailsError(
            error: NetworkErrorCP?,
            uiAdapter: PTRUIAdapter
        ): PTRError {
            Log.d("Get Driver Issue Details Error--->$error")
            error ?: return updateDriverIssueDetailsDefaultError(uiAdapter)

            return when (error.errorType) {
                // As with get driver issue details, NULL_RESPONSE reuses the default error's
                // message.
                ErrorType.NULL_RESPONSE ->
                    PTRError(
                        error.errorCode.toString(),
                        uiAdapter.getString(StringResourceKey.update_driver_issue_details_failed_title),
                        uiAdapter.getString(StringResourceKey.update_driver_issue_details_error_default_message)
                    )
                else ->
                    PTRError(
                        error.errorCode.toString(),
                        uiAdapter.getString(StringResourceKey.update_driver_issue_details_failed_title),
                        error.message ?: uiAdapter.getString(StringResourceKey.try_again_later)
                    )
            }
        }

        /**
         * The default error for [StringResourceKey.update_driver_issue_details_failed_title] is used to default[PTRError] for the [buildUpdateDriverIssueDetailsError] function.
         *
         * @param uiAdapter provides the localized strings
         * @return the default [PTRError]
         */
        fun updateDriverIssueDetailsDefaultError(
            uiAdapter: PTRUIAdapter
        ): PTRError {
            return PTRError(
                "",
                uiAdapter.getString(StringResourceKey.update_driver_issue_details_failed_title),
                uiAdapter.getString(StringResourceKey.update_driver_issue_details_error_default_message)
            )
        }


    }
}
