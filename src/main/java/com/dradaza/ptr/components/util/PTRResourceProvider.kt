/*
 * Resolves app text from Android resources for callers that name it by a StringResourceKey instead
 * of a raw resource id. A fixed map turns each key into a string or string-array resource id, and
 * the getters read that id through the held Context. A third getter takes a resource id directly
 * and skips the map.
 */
package com.dradaza.ptr.components.util

import android.content.Context

import androidx.annotation.StringRes

import com.dradaza.ptr.R

class PTRResourceProvider(private val context: Context) {

    /**
     * Holds R.string and R.array ids in one map, so each key only works with the getter that
     * matches its resource type; for example, the report_a_problem_intro step keys map to arrays
     * and belong with getStringArray.
     */
    private val stringResourceIds = mapOf(
        StringResourceKey.locate_station_option_no to R.string.locate_station_option_no,
        StringResourceKey.locate_station_option_yes to R.string.locate_station_option_yes,
        StringResourceKey.locate_station_option_yes_but_damaged to R.string.locate_station_option_yes_but_damaged,
        StringResourceKey.try_again_later to R.string.try_again_later,
        StringResourceKey.alert_dialog_station_not_found_title to R.string.alert_dialog_station_not_found_title,
        StringResourceKey.alert_dialog_station_not_found_message to R.string.alert_dialog_station_not_found_message,
        StringResourceKey.loading_locating_station to R.string.loading_locating_station,
        StringResourceKey.loading_uploading_station_photo to R.string.loading_uploading_station_photo,
        StringResourceKey.station_identification_failed to R.string.station_identification_failed,
        StringResourceKey.could_not_communicate_with_server to R.string.could_not_communicate_with_server,
        StringResourceKey.report_a_problem_intro_step_numbers to R.array.report_a_problem_intro_step_numbers,
        StringResourceKey.report_a_problem_intro_step_titles to R.array.report_a_problem_intro_step_titles,
        StringResourceKey.report_a_problem_intro_step_descriptions to R.array.report_a_problem_intro_step_descriptions,
        StringResourceKey.file_upload_status_uploading to R.string.file_upload_status_uploading,
        StringResourceKey.file_upload_status_uploaded to R.string.file_upload_status_uploaded,
        StringResourceKey.file_upload_status_upload_failed to R.string.file_upload_status_upload_failed,
        StringResourceKey.create_case_status_submitting to R.string.create_case_status_submitting,
        StringResourceKey.create_driver_issue_failed to R.string.create_driver_issue_failed,
        StringResourceKey.create_driver_issue_error_default_message to R.string.create_driver_issue_error_default_message,
        StringResourceKey.get_driver_issues_failed_title to R.string.get_driver_issues_failed_title,
        StringResourceKey.get_driver_issues_error_default_message to R.string.get_driver_issues_error_default_message,
        StringResourceKey.get_driver_issue_details_failed_title to R.string.get_driver_issue_details_failed_title,
        StringResourceKey.get_driver_issue_details_error_default_message to R.string.get_driver_issue_details_error_default_message,
        StringResourceKey.get_driver_issues_error_timeout to R.string.get_driver_issues_error_timeout,
        StringResourceKey.update_driver_issue_details_failed_title to R.string.update_driver_issue_details_failed_title,
        StringResourceKey.update_driver_issue_details_error_default_message to R.string.update_driver_issue_details_error_default_message,
    )


    /**
     * Looks the key up in the map and reads the text through the Context; a key with no entry
     * returns an empty string rather than failing.
     */
    fun getString(key: StringResourceKey): String {
        return stringResourceIds[key]?.let { id ->
            context.getString(id)
        } ?: ""
    }

    /**
     * Uses the same lookup as getString but reads a string-array resource; an unmapped key gives
     * an empty array, so a caller looping over it sees no items.
     */
    fun getStringArray(key: StringResourceKey): Array<String> {
        return stringResourceIds[key]?.let { id ->
            context.resources.getStringArray(id)
        } ?: emptyArray()
    }

    /**
     * Passes the id straight to the Context with no map lookup, so any string resource can be
     * read, not only the mapped keys.
     */
    fun getString(@StringRes strResId: Int): String {
        return context.getString(strResId)
    }
}
