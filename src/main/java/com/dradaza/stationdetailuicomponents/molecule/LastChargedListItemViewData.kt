/*
 * Charger-tab item of type LAST_CHARGED_ITEM_VIEW wrapping one ChargedVehicleInfoItemViewData;
 * generated equality compares that wrapped value.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType

data class LastChargedListItemViewData(
    val chargedVehicleInfoItemViewData: ChargedVehicleInfoItemViewData
) : ChargerTabItemViewData(itemType = ItemType.LAST_CHARGED_ITEM_VIEW)
