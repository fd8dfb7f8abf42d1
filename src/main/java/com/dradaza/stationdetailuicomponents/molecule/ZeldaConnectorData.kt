/*
 * Describes one connector choice as a Parcelable list item of type
 * ZELDA_SELECT_CONNECTOR_ITEM_VIEW.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.os.Parcelable
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import kotlinx.parcelize.Parcelize

/**
 * connectorValue may be null, itemPosition defaults to -1, and isItemSelected defaults to false.
 */
@Parcelize
data class ZeldaConnectorData(
    val icon: Int,
    val displayPlugType: String,
    val connectorValue: Long?,
    val itemPosition: Int = -1,
    val isItemSelected: Boolean = false
) : ListItemViewData("", "", ItemType.ZELDA_SELECT_CONNECTOR_ITEM_VIEW), Parcelable
