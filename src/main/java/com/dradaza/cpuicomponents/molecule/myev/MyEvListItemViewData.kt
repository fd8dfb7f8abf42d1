package com.dradaza.cpuicomponents.molecule.myev

import androidx.annotation.DrawableRes

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

/**
 * View data for an item in the My EV list
 */
data class MyEvListItemViewData constructor(
    var isPrimary: Boolean,
    val primaryVehicleTitle: String,
    val evNickName: String,
    val evInfo: String,
    val evImageUrl: String,
    @DrawableRes val placeholder: Int,
    val vehicleID: Long,
    val onEvItemClick: () -> Unit = { },
    override val itemType: ItemType = ItemType.MY_EV_LIST_ITEM,
    var uniqueItemId: Long = 0,
       ) : ListItemViewData(evNickName, evInfo, itemType, onClick = onEvItemClick)
