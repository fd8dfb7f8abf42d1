/*
 * Maps typed keys to Android resource ids so UI code can turn a problem category, subcategory or
 * case status into its string label, some subcategories into an illustration drawable, and a
 * categories key into the raw resource holding the category list. Three private read-only maps are
 * built once, on first use of the object, and each getter is a single map lookup that returns null
 * for a key with no entry. Nothing is added at runtime, so a new enum value needs its own line
 * here or it resolves to null.
 */
package com.dradaza.ptr.components.util

import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.CaseStatus
import com.dradaza.ptr.components.dataModels.CategoryTypes
import com.dradaza.ptr.components.dataModels.ImageResourceKey
import com.dradaza.ptr.components.dataModels.RawResourceKey
import com.dradaza.ptr.components.dataModels.SubcategoryTypes
import com.dradaza.ptr.components.dataModels.TypedStringResourceKey

/**
 * The string map holds 6 category, 19 subcategory and 5 case-status entries.
 * CategoryTypes.STATION_OTHER and SubcategoryTypes.STATION_OTHER sit under different wrapper
 * kinds, so they form separate keys, and both point to R.string.select_issue_station_other. Only
 * display, cable, connector, holster and mounting have drawables, and these are keyed by
 * ImageResourceKey, not by subcategory.
 */
object PTRResourceMapping {

    // Map for string resource IDs
    private val stringResourceIds: Map<TypedStringResourceKey, Int> = mapOf(
        TypedStringResourceKey.CategoryType(CategoryTypes.STATION_PHYSICALLY_DAMAGED) to R.string.select_issue_station_physically_damaged,
        TypedStringResourceKey.CategoryType(CategoryTypes.UNABLE_TO_CHARGE) to R.string.select_issue_unable_to_charge,
        TypedStringResourceKey.CategoryType(CategoryTypes.STATION_INFO_INCORRECT) to R.string.select_issue_station_info_incorrect,
        TypedStringResourceKey.CategoryType(CategoryTypes.STATION_PARKING_BLOCKED) to R.string.select_issue_station_blocked,
        TypedStringResourceKey.CategoryType(CategoryTypes.REQUEST_REFUND) to R.string.select_issue_request_refund,
        TypedStringResourceKey.CategoryType(CategoryTypes.STATION_OTHER) to R.string.select_issue_station_other,

        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.DISPLAY) to R.string.select_issue_display,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.CABLE) to R.string.select_issue_cable,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.CONNECTOR) to R.string.select_issue_connector,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.HOLSTER) to R.string.select_issue_holster,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.MOUNTING) to R.string.select_issue_mounting,

        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.ERROR_WHILE_CHARGE) to R.string.select_issue_error_while_charge,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.SESSION_START_ERROR) to R.string.select_issue_session_start_error,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.NO_RESPONSE_FROM_RFID) to R.string.select_issue_rfid_no_response,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.NO_RESPONSE_FROM_CREDIT_CARD) to R.string.select_issue_credit_card_no_response,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.CONNECTOR_NO_RELEASE) to R.string.select_issue_connector_no_release,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.NO_ENERGY_DISPENSED) to R.string.select_issue_no_energy_dispensed,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.SCREEN_IS_BLANK) to R.string.select_issue_screen_is_blank,

        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.BAD_PIN_POINT) to R.string.select_issue_bad_pin_point,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.BAD_HOURS_ACCESS) to R.string.select_issue_bad_hours_access,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.BAD_STATUS) to R.string.select_issue_bad_status,


        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.NO_CHARGE) to R.string.select_issue_no_charge_delivered,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.PRICE_INCORRECT) to R.string.select_issue_no_price_incorrect,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.PRICE_UNCLEAR) to R.string.select_issue_no_price_un_clear,
        TypedStringResourceKey.SubcategoryType(SubcategoryTypes.STATION_OTHER) to R.string.select_issue_station_other,

        TypedStringResourceKey.CaseStatusType(CaseStatus.OPEN) to R.string.case_status_open,
        TypedStringResourceKey.CaseStatusType(CaseStatus.IN_PROGRESS) to R.string.case_status_inprogress,
        TypedStringResourceKey.CaseStatusType(CaseStatus.RESOLVED) to R.string.case_status_resolved,
        TypedStringResourceKey.CaseStatusType(CaseStatus.UNKNOWN) to R.string.case_status_unknown,
        TypedStringResourceKey.CaseStatusType(CaseStatus.CLOSED) to R.string.case_status_closed,
    )

    // Map for image resource IDs
    private val imageResourceIds: Map<ImageResourceKey, Int> = mapOf(
        ImageResourceKey.DISPLAY to R.drawable.display,
        ImageResourceKey.CABLE to R.drawable.cable,
        ImageResourceKey.CONNECTOR to R.drawable.connector,
        ImageResourceKey.HOLSTER to R.drawable.holster,
        ImageResourceKey.MOUNTING to R.drawable.mounting
    )

    // Map for raw resource IDs
    private val rawResourceIds: Map<RawResourceKey, Int> = mapOf(
        RawResourceKey.CATEGORIES to R.raw.report_problem_categories
    )

    /**
     * Returns null for any key not listed. A key the caller builds anew matches only if it is
     * equal to the stored wrapper, with the same kind and the same enum value.
     */
    fun getStringResourceId(resourceName: TypedStringResourceKey): Int? = stringResourceIds[resourceName]

    /**
     * Returns null for every ImageResourceKey other than the five listed, so callers must handle a
     * subcategory with no picture.
     */
    fun getImageResourceId(resourceName: ImageResourceKey): Int? = imageResourceIds[resourceName]

    /**
     * CATEGORIES is the only entry, pointing to R.raw.report_problem_categories; any other key
     * gives null.
     */
    fun getRawResourceId(resourceName: RawResourceKey): Int? = rawResourceIds[resourceName]
}
