/*
 * Turns the current EvChargingStatus into a car-app ItemList of labelled rows and posts it through
 * LiveData for a screen to observe. A caller first gets the LiveData with a display level and sets
 * evChargingStatus, then calls populateChargingStatusRows. That call recreates the row builders,
 * sets their titles, lets animateCarCharging fill their texts by charging status, and chooses
 * which rows to include. The row builders are fields shared by these methods, so text added
 * outside that reset-and-build sequence never reaches the list. Otto event handlers pass home and
 * public charger updates to the Session with their session id.
 */
package com.brivafen.auto.viewmodel

import android.text.TextUtils
import android.util.Log

import androidx.car.app.CarContext
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.data.charging.EvChargingStatus
import com.dradaza.core.framework.events.data.HomeChargerChargingUpdateEvent
import com.dradaza.core.framework.events.data.PublicChargerChargingUpdateEvent
import com.dradaza.core.util.ChargingActivityUtil
import com.dradaza.core.util.StationUtil
import com.dradaza.network.base.callback.NetworkErrorCP
import com.brivafen.R
import com.brivafen.auto.CPAndroidAuto
import com.brivafen.auto.util.Constants
import com.brivafen.auto.utils.CPAutoHelper
import com.brivafen.auto.utils.Session
import com.brivafen.auto.view.common.ViewUtils
import com.squareup.otto.Subscribe

class CPAutoChargingStatusViewModel(context: CarContext) : BaseViewModel(context) {

    val tag: String? = CPAutoChargingStatusViewModel::class.simpleName
    private val chargingStatusRowsLiveData = MutableLiveData<ItemList>()
    var chargingStatusLiveData = MutableLiveData<EvChargingStatus>()
    var evChargingStatus: EvChargingStatus? = null
    val appCarContext = context
    /**
     * Read once at construction and false when no CPAndroidAuto instance exists. Together with
     * isDCStation, it decides whether the battery and estimated-range rows appear.
     */
    val isAAOSApp = CPAndroidAuto.getInstance()?.isAAOSApp() ?: false

    //Rows
    private var chargingStatusRow = Row.Builder()
    private var rangeAddedRow = Row.Builder()
    private var estimatedRangeRow = Row.Builder()
    private var costRow = Row.Builder()
    private var batteryRow = Row.Builder()
    private var energyAddedRow = Row.Builder()
    private var durationRow = Row.Builder()
    private var displayLevel: String = "AC"

    /**
     * Row budget for the list. The battery branch builds six rows, so the station row is added as
     * the seventh only when the host's list template allows at least this many.
     */
    private val maxRows = 7

    /**
     * Stores the level that isDCStation reads, so call this before populateChargingStatusRows for
     * the row choice to reflect it. Until then the level is AC.
     */
    fun getChargingStatusRowsLiveData(displayLevel: String): LiveData<ItemList> {
        this.displayLevel = displayLevel
        return chargingStatusRowsLiveData
    }

    /**
     * Only appends value texts to the shared row builders and never builds or posts them. It has
     * an effect only when called between the builder reset and the build calls in
     * populateChargingStatusRows.
     */
    private fun animateCarCharging(status: ChargingStatus?, includeRange: Boolean) {
        // The battery level comes from the status's soc, or on AAOS from the vehicle itself. A
        // missing value falls back to 0, which addBatteryLevelText shows as a hyphen.
        var batteryLoadLevel = evChargingStatus?.soc ?: 0f
        if (isAAOSApp) {
            batteryLoadLevel = CPAndroidAuto.getInstance()?.utility?.getVehicleSoc(appCarContext) ?: 0f
        }
        Log.d(tag, "In animateCarCharging, battery level is ${batteryLoadLevel.toInt()} and status is $status")
        // A null status is displayed as not charging.
        val chargingStatus = status ?: ChargingStatus.NOT_CHARGING

        // Returning here leaves every row with its title only, and the caller still builds and
        // posts those rows.
        if (!CPAutoHelper.isAutoAppInForeground()) {
            Log.d(tag, "App is running in background. so dont animate")
            return
        }
        val delayStr = evChargingStatus?.let {
            StationUtil.getDelayString(it.randomizedDelay, it.sessionTime, it.randomDelayEndDate)
        }
        // When StationUtil reports a randomized delay, only the status row gets text, holding the
        // delay string. Every other row stays title-only.
        if (StationUtil.isRandomDelayed(chargingStatus, delayStr)) {
            chargingStatusRow.addText(delayStr ?: "")
        } else {
            when (chargingStatus) {
                ChargingStatus.FULLY_CHARGED -> {
                    costRow.addText(evChargingStatus!!.costInStr)
                    addBatteryLevelText(batteryLoadLevel.toInt())
                    if (includeRange) {
                        rangeAddedRow.addText("${evChargingStatus?.distanceAdded} ${evChargingStatus?.distanceUnit}")
                    }
                    chargingStatusRow.addText(context.getString(R.string.charging_complete))
                    evChargingStatus?.durationInStr?.let { durationRow.addText(it) }
                    if (!TextUtils.isEmpty(evChargingStatus?.estimatedMilesRange)) estimatedRangeRow.addText(evChargingStatus!!.estimatedMilesRange!!)
                }
                ChargingStatus.CHARGING -> {
                    costRow.addText(evChargingStatus?.costInStr ?: "-")
                    chargingStatusRow.addText(context.getString(R.string.charging_in_progress))
                    evChargingStatus?.durationInStr?.let {
                        durationRow.addText(it)
                    }
                    addBatteryLevelText(batteryLoadLevel.toInt())
                    if (includeRange) rangeAddedRow.addText("${evChargingStatus?.distanceAdded} ${evChargingStatus?.distanceUnit}")
                    if (!TextUtils.isEmpty(evChargingStatus?.estimatedMilesRange)) estimatedRangeRow.addText(evChargingStatus!!.estimatedMilesRange!!)

                }
                ChargingStatus.DONE -> {
                    costRow.addText(evChargingStatus?.costInStr ?: "-")
                    addBatteryLevelText(batteryLoadLevel.toInt())
                    if (includeRange) rangeAddedRow.addText("${evChargingStatus?.distanceAdded} ${evChargingStatus?.distanceUnit}")
                    chargingStatusRow.addText(context.getString(R.string.session_ended))
                    evChargingStatus?.durationInStr?.let {
                        durationRow.addText(it)
                    }
                    if (!TextUtils.isEmpty(evChargingStatus?.estimatedMilesRange)) estimatedRangeRow.addText(evChargingStatus!!.estimatedMilesRange!!)
                }
                ChargingStatus.NOT_CHARGING -> {
                    costRow.addText(evChargingStatus?.costInStr ?: "-")
                    addBatteryLevelText(batteryLoadLevel.toInt())
                    if (includeRange) rangeAddedRow.addText("${evChargingStatus?.distanceAdded} ${evChargingStatus?.distanceUnit}")
                    chargingStatusRow.addText(context.getString(R.string.not_charging))
                    evChargingStatus?.durationInStr?.let {
                        durationRow.addText(it)
                    }
                    if (!TextUtils.isEmpty(evChargingStatus?.estimatedMilesRange)) estimatedRangeRow.addText(evChargingStatus!!.estimatedMilesRange!!)
                }
                // Waiting has no session figures yet, so cost shows a hyphen and duration, range
                // added and estimated range fall back to the em dash resource.
                ChargingStatus.WAITING -> {
                    costRow.addText("-")
                    addBatteryLevelText(batteryLoadLevel.toInt())
                    chargingStatusRow.addText(context.getString(R.string.waiting))
                    durationRow.addText(evChargingStatus?.durationInStr ?: appCarContext.getString(R.string.em_dash))
                    if (includeRange) rangeAddedRow.addText(appCarContext.getString(R.string.em_dash))
                    estimatedRangeRow.addText(appCarContext.getString(R.string.em_dash))
                }
                ChargingStatus.FAULT -> {
                    chargingStatusRow.addText(context.getString(R.string.charging_interrupted))
                    costRow.addText(evChargingStatus?.costInStr ?: appCarContext.getString(R.string.em_dash))
                    addBatteryLevelText(batteryLoadLevel.toInt())
                    if (includeRange) rangeAddedRow.addText("${evChargingStatus?.distanceAdded} ${evChargingStatus?.distanceUnit}")
                    durationRow.addText(evChargingStatus?.durationInStr ?: appCarContext.getString(R.string.em_dash))
                    if (!TextUtils.isEmpty(evChargingStatus?.estimatedMilesRange)) estimatedRangeRow.addText(evChargingStatus!!.estimatedMilesRange!!)
                }
                else -> { /**Do Nothing*/
                }
            }
        }
    }

    fun populateChargingStatusRows() {
        val builderCarInfo = ItemList.Builder()
        // Fresh builders are needed on every call because addText appends; reused builders would
        // keep text lines from earlier refreshes.
        chargingStatusRow = Row.Builder()
        rangeAddedRow = Row.Builder()
        estimatedRangeRow = Row.Builder()
        costRow = Row.Builder()
        batteryRow = Row.Builder()
        energyAddedRow = Row.Builder()
        durationRow = Row.Builder()

        chargingStatusRow.setTitle(context.getString(R.string.charging_status_title))
        rangeAddedRow.setTitle(context.getString(R.string.range_added_title))
        estimatedRangeRow.setTitle(context.getString(R.string.estimated_range_title))
        costRow.setTitle(context.getString(R.string.cost_title))
        batteryRow.setTitle(context.getString(R.string.battery_title))
        energyAddedRow.setTitle(context.getString(R.string.energy_added_title))
        durationRow.setTitle(context.getString(R.string.duration_title))
        // Energy is formatted as a kWh spannable through ChargingActivityUtil when present; a null
        // or empty value shows the em dash.
        val energyDisplay = evChargingStatus?.energyKwhDisplay
        if (energyDisplay != null && energyDisplay.isNotEmpty()) {
            val formattedSpannable = ChargingActivityUtil.getFormattedSpannableForEnergyDisplay(
                    context, energyDisplay, R.string.x_kwh_formatted)
            energyAddedRow.addText(formattedSpannable)
        } else {
            energyAddedRow.addText(appCarContext.getString(R.string.em_dash))
        }
        val stationRow = Row.Builder().setTitle(context.getString(R.string.station_address_title))
        val address = evChargingStatus?.shortAddress
        // Without a non-empty short address, the station row keeps just its title.
        if (address != null) {
            if (address.isNotEmpty()) {
                stationRow.addText(address)
            }
        }
        // A vehicle on the current charging session decides whether range-added text is filled and
        // whether that row is listed in the non-battery branch.
        val isVehicleSelected = Session.getInstance()?.currentChargingSession?.hasVehicle() ?: false
        animateCarCharging(evChargingStatus?.chargingstatus, isVehicleSelected)
        builderCarInfo.addItem(chargingStatusRow.build())
        builderCarInfo.addItem(costRow.build())
        var isVehicleReadyForPayment = false

        // On AAOS or DC stations, the list shows status, cost, battery, estimated range, energy
        // and duration, which is six rows before the optional station row. Otherwise it shows
        // status, cost, optional range added, energy, duration and station, which is five or six
        // rows.
        if (isAAOSApp || isDCStation()) {
            isVehicleReadyForPayment = true
            Log.d(tag, "Battery row is shown")
            Log.d(tag, "Estimated range row is shown")
            builderCarInfo.addItem(batteryRow.build())
            builderCarInfo.addItem(estimatedRangeRow.build())
        } else {
            Log.d(tag, "Battery row is not shown")
            if (isVehicleSelected) {
                Log.d(tag, "Adding Range Added row")
                builderCarInfo.addItem(rangeAddedRow.build())
            }
        }
        builderCarInfo.addItem(energyAddedRow.build())
        builderCarInfo.addItem(durationRow.build())

        if (isVehicleReadyForPayment) {
            if (ViewUtils.getListTemplateMaxRowsCount(appCarContext) >= maxRows) {
                builderCarInfo.addItem(stationRow.build())
            }
        } else {
            builderCarInfo.addItem(stationRow.build())
        }
        // postValue allows this to run off the main thread, and observers receive only the latest
        // list.
        chargingStatusRowsLiveData.postValue(builderCarInfo.build())
    }

    /**
     * Writes text only under the same condition that lists the battery row. The level is the
     * truncated soc, so 57.9 shows as 57 and anything below 1 becomes 0, which is shown as a
     * hyphen.
     */
    private fun addBatteryLevelText(batteryLevel: Int) {
        if (isAAOSApp || isDCStation()) {
            if (batteryLevel != 0) {
                batteryRow.addText(context.getString(R.string.ev_battery_percent, batteryLevel))
            } else batteryRow.addText("-")
        }
    }

    /**
     * This is a case-insensitive substring test of Constants.DC against the level stored by
     * getChargingStatusRowsLiveData.
     */
    fun isDCStation(): Boolean {
        return displayLevel.contains(Constants.DC, ignoreCase = true)
    }

    @Subscribe
    fun onChargingStatusError(networkErrorCP: NetworkErrorCP) {

    }

    /**
     * Home charger updates and public charger updates are handled the same way: the Session is
     * asked to check the status for the event's session id.
     */
    @Subscribe
    fun onHomeChargerChargingUpdate(e: HomeChargerChargingUpdateEvent) {
        Session.getInstance()?.checkChargingStatus(e.sessionId)
    }

    @Subscribe
    fun onPublicChargerChargingUpdate(e: PublicChargerChargingUpdateEvent) {
        Session.getInstance()?.checkChargingStatus(e.sessionId)
    }
}
