/*
 * Stateless helpers for Android for Cars screens: they turn station and charging data into
 * host-ready colors, labels and text spans, and cap list sizes at the lower of the host's content
 * limit and a fixed ceiling. Port helpers read the port list of a PortsInfo and treat null or
 * missing ports as none. Location helpers check permission before location services, and the
 * access check is built on that error result.
 */
package com.brivafen.auto.view.common

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import androidx.car.app.CarContext
import androidx.car.app.constraints.ConstraintManager
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.Distance
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.ForegroundCarColorSpan
import androidx.car.app.model.Pane
import androidx.car.app.model.PaneTemplate
import androidx.car.app.model.Template
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.data.map.Port
import com.dradaza.core.data.map.PortsInfo
import com.dradaza.core.data.map.StatusV2
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.util.PermissionUtil
import com.dradaza.core.util.UnitsUtil
import com.dradaza.core.util.location.LocationServicesUtil
import com.brivafen.R
import com.brivafen.auto.viewmodel.BaseViewModel

@Suppress("TooManyFunctions")
class ViewUtils {

    companion object {

        // Upper bound for rows shown in list templates, regardless of the host's limit
        val MAX_ROWS_ALLOWED = 12

        /**
         * The station state is looked up in shared preferences by the enum name and may be absent,
         * in which case null light and dark codes go to hexColor; Color.parseColor throws
         * IllegalArgumentException if either result is not a parseable color string.
         */
        fun getStationStatusColor(stationStatus: StatusV2): CarColor {
            val stationState = SharedPrefs.getStationStates()[stationStatus.name]
            return CarColor.createCustom(
                Color.parseColor(stationStatus.hexColor(stationState?.lightBgColorCode)),
                Color.parseColor(stationStatus.hexColor(stationState?.darkBgColorCode))
            )
        }

        fun getChargingStatusDisplayName(context: Context, chargingStatus: ChargingStatus): String {
            return when (chargingStatus) {
                ChargingStatus.FULLY_CHARGED -> context.getString(R.string.charging_complete)
                ChargingStatus.CHARGING -> context.getString(R.string.charging)
                ChargingStatus.DONE -> context.getString(R.string.session_ended)
                ChargingStatus.NOT_CHARGING -> context.getString(R.string.not_charging)
                ChargingStatus.WAITING -> context.getString(R.string.waiting)
                ChargingStatus.FAULT -> context.getString(R.string.charging_interrupted)
                else -> ""
            }
        }

        fun getListTemplateMaxRowsCount(carContext: CarContext): Int {
            val contentLimiter = carContext.getCarService(ConstraintManager::class.java)
            val maxAllowed = contentLimiter.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_LIST)
            // Host limit 100 gives 12 rows; host limit 6 gives 6.
            val maxCount = if (maxAllowed > MAX_ROWS_ALLOWED) {
                MAX_ROWS_ALLOWED
            } else {
                maxAllowed
            }
            Log.d("Max rows allowed for list template are:$maxCount")
            return maxCount
        }

        fun setForeGroundColorSpan(string: SpannableString, carColor: CarColor, start: Int, end: Int, flag: Int) {
            string.setSpan(ForegroundCarColorSpan.create(carColor), start, end, flag)
        }

        /**
         * No conversion happens here; the number is only tagged with miles or kilometers from the
         * user's unit setting, so the caller must already have it in that unit.
         */
        fun setDistanceSpan(distanceInMiKm: Double, string: SpannableString, start: Int, end: Int, flag: Int) {
            val unit = if (UnitsUtil.usesMiles()) Distance.UNIT_MILES else Distance.UNIT_KILOMETERS
            string.setSpan(DistanceSpan.create(Distance.create(distanceInMiKm, unit)), start, end, flag)
        }

        /**
         * Appends a label for each port whose status is "in_use" (case-insensitive) and returns
         * how many were appended. The delimiter goes only between entries. Example: ports in_use
         * "CCS", available, in_use "J1772" with ", " give "CCS, J1772" and return 2. A null
         * portsInfo or port list appends nothing and returns 0.
         */
        fun concatOccupiedPorts(delim: String, portsInfo: PortsInfo?, builder: StringBuilder): Int {
            var nextPlugType: String
            var freeCount = 0

            if (portsInfo?.ports != null) {
                var firstEntry = true
                for (p: Port in portsInfo.ports) {
                    if (p.statusV2.equals("in_use", true)) {
                        if (firstEntry) {
                            firstEntry = false
                        } else {
                            builder.append(delim)
                        }

                        // The first connector's plug type wins; a port with a null or empty
                        // connector list falls back to its display level.
                        nextPlugType =
                            if (!p.connectorList.isNullOrEmpty()) p.connectorList[0].displayPlugType
                            else p.displayLevel

                        builder.append(nextPlugType)
                        freeCount += 1
                    }
                }
            }

            return freeCount
        }

        /**
         * True once any port's status equals "available", ignoring case; null or empty port lists
         * give false.
         */
        fun hasFreePort(portsInfo: PortsInfo?): Boolean {
            var freeCount = 0
            if (portsInfo?.ports != null && portsInfo.ports.isNotEmpty()) {
                for (p: Port in portsInfo.ports) {
                    if (p.statusV2.equals("available", true)) {
                        freeCount++
                    }
                }
            }

            return freeCount > 0
        }

        fun getPlacesListMaxRowsCount(carContext: CarContext): Int {
            val contentLimiter = carContext.getCarService(ConstraintManager::class.java)
            val maxAllowed = contentLimiter.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST)
            return if (maxAllowed > MAX_ROWS_ALLOWED) MAX_ROWS_ALLOWED else maxAllowed
        }

        /**
         * Reads the same place-list limit and cap as getPlacesListMaxRowsCount, so both return the
         * same count for a given host.
         */
        fun getSearchTemplateMaxRowsCount(carContext: CarContext): Int {
            val contentLimiter = carContext.getCarService(ConstraintManager::class.java)
            val maxAllowed = contentLimiter.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_PLACE_LIST)
            return if (maxAllowed > MAX_ROWS_ALLOWED) MAX_ROWS_ALLOWED else maxAllowed
        }

        fun getLoaderWithTitle(title: String, headerAction: Action): Template {
            // A pane set to loading needs no rows, so this shows only the title, the header action
            // and a loading indicator.
            return PaneTemplate.Builder(Pane.Builder().setLoading(true).build())
                .setTitle(title)
                .setHeaderAction(headerAction)
                .build()
        }

        fun getLocationPermissionError(carContext: Context): BaseViewModel.ErrorType {
            // Permission is checked before location services, so with both missing the permission
            // error is reported.
            val type: BaseViewModel.ErrorType = if (!PermissionUtil.hasAnyPermission(
                    carContext,
                    PermissionUtil.LOCATION_PERMISSIONS
                )
            ) {
                Log.d("App does not have required location permissions.")
                BaseViewModel.ErrorType.APP_LOCATION_PERMISSIONS_NOT_ENABLED
            } else if (!LocationServicesUtil.isLocationServicesEnabled(carContext)) {
                Log.d("Location Services are turned off.")
                BaseViewModel.ErrorType.LOCATION_SERVICES_OFF
            } else BaseViewModel.ErrorType.NONE

            return type
        }

        fun hasAccessToCurrentLocation(carContext: Context): Boolean {
            val error = getLocationPermissionError(carContext)
            // getLocationPermissionError returns only these three values, so this is true exactly
            // when the result is NONE.
            return error === BaseViewModel.ErrorType.NONE ||
                    (error !== BaseViewModel.ErrorType.APP_LOCATION_PERMISSIONS_NOT_ENABLED &&
                            error !== BaseViewModel.ErrorType.LOCATION_SERVICES_OFF)
        }
    }
}
