/*
 * Holds the values for one connector's detail display in a Parcelable data class, so a whole
 * instance can go into a Bundle. The extra connectors and both parking texts default to null when
 * they are omitted.
 */
package com.lannevel.components.ui

import android.os.Parcelable
import com.dradaza.stationdetailuicomponents.molecule.CONNECTOR_STATUS
import com.dradaza.stationdetailuicomponents.molecule.ConnectorViewData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConnectorsDetailsData(
    val powerAndDistanceRange: String,
    val noOfBoltsSelected: Int,
    val evseId: String,
    val connectorName: String,
    val connectorValue: Long,
    val connectorStatus: CONNECTOR_STATUS,
    val connectorImageUrl: String,
    val additionalConnectors: List<ConnectorViewData>? = null,
    val parkingAccessiblityText1: String? = null,
    val parkingAccessiblityText2: String? = null,

    ) : Parcelable
