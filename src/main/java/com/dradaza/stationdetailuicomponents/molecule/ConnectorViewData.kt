/*
 * Parcelable value holding a connector's name, image URL and adaptor group ID.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ConnectorViewData(
    val connectorName: String,
    val connectorImageUrl: String = "",
    val adaptorGroupId: String = ""
) : Parcelable
