package com.dradaza.ptr.components.util

/**
 * Keys for the strings and string arrays that view models and errors read through
 * [PTRUIAdapter]; each is mapped to its resource id in [PTRResourceProvider]. Entries carry the
 * names of the resources they stand for.
 */
enum class StringResourceKey {
    locate_station_option_no,
    locate_station_option_yes,
    locate_station_option_yes_but_damaged,
    try_again_later,
    alert_dialog_station_not_found_title,
    alert_dialog_station_not_found_message,
    loading_locating_station,
    loading_uploading_station_photo,
    station_identification_failed,
    could_not_communicate_with_server,
    report_a_problem_intro_step_numbers,
    report_a_problem_intro_step_titles,
    report_a_problem_intro_step_descriptions,
    file_upload_status_uploading,
    file_upload_status_uploaded,
    file_upload_status_upload_failed,
    create_case_status_submitting,
    create_driver_issue_failed,
    create_driver_issue_error_default_message,
    get_driver_issues_failed_title,
    get_driver_issues_error_default_message,
    get_driver_issue_details_failed_title,
    get_driver_issue_details_error_default_message,
    get_driver_issues_error_timeout,
    update_driver_issue_details_failed_title,
    update_driver_issue_details_error_default_message,
}
