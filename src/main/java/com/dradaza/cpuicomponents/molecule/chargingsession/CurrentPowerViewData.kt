/*
 * Holds one charging-detail list entry that shows current power as ready-made text, tagged with
 * the current-power item type.
 */
package com.dradaza.cpuicomponents.molecule.chargingsession

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.cpuicomponents.viewdata.ChargingDetailListItemViewData

data class CurrentPowerViewData(
    override val uniqueItemId: Long,
    val currentPower: String,
    override var title: String
) : ChargingDetailListItemViewData(uniqueItemId, ItemType.CHARGING_DETAILS_CURRENT_POWER)
