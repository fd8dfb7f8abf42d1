/*
 * Wraps a GraphState as a charging-detail list entry tagged with the power-graph item type.
 */
package com.dradaza.cpuicomponents.molecule.graphs

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.cpuicomponents.composablestates.GraphState
import com.dradaza.cpuicomponents.viewdata.ChargingDetailListItemViewData

/**
 * width defaults to 0.dp and can be reassigned later; as a constructor var it also takes part in
 * equals and hashCode.
 */
data class LineGraphViewData(
    override val uniqueItemId: Long,
    val graphState: GraphState,
    var width: Dp = 0.dp,
) : ChargingDetailListItemViewData(uniqueItemId, ItemType.CHARGING_DETAILS_POWER_GRAPH)
