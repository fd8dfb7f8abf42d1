/*
 * Groups a list of StationPhotosItemData into a single station detail list item with view type
 * STATION_DETAIL_PHOTO_LIST, identified by uniqueItemId.
 */
package com.dradaza.stationdetailuicomponents.molecule

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.stationdetailuicomponents.StationDetailListItemViewData

data class StationPhotosListViewData(
    val stationPhotosList: List<StationPhotosItemData>,
    override val uniqueItemId: Int
): StationDetailListItemViewData(
    uniqueItemId = uniqueItemId,
    viewType = ItemType.STATION_DETAIL_PHOTO_LIST
)
