/*
 * Declares the car-side services the auto module gets from the host app. These are screen
 * factories, vehicle and charge-port queries, permissions and user data. Each method takes the
 * CarContext of the screen that calls it.
 */
package com.brivafen.auto.dependencies

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.lifecycle.MutableLiveData
import com.dradaza.core.data.map.StationDetails

interface Utility {

    fun scheduleCarPropertyManagerInit(carContext: CarContext)

    /**
     * The returned option is nullable, so callers must handle getting no option back.
     */
    fun getCarCompatibleStartChargeOptions(
        carContext: CarContext,
        startChargeOption: StationDetails.StartChargeOption
    ): StationDetails.StartChargeOption?

    fun isEVChargePortConnected(carContext: CarContext) : Boolean

    /**
     * The returned live value is nullable, so callers must check for null before observing it.
     */
    fun getChargingConnectorObservable(carContext: CarContext): MutableLiveData<Boolean>?

    fun isConnectorCompatibleWithCar(carContext: CarContext, connectorName: String) : Boolean

    fun getSignInScreen(carContext: CarContext, showSkip: Boolean) : Screen

    fun getParkAndChargeScreen(carContext: CarContext) : Screen

    fun getAccountsScreen(carContext: CarContext) : Screen

    val carSensorPermissions : Array<String>

    fun getVehicleSoc(carContext: CarContext) : Float

    val isAAOSApp: Boolean

    val userName: String
}
