/*
 * Callbacks through which the start-charging flow asks its host to show or dismiss messages and
 * confirmations, or to cancel the request.
 */
package com.lannevel.components.listeners

import com.dradaza.core.data.map.StationDetails

interface StartChargingRequestListener {

    fun onShowConnectorsMessage()

    fun onShowMessageWithAction(
        message: String?,
        iconDrawableId: Int,
        positiveAction: String?,
        negativeAction: String?,
        errorId: Int
    )

    fun onShowContactingStationMessage()

    fun onShowStartChargeConfirmationMessage(stationDetails: StationDetails)

    fun onDismissContactingStationMessage()

    fun onCancelStartChargeRequest()
}
