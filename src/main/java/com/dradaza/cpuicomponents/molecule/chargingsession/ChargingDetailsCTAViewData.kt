/*
 * Wraps a list of call-to-action buttons as one entry in the charging-details list, tagged with
 * the CTA item type.
 */
package com.dradaza.cpuicomponents.molecule.chargingsession

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.cpuicomponents.viewdata.ChargingDetailListItemViewData

data class ChargingDetailsCTAViewData(
  override val uniqueItemId: Long,
  val ctas: List<CTAViewData>
) : ChargingDetailListItemViewData(
  uniqueItemId,
  ItemType.CHARGING_DETAILS_CTAS
)
