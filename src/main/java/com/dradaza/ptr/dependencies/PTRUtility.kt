/*
 * Declares the operations and settings this module reaches through an interface: launching an
 * add-tip activity and judging its result code, turning a latitude and longitude into
 * PTRGeoAddress entries, and configuration values.
 */
package com.dradaza.ptr.dependencies

import androidx.appcompat.app.AppCompatActivity

import com.dradaza.core.data.map.StationDetails

interface PTRUtility {

    fun shouldNavigateBackOnAddTipSuccess(resultCode: Int): Boolean

    fun launchAddTip(appCompatActivity: AppCompatActivity, deviceId: Long, stationAddress: String, addTipOption: StationDetails.AddTipOption)
    val PTRLocationMandatory: Boolean

    val problemCategories: String

    val addTipActivityRequestCode: Int

    fun getAddressFromLocation(
        name: String?,
        lat: Double,
        lon: Double
    ): List<PTRGeoAddress>
}
