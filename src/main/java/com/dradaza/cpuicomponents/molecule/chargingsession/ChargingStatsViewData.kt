/*
 * Groups the charging statistic rows and their footer links into one charging-details list entry
 * tagged with the stats item type.
 */
package com.dradaza.cpuicomponents.molecule.chargingsession

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.cpuicomponents.viewdata.ChargingDetailListItemViewData

/**
 * footerLinks is a var, so it can be replaced after creation, and equals, hashCode and copy use
 * whatever value it holds at that moment.
 */
data class ChargingStatsViewData(
  override val uniqueItemId: Long,
  val statItems: List<ChargingStatItemViewData>,
  var footerLinks: List<FooterLinkViewData>
) : ChargingDetailListItemViewData(
  uniqueItemId,
  ItemType.CHARGING_DETAILS_STATS
)
