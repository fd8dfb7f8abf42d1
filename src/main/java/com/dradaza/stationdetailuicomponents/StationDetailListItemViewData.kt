/*
 * Station detail list row data: a unique integer id, plus the title, subtitle, view type and click
 * handler passed on to ListItemViewData.
 */
package com.dradaza.stationdetailuicomponents

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

open class StationDetailListItemViewData(
  open val uniqueItemId: Int,
  viewType: ItemType,
  title: String = "",
  subtitle: String = "",
  onClick: () -> Unit = {},
) : ListItemViewData(
  title = title,
  subtitle = subtitle,
  viewType,
  onClick = onClick,
)
