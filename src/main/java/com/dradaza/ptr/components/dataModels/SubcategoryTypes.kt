/*
 * Parcelable enum of problem subcategories, each tied to the exact type text that fromType
 * matches; the first five name station parts, the rest describe charging, location, status and
 * pricing problems.
 */
package com.dradaza.ptr.components.dataModels

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class SubcategoryTypes(val type: String) : Parcelable {
    DISPLAY("Display"),
    CABLE("Cable"),
    CONNECTOR("Connector"),
    HOLSTER("Holster"),
    MOUNTING("Mounting"),
    ERROR_WHILE_CHARGE("I was charging but then a fault stopped the charging session"),
    SESSION_START_ERROR("Station error when trying to start the session"),
    NO_RESPONSE_FROM_RFID("No response to RFID card tap (ChargePoint EZ-Charge, ChargeNow, etc.)"),
    NO_RESPONSE_FROM_CREDIT_CARD("No response to contactless credit card tap"),
    CONNECTOR_NO_RELEASE("Connector did not release"),
    NO_ENERGY_DISPENSED("Connector released but did not dispense energy"),
    SCREEN_IS_BLANK("Screen is blank"),
    BAD_PIN_POINT("Station map location or description is not correct"),
    BAD_HOURS_ACCESS("Station hours or access are incorrect"),
    BAD_STATUS("Station status (available, in use, etc.) are incorrect"),
    NO_CHARGE("No Charge Delivered"),
    PRICE_INCORRECT("Incorrect Pricing or Overcharge"),
    PRICE_UNCLEAR("Unclear Pricing or Unexpected Charges"),
    /**
     * Unlike the others, this type is a snake_case identifier, not a readable phrase.
     */
    STATION_OTHER("station_other");

    companion object {
        /**
         * Compares the whole string case-sensitively, so callers must pass the full text; unknown
         * text gives null.
         */
        fun fromType(type: String) = values().find { it.type == type }
    }
}
