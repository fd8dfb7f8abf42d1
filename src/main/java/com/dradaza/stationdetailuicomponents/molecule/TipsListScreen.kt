package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.cpuiatomiccomponents.atomic.PaginatedArrowsListItemViewData
import com.dradaza.cpuiatomiccomponents.atomic.PaginationArrows
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPComplexListItem
import com.dradaza.stationdetailuicomponents.R

import unnamed.CPTheme

/**
 * The tips tab of the station details: the add-a-tip button, then the tips of the current page,
 * each with its edit/delete menu, then the page arrows when there are more pages. A null list
 * (tips not loaded yet) shows only the button.
 */
@Composable
fun TipsListScreen(tipList: List<ListItemViewData>?, stationDetailTabViewData: StationDetailTabViewData) {
    // The menu maps by position: 0 edits, 1 deletes (see CPComplexListItem).
    val menuItemsList = arrayOf(stringResource(R.string.edit), stringResource(R.string.delete))
    Column(
        modifier = Modifier.testTag("StationDetailTipsList"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CPFullWidthOutlinedButton(
            values = PaddingValues(CPTheme.dimensions.paddingExtraLarge),
            text = stringResource(R.string.add_a_tip),
            testTag = "StationDetailAddTip",
            onClick = stationDetailTabViewData.onAddTipClick,
        )
        tipList?.forEach { item ->
            when {
                item is TipsListItemViewData -> CPComplexListItem(
                    complexListViewData = item,
                    menuItemsList = menuItemsList,
                    onItemClick = { item.onEditTipClicked(item) },
                    onItemLongClick = { item.onDeleteTipClicked(item) },
                    showSeparator = true,
                )
                item.itemType == ItemType.LIST_ITEM_PAGINATION_ARROWS ->
                    PaginationArrows(item as PaginatedArrowsListItemViewData)
                else -> {}
            }
        }
        // Same trailing room as the charger tab.
        Spacer(
            modifier = Modifier
                .size(CPTheme.dimensions.extraSpaceAtThEndForChargerTipsTabs)
        )
    }
}
