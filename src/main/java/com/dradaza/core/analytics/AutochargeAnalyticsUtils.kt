/*
 * Holds string constants in a companion object, so callers read them as
 * AutochargeAnalyticsUtils.NAME without an instance; the values label screens, bottom sheets and
 * the places a user navigated from.
 */
package com.dradaza.core.analytics

class AutochargeAnalyticsUtils {
    companion object {
        const val AUTOCHARGE_BANNER = "Autocharge Banner"
        const val NAVIGATED_FROM_WAYS_TO_CHARGE = "Ways To Charge Screen"
        const val NAVIGATED_FROM_STATION_DETAIL = "Station Detail"
        const val NAVIGATED_FROM_CHARGING_DETAIL_BOTTOMSHEET = "Charging Detail Bottomsheet"
        const val NAVIGATED_FROM_AUTOCHARGE_BOTTOMSHEET = "Autocharge Bottomsheet"
        const val NAVIGATED_FROM_MY_EV_LIST = "MY EV List"
        const val VIEW_NAME_ADD_VEHICLE = "Add Vehicle"
        const val VIEW_NAME_UPDATE_VEHICLE = "Update Vehicle"
        const val VIEW_NAME_Enroll_VEHICLE = "Enroll Vehicle"
        const val AUTOCHARGE_SETUP_BOTTOMSHEET = "Autocharge Setup Bottomsheet"
        const val NAVIGATED_FROM_WAYS_TO_CHARGE_LEARN_MORE = "Ways To Charge Learn More"
        /**
         * Unlike the other values here, this one is an upper-case identifier rather than a
         * readable title.
         */
        const val NAVIGATED_FROM_STATION_DETAIL_RFID = "STATION_DETAIL_RFID_TAPPED"
    }
}
