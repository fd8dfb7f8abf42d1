/*
 * Charger-tab list item holding one restricted-access description, tagged with
 * RESTRICTED_ACCESS_STATION_ITEM as its item type.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType

data class RestrictedAccessStationItemViewData(
    val restrictedAccessDescription: String
) : ChargerTabItemViewData(itemType = ItemType.RESTRICTED_ACCESS_STATION_ITEM)
