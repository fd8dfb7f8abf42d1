/*
 * Wraps the ways-to-charge entries as a charger tab item tagged WAYS_TO_CHARGE_ITEM_VIEW.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType

data class CPWaysToChargeListItemViewData(
    val waysToChargeList: List<CPWaysToChargeListItem>,
) : ChargerTabItemViewData(itemType = ItemType.WAYS_TO_CHARGE_ITEM_VIEW)
