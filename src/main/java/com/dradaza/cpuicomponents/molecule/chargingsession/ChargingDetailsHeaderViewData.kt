/*
 * Bundles the display strings for the charging-details list header and tags them with the header
 * item type. Most visible strings are paired with an accessibility content description.
 */
package com.dradaza.cpuicomponents.molecule.chargingsession

import androidx.compose.runtime.MutableState
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.cpuicomponents.viewdata.ChargingDetailListItemViewData

/**
 * The tooltip text is a Compose MutableState, so writing to it can update what is shown without
 * building a new header. A copy() shares that same state holder, so a write made through one copy
 * is seen by the other.
 */
data class ChargingDetailsHeaderViewData(
  override val uniqueItemId: Long,
  val chargingStatus: ChargingStatus,
  val chargingDelayed: String,
  val chargingDelayedExtraInfoString: String,
  val socDistanceOrEnergy: String,
  val titleContentDescription: String,
  val timeRemaining: String,
  val timeRemainingContentDescription: String,
  val lastUpdated: String,
  val timeStampContentDescription: String,
  val shouldShowInfoIconForChargingUpdate: Boolean,
  val toolTipText: MutableState<String>,
  val onInfoIconClick: () -> Unit
) : ChargingDetailListItemViewData(
  uniqueItemId,
  ItemType.CHARGING_DETAILS_HEADER
)
