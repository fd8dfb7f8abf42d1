/*
 * Collects the string values used as test tags for UI elements in one object of compile-time
 * constants, grouped loosely by screen or flow under comment headers. Because const vals are
 * inlined into each caller at compile time, renaming a constant changes only source, while editing
 * a value changes every use. Most values are PascalCase words run together, and a value often
 * differs from its constant's name, so the value, not the name, is what any tag lookup sees.
 */
package com.dradaza.cpuiatomiccomponents.util

// Don't create duplicate keys
// In the event the same key must be used in other locations use the following format:
// "keyname_location". eg: favorite = "favoriteStation"
object AccessibilityTestTags {
    /**
     * This value is a lower-case phrase with a space, unlike the run-together PascalCase values
     * that follow.
     */
    const val navigate_up_button_test_tag = "Navigate up"

    /**
     * Station detail values all begin with StationDetail, so they stay distinct from the bare
     * values used elsewhere, such as ReportProblemButton and the StationDetailReportProblem tag
     * below.
     */
    const val station_detail_header = "StationDetailHeader"
    const val station_detail_start_charge = "StationDetailStartCharge"
    const val station_detail_navigate = "StationDetailNavigate"
    const val station_detail_charge_without_account = "StationDetailChargeWithoutAccount"
    const val station_detail_login_signup = "StationDetailLoginSignup"
    const val station_detail_add_spot = "StationDetailAddSpot"
    /**
     * The value ends in StationName although the constant says title, so a search by the string
     * must use StationDetailStationName.
     */
    const val station_detail_station_title = "StationDetailStationName"
    const val station_detail_station_address = "StationDetailStationAddress"
    const val station_detail_station_price_section = "StationDetailPriceSection"
    const val station_detail_station_connector_parking_section = "StationDetailConnectorParkingSection"
    const val station_detail_station_connector_speed_section = "StationDetailConnectorSpeedSection"
    /**
     * String comparison is case-sensitive, so a lookup must match the lower-case "status" here and
     * "Hoursof" in the next value exactly.
     */
    const val station_detail_station_status = "StationDetailStationstatus"
    const val station_detail_hours_of_operation = "StationDetailHoursofOperation"
    const val station_detail_connector_details_listitem = "StationDetailConnectorDetailsListItem"
    const val station_detail_ways_to_charge = "StationDetailWaysToCharge"
    const val station_detail_no_guest_fee = "StationDetailNoGuestFee"
    const val station_detail_about = "StationDetailAbout"
    /**
     * The value says RestrictedStationView, not RestrictedAccessView as the constant name does.
     */
    const val station_detail_restricted_access_view = "StationDetailRestrictedStationView"
    const val station_detail_report_problem = "StationDetailReportProblem"
    const val station_detail_last_charged = "StationDetailLastCharged"
    const val station_detail_tips_list = "StationDetailTipsList"
    const val station_detail_tips_item = "StationDetailTip"
    const val station_detail_add_tip = "StationDetailAddTip"
    const val station_detail_stop_notify = "StationDetailStopNotify"
    const val station_detail_notify_me = "StationDetailNotifyMe"
    const val station_detail_popular_times = "StationDetailPopularTimes"
    const val station_detail_info = "StationDetailInfo"
    const val station_detail_share = "StationDetailShare"

    /**
     * Both values drop the name's leading prefix, starting instead with SelectConnector and
     * OmniPort.
     */
    const val zelda_select_conector_bottomsheet_start_session_button = "SelectConnectorStartSessionButton"
    const val zelda_omni_port_bottomsheet_start_charge_button = "OmniPortStartChargeButton"

    const val edit_text_credit_card_number = "EditTextCreditCardNumber"
    const val edit_text_nick_name = "EditTextNickName"

    /**
     * The map and the search screen each get their own search bar value, MapScreenSearchBar and
     * SearchScreenSearchBar, so the two bars can be told apart.
     */
    const val map_search_bar = "MapScreenSearchBar"
    const val search_screen_bar = "SearchScreenSearchBar"
    const val search_result_item = "SearchResultItem"
    const val search_result_text = "SearchResultText"
    const val search_results_list = "SearchResultsList"

    const val station_list = "StationList"
    const val station_list_item = "StationListItem"

    const val category_option_item_title = "CategoryOptionItemTitle"

    const val leave_tip_button = "LeaveTipButton"

    const val check_my_ev_compatibility = "CheckMyEvCompatibility"
    const val check_my_ev_compatibility_close = "CheckMyEvCompatibilityCloseButton"

    const val add_photo_button = "AddPhotoButton"
    const val take_photo_button = "TakePhotoButton"

    /**
     * These values name only the control, with no screen prefix, unlike the StationDetail group
     * above.
     */
    const val submit_button = "SubmitButton"
    const val next_button = "NextButton"
    const val redo_station_scan_button = "RedoStationScanButton"
    const val view_my_reports_button = "ViewMyReportsButton"
    const val report_problem_button = "ReportProblemButton"

    const val new_app_prompt_done = "NewAppPromptDone"

    const val info_prompt_action = "InfoPromptAction"
    const val info_prompt_secondary_action = "InfoPromptSecondaryAction"

    //Auto Charge Setup
    const val accept = "Accept"
    /**
     * Like Accept just above, this value carries no Auto Charge prefix even though it sits under
     * that header.
     */
    const val decline = "Decline"
    /**
     * The value names where the link appears, in the charging detail screen, which the constant
     * name does not.
     */
    const val auto_charge_setup = "AutoChargeSetupLinkInChargingDetail"
    const val auto_charge_enter_vin_next_button = "AutoChargeEnterVinNumberNextButton"
    const val auto_charge_update_vehicle_button = "AutoChargeUpdateVehicleNextButton"
    const val auto_charge_enter_vin_number = "AutoChargeEnterVinNumberTextField"
    const val auto_charge_enter_nickname = "AutoChargeEnterNickName"
    /**
     * The constant name mixes nickName camel case into snake case, while its value is the plain
     * PascalCase AutoChargeEnterNickNameNextButton.
     */
    const val auto_charge_enter_nickName_next_button = "AutoChargeEnterNickNameNextButton"

    const val wl_fab = "WaitlistFab"

    //Search Screen / Filter
    const val filter_icon = "FilterIcon"
    const val available_quick_filter = "AvailableQuickFilter"
    const val dcfast_quick_filter = "DCFastQuickFilter"
    const val free_quick_filter = "FreeQuickFilter"
    const val van_accessible_filter = "VanAccessibleFilter"
    /**
     * The value AccessibleFilter is a substring of VanAccessibleFilter just above, so an exact
     * match tells them apart but a substring match on AccessibleFilter finds both.
     */
    const val accessible_filter = "AccessibleFilter"

    const val close_button = "CloseButton"
    const val recents_tab = "RecentsTab"
    const val info_button = "InfoButton"
    const val back_button = "BackButton"
    /**
     * Saved differs from the bare Save value below by one letter, so only an exact match keeps the
     * two apart; a prefix match on Save hits Saved and SaveBtn as well.
     */
    const val map_saved_screen = "Saved"
    const val myspots_list_item = "MySpotsListItem"
    const val fav_icon = "FavIcon"
    const val save_btn = "SaveBtn"

    //Home charger
    const val home_charger_card_primary_button = "HomeChargerCardPrimaryButton"
    const val home_charger_get_charger = "HomeChargerGetCharger"
    const val home_charger_setup = "HomeChargerSetup"

    //Alert
    const val alert_dialog = "AlertDialog"
    /**
     * Filed under the Alert header, this value names a loading dialog rather than an alert.
     */
    const val loading_dialog_message = "LoadingDialogMessage"
    const val alert_dialog_positive_action_button = "AlertDialogPositiveActionButton"
    const val alert_dialog_negative_action_button = "AlertDialogNegativeActionButton"
    /**
     * The constant name ends in a capital Button, while the value is InAppAlertButton.
     */
    const val in_app_alert_Button = "InAppAlertButton"

    //Utility
    const val utility_price_edit_text = "UtilityPriceEditText"
    /**
     * The value says BannerLink where the constant says banner_card.
     */
    const val banner_card_hint_text = "BannerLinkHintText"

    // Identify station screen
    const val identify_station_heading = "IdentifyStationHeading"

    //Locate station options screen
    const val locate_station_options_heading = "LocateStationOptionsHeading"
    const val station_located_station_name = "StationLocatedStationName"
    const val station_located_station_title = "StationLocatedStationTitle"

    //Uk regulation consent screen
    const val uk_regulation_consent_next_yes_button = "ukRegulationConsentNextYesButton"
    /**
     * This value and the one above start with a lower-case uk, unlike the PascalCase values around
     * them.
     */
    const val uk_regulation_consent_next_no_button = "ukRegulationConsentNextNoButton"

    // Report a Problem Flow
    const val select_issue_subcategories_options_heading = "SelectIssueSubcategoriesOptionsHeading"
    const val select_issue_categories_options_heading = "SelectIssueCategoriesOptionsHeading"
    const val describe_issue_photos_title = "DescribeIssuePhotosTitle"
    const val describe_issue_issue_title = "DescribeIssueIssueTitle"
    const val describe_issue_issue_type = "DescribeIssueIssueType"
    const val describe_issue_description_title = "DescribeIssueDescriptionTitle"
    const val describe_issue_description = "DescribeIssueDescription"
    const val describe_issue_issue_name = "DescribeIssueIssueName"
    const val retry_photo_upload = "RetryPhotoUpload"
    const val report_a_problem_wizard_active_step_title = "ReportAProblemWizardActiveStepTitle"
    const val report_a_problem_intro_dialog_step_title = "ReportAProblemIntroDialogStepTitle"
    const val report_a_problem_intro_dialog_step_description = "ReportAProblemIntroDialogStepDescription"
    const val report_a_problem_intro_dialog_title = "ReportAProblemIntroDialogTitle"
    const val report_a_problem_intro_dialog_sub_title = "ReportAProblemIntroDialogSubTitle"

    const val get_started_button = "GetStartedButton"
    const val camera_overlay_cancel = "Cancel"
    /**
     * The camera overlay values are bare words, Cancel, Save, Capture and Retake, with no screen
     * prefix.
     */
    const val camera_overlay_save = "Save"
    const val camera_overlay_capture = "Capture"
    const val camera_overlay_retake = "Retake"

    // Port Status
    const val port_status_display = "PortStatusDisplay"
    const val port_bolts_view = "PortBoltsView"
    const val port_connector_name = "PortConnectorName"
    const val port_connector_speed = "PortConnectorSpeed"
    const val port_estimated_price = "PortEstimatedPrice"

    // Complex List
    const val complex_list_menu_icon = "ComplexListMenuIcon"

    // Charging Detail
    const val stop_session_button = "StopSession"
    /**
     * The stop session value just above, StopSession, has no Button suffix, while FinishButton
     * here has one.
     */
    const val finish_button = "FinishButton"
    const val charging_fab = "ChargingFab"

    /**
     * The charging detail header values drop the ChargingDetail prefix, so SocDistanceEnergy,
     * TimeRemaining and ChargingDelayed name only the field.
     */
    const val charging_detail_header_soc_distance_energy = "SocDistanceEnergy"
    const val charging_detail_header_time_remaining = "TimeRemaining"
    const val charging_detail_header_delayed = "ChargingDelayed"

    const val charging_detail_header_last_updated = "LastUpdated"

    const val charging_detail_est_range = "EstRange"
    const val charging_detail_est_distance = "EstDistance"
    /**
     * Energy and Cost here are single generic words, while the station address at the end of this
     * group keeps the ChargingDetails prefix in its value.
     */
    const val charging_detail_energy = "Energy"
    const val charging_detail_cost = "Cost"
    const val charging_detail_time_elapsed = "TimeElapsed"
    const val charging_detail_station_address = "ChargingDetailsStationAddress"
    /**
     * ReportBug is a separate value from ReportProblemButton and StationDetailReportProblem above,
     * so each control is found by its own string.
     */
    const val report_bug_button = "ReportBug"
    const val case_details_header_title = "CaseDetailsHeaderTitle"
    const val case_details_item_title = "CaseDetailsItemTitle"
    const val case_details_item_text = "CaseDetailsItemText"
    const val case_details_status_title = "CaseDetailsStatusTitle"
    const val case_details_photos_title = "CaseDetailsPhotosTitle"
    const val case_details_loading_message = "CaseDetailsLoadingMessage"
    /**
     * Unlike its neighbours, this value leaves out the CaseDetails prefix and reads
     * RetryFetchPhoto.
     */
    const val case_details_retry_fetch_photo = "RetryFetchPhoto"
    const val case_details_retry_view_button = "CaseDetailsRetryViewButton"
    //My cases List screen
    const val case_list_header_title = "CaseListHeaderTitle"
    const val case_list_tickets_title = "CaseListTicketsTitle"
    const val case_list_loading_message = "CaseListLoadingMessage"
    const val case_list_retry_view_button = "CaseListRetryViewButton"
    const val case_feedback_title = "CaseFeedbackTitle"
    const val case_feedback_description_title = "CaseFeedbackDescriptionTitle"
    const val case_feedback_sub_title = "CaseFeedbackSubTitle"
    const val case_feedback_description_text = "CaseFeedbackDescriptionText"
    /**
     * This value and the case item values below all start with Case, shared by the case list and
     * feedback screens.
     */
    const val case_no_issues_reported_yet = "CaseNoIssuesReportedYet"
    const val case_ticket_title = "CaseTicketTitle"
    const val case_status_text = "CaseStatusText"
    const val case_date_text = "CaseDateText"
    const val case_issue_text = "CaseIssueText"
    const val case_station_name = "CaseStationName"
    const val case_station_address = "CaseStationAddress"
    const val case_image_retry_button = "CaseImageRetryButton"
    const val case_like_button = "CaseLikeButton"
    const val case_dislike_button = "CaseDislikeButton"
    const val case_resolved_notes_title = "CaseResolvedNotesTitle"
    const val case_resolved_notes_text = "CaseResolvedNotesText"
    const val case_created_heading = "CaseCreatedHeading"
    /**
     * The value has the words Sunset and Setting, which the constant name leaves out.
     */
    const val sms_update_notification_bottomsheet_button = "SmsSunsetUpdateNotificationSettingButton"
    const val edit_text_mac_address = "EditTextEnterMacAddress"
    const val edit_text_support_text = "EditTextSupportText"
    const val permission_required_title = "PermissionRequiredTitle"
    const val permission_required_description = "PermissionRequiredDescription"
    const val ways_to_charge_text = "WaysToChargeText"
    /**
     * Like the other entries, this value is a plain PascalCase string with no screen prefix.
     */
    const val open_settings_button = "OpenSettingsButton"
}
