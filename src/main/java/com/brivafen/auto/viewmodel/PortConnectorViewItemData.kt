/*
 * Describes one selectable port connector; displayPlugType defaults to connectorName, and any
 * additional connectors are listed as ConnectorViewData.
 */
package com.brivafen.auto.viewmodel

data class PortConnectorViewItemData(
    val connectorName: String,
    val displayPlugType: String = connectorName,
    val zeldaConnectorName: String? = null,
    val connectorValue: Long,
    val adapterGroupId: String = "",
    val additionalConnectors: List<ConnectorViewData>? = null,
    val onClick: (PortConnectorViewItemData) -> Unit
)
