package com.dradaza.stationdetailuicomponents

import androidx.annotation.DrawableRes
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

/**
 * ViewData for a connector detail row on the station detail screen. Mirrors
 * [com.dradaza.stationdetailuicomponents.StationDetailListItemViewData]
 * but adds extra fields:
 *   - [icon] : explicit drawable for the row.
 *   - [compatibleUserEV] : pre-formatted compatible-vehicle line.
 *   - [additionalConnectorDetailsListItemViewData] : nested rows listed under this row.
 */
open class ConnectorDetailsListItemViewData(
  open val uniqueItemId: Int,
  connectorDetailItemType: ItemType,
  title: String = "",
  subtitle: String = "",
  var imageUrl: String = "",
  val compatibleUserEV: String? = null,
  val additionalConnectorDetailsListItemViewData: List<ConnectorDetailsListItemViewData>? = null,
  /** Explicit drawable resId for the row. */
  @DrawableRes
  var icon: Int? = null,
  /** Called when the omni-info icon is tapped. */
  val omniInfoClick: () -> Unit = {},
  /** True when this row should show the omni-info icon. */
  val showZeldaInfoIcon: Boolean = false,
  onClick: () -> Unit = {},
) : ListItemViewData(
  title = title,
  subtitle = subtitle,
  connectorDetailItemType,
  onClick = onClick,
)
