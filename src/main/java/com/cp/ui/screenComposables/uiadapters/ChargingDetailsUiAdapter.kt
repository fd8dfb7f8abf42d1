/*
 * Turns charging-session data into localized strings and view-data objects for the charging
 * details screen, and stores no state of its own. Every string comes from the CpApplication
 * singleton's resources. Several results also depend on global settings read at call time: Session
 * timers and flags, SharedPrefs enrollment, UnitsUtil miles-versus-kilometres, and the
 * StationDetailLib utility sharing and reimbursement rules. The header builder combines
 * random-delay text, remaining time, a last-updated or end-time line, and one headline value
 * (state of charge, distance or energy). The stats builder maps typed stat items to rows and adds
 * footer links. Both builders reuse the shared distance, kWh and elapsed-time helpers near the
 * end, so a change to those helpers shows up in both places.
 */
package com.cp.ui.screenComposables.uiadapters

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import com.dradaza.core.data.account.Profile
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.data.charging.ChargingStatusUtil
import com.dradaza.core.data.map.ChargingSession
import com.dradaza.core.data.wrappers.PaymentMethod
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.util.ChargingActivityUtil
import com.dradaza.core.util.StationUtil
import com.dradaza.core.util.UnitsUtil
import com.dradaza.cpuicomponents.molecule.chargingsession.ChargingDetailsHeaderViewData
import com.dradaza.cpuicomponents.molecule.chargingsession.ChargingStatItemViewData
import com.dradaza.cpuicomponents.molecule.chargingsession.ChargingStatsViewData
import com.dradaza.cpuicomponents.molecule.chargingsession.CurrentPowerViewData
import com.dradaza.cpuicomponents.molecule.chargingsession.FooterLinkViewData
import com.dradaza.cpuicomponents.molecule.myev.MyEvListItemViewData
import com.dradaza.stationdetaillib.StationDetailLib
import com.coulombtech.R
import com.cp.CpApplication
import com.cp.session.Session
import com.cp.ui.screenComposables.bottomsheet.CPChargingDetailsHintViewData
import com.cp.util.TimeUtil
import com.cp.viewmodels.data.chargingsession.ChargingDetailHeaderData
import com.cp.viewmodels.data.chargingsession.ChargingStatsData
import com.cp.viewmodels.data.chargingsession.STAT_ITEM_TYPE
import kotlin.math.roundToInt

/**
 * Only the companion object has members, so callers use these functions through the class name and
 * never create an instance.
 */
class ChargingDetailsUiAdapter {
    companion object {

        /**
         * Builds a placeholder list item. All four text fields are empty strings, the icon is the
         * loading drawable and the numeric field is 0L. Only the click handler and the item id
         * come from the caller. The nullable return type is never null here.
         */
        fun getEnrolledEvViewData(uniqueItemId: Long, onClick: () -> Unit): MyEvListItemViewData? {
            return MyEvListItemViewData(
                false,
                "",
                "",
                "",
                "",
                R.drawable.ic_ev_loading_icon,
                0L,
                onEvItemClick = onClick,
                uniqueItemId = uniqueItemId
            )
        }

        fun getReceiptItemTitle(): String =
                CpApplication.getInstance().getString(R.string.charging_details_receipt_title)

        /**
         * Shared by the stats row and the finished-session header line. It passes null as the
         * first argument and 1f as the third, and calls toString so that callers always get a
         * plain String whatever CharSequence TimeUtil returns.
         */
        fun getTimeElapsed(millis: Long): String {
            return TimeUtil.getHourMinuteFormat(
                null,
                millis,
                1f
            ).toString()
        }

        /**
         * Puts the formatted last-update timestamp into the delayed-updates message.
         */
        fun getChargingUpdatesDelayedText(lastUpdatedTimeStamp: Long): String {
            return CpApplication.getInstance().getString(
                R.string.charging_updates_delayed,
                TimeUtil.getSimpleMonthDateYearTimeFormat(lastUpdatedTimeStamp)
            )
        }

        /**
         * The enrolled text is fetched first and kept by takeIf only when SharedPrefs reports
         * AutoCharge enrollment. Otherwise takeIf yields null and the elvis operator fetches the
         * generic hint, so the description depends on the preference value at call time.
         */
        fun getAutoChargeHintViewData(uniqueItemId: Long, onClick: () -> Unit): CPChargingDetailsHintViewData? = CPChargingDetailsHintViewData(
            uniqueItemId = uniqueItemId,
            desc = (CpApplication.getInstance().getString(R.string.vehicle_enrolled_autocharge).takeIf {
                SharedPrefs.isAutoChargeEnrolled()
            } ?: CpApplication.getInstance().getString(R.string.autocharge_hint_charging_detail)),
            linktext = CpApplication.getInstance().getString(R.string.learn_more),
            onClick = onClick
        )

        /**
         * Unlike the function above, this reads no preference: the description and link text are
         * always the setup strings.
         */
        fun getAutoChargeHintViewDataNew(uniqueItemId: Long, onClick: () -> Unit): CPChargingDetailsHintViewData? = CPChargingDetailsHintViewData(
            uniqueItemId = uniqueItemId,
            desc = CpApplication.getInstance().getString(R.string.auto_charge_setup_message),
            linktext = CpApplication.getInstance().getString(R.string.auto_charge_setup),
            onClick = onClick
        )

        // The timer value is in seconds; a minute or more is shown in minutes
        fun getChargingDetailsUpdateEveryXMinutesOrSeconds(): String {
            // A value of 45 is below 60 and goes to the seconds string as 45. A value of 120
            // becomes 120000 milliseconds before TimeUtil converts it to minutes.
            val timerVal = Session.getChargingDetailsUpdateTimerValue().toInt()
            return if (timerVal >= 60) {
                val minutes = com.dradaza.core.util.TimeUtil.getMinutesFromMillis(
                    (timerVal * 1000).toLong()
                )
                // The same rounded minute count is the plural quantity and the format argument, so
                // the chosen plural form matches the number shown.
                CpApplication.getInstance().resources.getQuantityString(
                    R.plurals.charing_details_updates_every_x_minutes,
                    minutes.roundToInt(),
                    minutes.roundToInt()
                )
            } else {
                CpApplication.getInstance().resources.getString(
                    R.string.charing_details_updates_every_x_seconds,
                    timerVal
                )
            }
        }

        fun getStopSessionCTALabel(): String =
                CpApplication.getInstance().getString(R.string.stop_session_cta_label)

        /**
         * Builds the spoken description of the power graph in three parts: a fixed intro, a pause
         * string between sentences, then a status sentence. An active session reports its latest
         * power, and a finished session reports total energy and duration in words.
         */
        fun getPowerGraphContentDescription(chargingSession: ChargingSession): String {
            val descriptionText = StringBuilder()
            descriptionText.append(
                CpApplication.getInstance().getString(
                    R.string.accessibility_graph_energy_distribution_charging_details
                )
            )
            descriptionText.append(
                CpApplication.getInstance().getString(
                    R.string.accessibility_pause_between_sentences
                )
            )
            // If an active session has a null or empty updateData list, no status sentence is
            // added and the result ends with the intro and pause.
            if (chargingSession.isActive) {
                if (chargingSession.updateData != null &&
                    chargingSession.updateData.size > 0
                ) {
                    // The latest power is taken from the last element of updateData and formatted
                    // to 2 decimal places by UnitsUtil.
                    descriptionText.append(
                        CpApplication.getInstance().getString(
                            R.string.accessibility_graph_charging_in_progress,
                            UnitsUtil.formatKw(
                                chargingSession.updateData
                                    [chargingSession.updateData.size - 1].powerKw,
                                2
                            )
                        )
                    )
                }
            } else {
                descriptionText.append(
                    CpApplication.getInstance().getString(
                        R.string.accessibility_graph_charging_details,
                        chargingSession.energyKwhDisplay,
                        com.dradaza.core.util.TimeUtil.getHourMinuteSecondWordString(chargingSession.sessionTime)
                    )
                )
            }
            return descriptionText.toString()
        }

        fun getCurrentPowerViewData(powerDisplay: String, uniqueItemId: Long): CurrentPowerViewData {
            return CurrentPowerViewData(
                uniqueItemId,
                CpApplication.getInstance().getString(R.string.current_power_value, powerDisplay),
                CpApplication.getInstance().getString(R.string.current_power_title)
            )
        }

        /**
         * Builds the header in four independent parts: random-delay text, remaining time, a
         * timestamp line, and the headline value. Each part defaults to an empty string when its
         * condition fails, so the view always gets non-null strings.
         */
        fun getChargingDetailsHeaderViewData(
            chargingDetailHeaderData: ChargingDetailHeaderData,
            uniqueItemId: Long,
            toolTipTextForChargingUpdate: MutableState<String>,
            onInfoIconClick: () -> Unit
        ): ChargingDetailsHeaderViewData {
            // The delay end date comes from the randomized delay added against the session start.
            // StationUtil then turns it into display text, which may be null.
            val endDate = ChargingStatusUtil.getRandomDelayEndDate(
                chargingDetailHeaderData.randomizedDelay,
                chargingDetailHeaderData.startTime
            )
            val delayString = StationUtil.getDelayString(
                chargingDetailHeaderData.randomizedDelay,
                chargingDetailHeaderData.sessionTime,
                endDate
            )
            val isRandomDelayed =
                StationUtil.isRandomDelayed(chargingDetailHeaderData.chargingStatus, delayString)
            var randomizedDelay = ""
            var randomizedDelayContentDescription = ""
            if (isRandomDelayed) {
                // Relies on delayString being non-null whenever isRandomDelayed returns true; if
                // it were null, this assertion would throw.
                randomizedDelay = delayString!!
                randomizedDelayContentDescription =
                    CpApplication.getInstance().getString(R.string.random_delay_description)
            }
            var chargingDetailTitle = ""
            var chargingDetailContentDescription = ""
            // Remaining minutes go through toFloat then toInt, which truncates toward zero, so
            // 12.7 shows as 12. The same truncated value is both the plural quantity and the
            // spoken count.
            if (chargingDetailHeaderData.remainingTimeInMinutes != null) {
                chargingDetailTitle = CpApplication.getInstance().getString(
                    R.string.time_remaining,
                    chargingDetailHeaderData.remainingTimeInMinutes!!.toFloat().toInt()
                )
                chargingDetailContentDescription = CpApplication.getInstance()
                    .resources.getQuantityString(
                        R.plurals.x_minutes_left_until_charging_completes,
                        chargingDetailHeaderData.remainingTimeInMinutes!!.toFloat().toInt(),
                        chargingDetailHeaderData.remainingTimeInMinutes!!.toFloat().toInt()
                    )
            }
            var chargingDetailLastUpdateTitle = ""
            var chargingDetailLastUpdateContentDescription = ""
            // Copying endTime into a local val lets the null check below smart-cast it for the
            // comparisons and the formatter.
            val endTime: Long? = chargingDetailHeaderData.endTime
            // The end-time form is used only for a finished session whose end time is positive and
            // later than its start. For example, a start of 1000 and an end of 900 falls through
            // to the last-updated form, as does every active session.
            if (!chargingDetailHeaderData.isSessionActive && endTime != null &&
                endTime > 0 && endTime > chargingDetailHeaderData.startTime
            ) {
                val endDateString =
                    TimeUtil.getSimpleMonthDateYearTimeFormat(endTime)
                val sessionTimeString = getTimeElapsed(chargingDetailHeaderData.sessionTime)
                // Shows the end date followed by the elapsed time in parentheses. The spoken
                // version instead wraps the elapsed time in a duration sentence.
                chargingDetailLastUpdateTitle = "$endDateString ($sessionTimeString)"
                chargingDetailLastUpdateContentDescription =
                    endDateString + " " + CpApplication.getInstance()
                        .getString(R.string.charging_session_duration_accessibility, sessionTimeString)
            } else {
                chargingDetailLastUpdateTitle =
                    CpApplication.getInstance().getString(
                        R.string.last_updated,
                        TimeUtil.getSimpleMonthDateYearTimeFormat(
                            chargingDetailHeaderData.lastUpdatedOrSessionEndTime
                        )
                    )
                // In the last-updated case the visible text and the spoken text are the same
                // string.
                chargingDetailLastUpdateContentDescription = chargingDetailLastUpdateTitle
            }
            var chargingDetailValue = ""
            var chargingDetailAccessibilityValue = ""
            // State of charge wins when present. Math.round on a Float returns an Int and rounds
            // halves up, so 79.5 shows as 80 percent.
            if (chargingDetailHeaderData.soc != null) {
                chargingDetailValue = CpApplication.getInstance().getString(
                    R.string.x_percent,
                    Math.round(chargingDetailHeaderData.soc!!.toFloat())
                )
                chargingDetailAccessibilityValue =
                    CpApplication.getInstance().getString(
                        R.string.x_percent_of_battery_full,
                        Math.round(chargingDetailHeaderData.soc!!.toFloat())
                    )
            } else {
                // With no state of charge, a session with a vehicle shows estimated distance and
                // one without shows energy. A null milesAdded becomes 0.0, so the distance string
                // is still built from zero.
                if (chargingDetailHeaderData.hasVehicle) {
                    chargingDetailValue =
                        getEstimatedMilesOrKm(chargingDetailHeaderData.milesAdded?.toDouble() ?: 0.0)
                    chargingDetailAccessibilityValue =
                        getEstimatedMilesOrKmContentDescription(chargingDetailHeaderData.milesAdded?.toDouble() ?: 0.0)
                } else {
                    chargingDetailValue = getFormattedKwh(chargingDetailHeaderData.energyKwh)
                    chargingDetailAccessibilityValue =
                        getFormattedKwhContentDescription(chargingDetailHeaderData.energyKwh)
                }
            }
            return ChargingDetailsHeaderViewData(
                uniqueItemId = uniqueItemId,
                chargingStatus = chargingDetailHeaderData.chargingStatus,
                chargingDelayed = randomizedDelay,
                chargingDelayedExtraInfoString = randomizedDelayContentDescription,
                socDistanceOrEnergy = chargingDetailValue,
                titleContentDescription = chargingDetailAccessibilityValue,
                timeRemaining = chargingDetailTitle,
                timeRemainingContentDescription = chargingDetailContentDescription,
                lastUpdated = chargingDetailLastUpdateTitle,
                timeStampContentDescription = chargingDetailLastUpdateContentDescription,
                shouldShowInfoIconForChargingUpdate = chargingDetailHeaderData.chargingStatus != ChargingStatus.DONE &&
                    Session.ctepChargingDetailChangesEnabled(),
                toolTipText = toolTipTextForChargingUpdate,
                onInfoIconClick = onInfoIconClick
            )
        }

        /**
         * Rows follow the order of chargingStatsData.statItems. Each type casts its untyped value
         * differently: ENERGY and COST expect a String, the two distance types a Double, and
         * TIME_ELAPSED a Long. A value of any other runtime type throws ClassCastException. The
         * when is a statement, so an item type not listed here adds no row.
         */
        fun getChargingDetailsStatsViewData(
            session: ChargingSession,
            chargingStatsData: ChargingStatsData,
            showCostLink: Boolean,
            evLinkClick: () -> Unit,
            costLinkClick: () -> Unit,
            uniqueItemId: Long
        ): ChargingStatsViewData {
            val chargingStatItems = mutableListOf<ChargingStatItemViewData>()
            for (statItems in chargingStatsData.statItems) {
                when (statItems.itemType) {
                    STAT_ITEM_TYPE.ENERGY ->
                        chargingStatItems.add(
                            ChargingStatItemViewData(
                                CpApplication.getInstance().getString(R.string.energy_stat_title),
                                getFormattedKwh(statItems.value as String), "Energy"
                            )
                        )

                    STAT_ITEM_TYPE.EST_DISTANCE ->
                        chargingStatItems.add(
                            ChargingStatItemViewData(
                                CpApplication.getInstance().getString(R.string.est_distance_stat_title),
                                getEstimatedMilesOrKm(statItems.value as Double), "EstDistance"
                            )
                        )

                    STAT_ITEM_TYPE.EST_RANGE ->
                        chargingStatItems.add(
                            ChargingStatItemViewData(
                                CpApplication.getInstance().getString(R.string.est_range_stat_title),
                                getEstimatedMilesOrKm(statItems.value as Double), "EstRange"
                            )
                        )

                    // The cost value is shown exactly as given, with no unit or currency
                    // formatting here.
                    STAT_ITEM_TYPE.COST ->
                        chargingStatItems.add(
                            ChargingStatItemViewData(
                                CpApplication.getInstance().getString(R.string.cost_stat_title),
                                statItems.value as String, "Cost"
                            )
                        )

                    STAT_ITEM_TYPE.TIME_ELAPSED ->
                        chargingStatItems.add(
                            ChargingStatItemViewData(
                                CpApplication.getInstance().getString(R.string.time_elapsed_stat_title),
                                getTimeElapsed(statItems.value as Long), "TimeElapsed"
                            )
                        )
                }
            }
            // The EV footer link is always added. TextUtils.isEmpty treats null as empty, so a
            // missing vehicle string falls back to the generic miles or kilometres text chosen by
            // UnitsUtil.
            val footerItems = mutableListOf<FooterLinkViewData>()
            footerItems.add(
                FooterLinkViewData(
                    if (!TextUtils.isEmpty(chargingStatsData.vehicleString)) {
                        CpApplication.getInstance().getString(
                            R.string.based_on_ev,
                            chargingStatsData.vehicleString
                        )
                    } else if (UnitsUtil.usesMiles()) {
                        CpApplication.getInstance().getString(R.string.about_your_ev_miles)
                    } else {
                        CpApplication.getInstance().getString(R.string.about_your_ev_kms)
                    },
                    "BASED_ON_EV",
                    true,
                    evLinkClick
                )
            )
            // The cost link is added only on request. Manual pricing takes priority and is shown
            // as currency. Otherwise the utility name is used if one is set, and if not the text
            // prompts the user to describe their utility plan.
            if (showCostLink) {
                footerItems.add(
                    FooterLinkViewData(
                        if (session.hasManualPricing()) {
                            CpApplication.getInstance().getString(
                                R.string.based_on_manual_pricing,
                                UnitsUtil.formatCurrency(session.manualPricing, true)
                            )
                        } else {
                            session.utility?.let {
                                CpApplication.getInstance().getString(
                                    R.string.home_based_on_utility, it.name
                                )
                            } ?: CpApplication.getInstance()
                                .getString(R.string.tell_us_about_your_utility_plan_to_see_estimated_cost)
                        },
                        "UTILITY_PRICE",
                        true,
                        costLinkClick
                    )
                )
            }
            return ChargingStatsViewData(
                uniqueItemId,
                chargingStatItems,
                footerItems
            )
        }

        //Cost
        private fun getPersonalPaymentDetails(paymentDetails: Profile.PaymentDetails?): String {
            // An empty payment text returns an empty string, so no "pay with" sentence is shown
            // without a method.
            val paymentText = PaymentMethod(paymentDetails).paymentText
            return if (!TextUtils.isEmpty(paymentText)) {
                CpApplication.getInstance().getString(R.string.purpose_pay_with, paymentText)
            } else
                ""
        }

        /**
         * A null session gives an empty string. BUSINESS purpose picks up to two resource ids from
         * the charger type and the StationDetailLib utility rules. For a home charger with sharing
         * and reimbursement both on, both ids are set and the result is "msgA. msgB". With sharing
         * off and reimbursement on, only the reimbursed message is shown. With both off, the
         * result is empty. For a public charger, reimbursement chooses billed or paid-by-business
         * depending on whether payment completed. Any other purpose uses driver-side text.
         */
        fun getPaidByText(
            session: ChargingSession?,
            purpose: ChargingSession.Purpose,
            paymentDetails: Profile.PaymentDetails?
        ): String {
            return if (session == null) {
                ""
            } else if (purpose === ChargingSession.Purpose.BUSINESS) {
                val resA: Int
                // resB is set only inside the branch that also sets resA to a non-zero id, so a
                // secondary message never appears without a primary one.
                var resB = 0
                resA = if (session.isHomeCharger) {
                    if (StationDetailLib.getInstance().getUtility().shouldShareHomeChargingData()) {
                        if (StationDetailLib.getInstance().getUtility().shouldReimburseHomeCharging()) {
                            resB = R.string.purpose_reimbursed_by_business
                        }
                        R.string.purpose_charging_data_shared_with_business
                    } else {
                        if (StationDetailLib.getInstance().getUtility().shouldReimburseHomeCharging()) {
                            R.string.purpose_reimbursed_by_business
                        } else {
                            0
                        }
                    }
                } else {
                    if (StationDetailLib.getInstance().getUtility().shouldReimbursePublicCharging()) {
                        if (session.isPaymentCompleted) {
                            R.string.billed_to_business
                        } else {
                            R.string.purpose_paid_by_business
                        }
                    } else {
                        0
                    }
                }
                // Both messages get the business name as a format argument. A resource without a
                // placeholder simply ignores the extra argument.
                if (resB != 0 && resA != 0) {
                    val msgA: String = CpApplication.getInstance().getString(
                        resA,
                        StationDetailLib.getInstance().getUtility().getBusinessName()
                    )
                    val msgB: String = CpApplication.getInstance().getString(
                        resB,
                        StationDetailLib.getInstance().getUtility().getBusinessName()
                    )
                    "$msgA. $msgB"
                } else if (resA != 0) {
                    CpApplication.getInstance().getString(
                        resA,
                        StationDetailLib.getInstance().getUtility().getBusinessName()
                    )
                } else ""
            } else {
                // For personal charging, completed payment takes priority over the home-charger
                // text. Public charging falls back to the saved payment method, which may give an
                // empty string.
                if (session.isPaymentCompleted) {
                    CpApplication.getInstance().getString(R.string.billed_to_driver)
                } else if (session.isHomeCharger) CpApplication.getInstance()
                    .getString(R.string.purpose_paid_by_you) else getPersonalPaymentDetails(
                    paymentDetails
                )
            }
        }

        fun getPaymentTypeBusinessLabel(): String =
                CpApplication.getInstance().getString(R.string.purpose_business)

        fun getPaymentTypePersonalLabel(): String =
                CpApplication.getInstance().getString(R.string.purpose_personal)

        //Locations
        fun getStationAddressItemTitle(): String =
                CpApplication.getInstance().getString(R.string.charging_details_station_address_title)

        fun getHomeChargerAddress(): String {
            return CpApplication.getInstance().getString(R.string.home_charger)
        }

        //Purpose
        fun getPurposeTypeTitle(): String =
                CpApplication.getInstance().getString(R.string.charging_details_purpose_title)


        //Report a problem
        fun getReportProblemCTALabel(): String =
                CpApplication.getInstance().getString(R.string.report_a_bug_cta_label)

        /**
         * UnitsUtil rounds the value and applies the locale's distance rules. This function only
         * picks the mi or km label from the same miles setting. The header and the stats distance
         * rows both use it.
         */
        fun getEstimatedMilesOrKm(milesAdded: Double): String {
            val roundedDistance = UnitsUtil.getRoundedLocaleDistance(milesAdded)
            return if (UnitsUtil.usesMiles()) {
                CpApplication.getInstance().getString(
                    R.string.x_estimated_miles_mi,
                    roundedDistance
                )
            } else {
                CpApplication.getInstance().getString(R.string.x_estimated_kms_km, roundedDistance)
            }
        }

        /**
         * Spoken counterpart of getEstimatedMilesOrKm. It uses the same rounding and unit check,
         * so the visible and spoken distances match.
         */
        fun getEstimatedMilesOrKmContentDescription(milesAdded: Double): String {
            val roundedDistance = UnitsUtil.getRoundedLocaleDistance(milesAdded)
            return if (UnitsUtil.usesMiles()) {
                CpApplication.getInstance().getString(
                    R.string.x_estimated_miles_added, roundedDistance
                )
            } else {
                CpApplication.getInstance().getString(
                    R.string.x_estimated_kilometers_added, roundedDistance
                )
            }
        }

        /**
         * The raw energy string, which may be null, is formatted by ChargingActivityUtil and then
         * placed into the kWh label. Used by the header fallback and the ENERGY stat row.
         */
        fun getFormattedKwh(energyKwh: String?): String {
            val formattedKwh = ChargingActivityUtil.getFormattedKwh(energyKwh)
            return CpApplication.getInstance().getString(R.string.x_kwh, formattedKwh)
        }

        /**
         * Spoken counterpart of getFormattedKwh. It shares the same formatting call, so the
         * announced number matches the visible one.
         */
        fun getFormattedKwhContentDescription(energyKwh: String?): String {
            val formattedKwh = ChargingActivityUtil.getFormattedKwh(energyKwh)
            return CpApplication.getInstance().getString(
                R.string.x_kwh_added_content_description,
                formattedKwh
            )
        }
    }
}
