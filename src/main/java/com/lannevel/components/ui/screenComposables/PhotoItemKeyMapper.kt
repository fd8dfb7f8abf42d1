/*
 * Supplies grid item keys: a photo item's uniqueItemId, or 0 for any item of another class.
 */
package com.lannevel.components.ui.screenComposables

import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPhotosItemData

object PhotoItemKeyMapper : (ListItemViewData) -> Any {
    override fun invoke(listItemViewData: ListItemViewData) = (listItemViewData as? StationPhotosItemData)?.uniqueItemId ?: 0
}
