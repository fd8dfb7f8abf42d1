/*
 * Carries the display text, status and flags for one port connector, plus a click handler that
 * receives the item itself. displayPlugType defaults to connectorName, and isConnectorCompatible
 * is the only mutable field.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.core.data.map.StatusV2

/**
 * Because onClick is a constructor property, equals and hashCode include the lambda, so otherwise
 * identical items with different handlers compare unequal.
 */
data class PortConnectorViewItemData(
    val statusDisplayText: String,
    val connectorStatus: CONNECTOR_STATUS,
    val connectorName: String,
    val displayPlugType: String = connectorName,
    val zeldaConnectorName: String? = null,
    val connectorValue: Long,
    val estimatedPrice: String,
    val powerRange: String,
    val distanceRange: String,
    val evseId: String,
    val connectorImageUrl: String = "",
    val noOfBolts: Int,
    var isConnectorCompatible: Boolean,
    val shouldFlash: Boolean = false,
    val showParkingAccessibleIcon: Boolean = false,
    val parkingAccessiblePortIconContentDescription: String? = null,
    val parkingAccessibleText1: String? = null,
    val parkingAccessibleText2: String? = null,
    val portStatus: StatusV2,
    val adapterGroupId: String = "",
    val additionalConnectors: List<ConnectorViewData>? = null,
    val onClick: (PortConnectorViewItemData) -> Unit
)
