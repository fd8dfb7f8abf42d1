/*
 * Holds one connector's display name, image URL, adaptor group id and value.
 */
package com.brivafen.auto.viewmodel

data class ConnectorViewData(
    val connectorName: String,
    val connectorImageUrl: String = "",
    val adaptorGroupId: String = "",
    val connectorValue: Long,
) {}
