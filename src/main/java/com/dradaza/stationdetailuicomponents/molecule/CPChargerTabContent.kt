/*
 * Renders the charger tab as one vertical column. It walks the feed list in order and picks a
 * composable for each item by its itemType. Items are drawn in list order, and types without a
 * matching branch draw nothing. A fixed-size spacer taken from the theme always closes the column.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.cpuiatomiccomponents.molecule.CPThinSeparator
import unnamed.CPTheme

/**
 * All items are composed inside a plain Column, not a lazy list, so every entry of mFeedList is
 * composed whenever this function recomposes.
 */
@Composable
fun CPChargerTabContent(mFeedList: List<ChargerTabItemViewData>) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        for (data in mFeedList) {
            when (data.itemType) {
                // Each branch casts the item to the view-data class that matches its itemType. An
                // item whose itemType disagrees with its runtime class throws ClassCastException
                // here.
                ItemType.STATION_PRICE_SECTION -> CPStationPriceSection(stationPriceSectionViewData = data as StationPriceSectionViewData)

                // Unlike the other branches, this item is passed on without a cast.
                ItemType.STATION_INFO_ITEM_VIEW -> CPStationInfoListItem(stationInfoViewData = data)

                ItemType.HOURS_OF_OPERATIONS_ITEM_VIEW -> CPHoursOfOperationsListItem(hoursOfOperationsListItemViewData = data as CPHoursOfOperationsListItemViewData)

                ItemType.WAYS_TO_CHARGE_ITEM_VIEW -> CPWaysToChargeListItem(cpWaysToChargeListItemViewData = data as CPWaysToChargeListItemViewData)

                ItemType.POPULAR_TIMES_ITEM -> CPPopularTimesGraphListItem(popularTimesGraphItemViewData = data as PopularTimesGraphItemViewData)

                ItemType.STATION_CONNECTORS_GRID -> CPPortsViewGrid(stationPortGridViewData = data as StationPortGridViewData)

                // A separator item carries no data of its own; only its itemType is read.
                ItemType.THIN_SEPARATOR -> CPThinSeparator()

                ItemType.LAST_CHARGED_ITEM_VIEW -> CPLastChargedListItem(lastChargedListItemViewData = data as LastChargedListItemViewData)

                ItemType.ABOUT_ITEM_VIEW -> CPStationAboutListItem(aboutListItemViewData = data as StationAboutListItemViewData)

                ItemType.RESTRICTED_ACCESS_STATION_ITEM -> CPRestrictedAccessStationView(data = data as RestrictedAccessStationItemViewData)

                ItemType.HINT_ITEM -> CPStationDetailHintView(hintViewData = data as HintViewData)

                else -> {}
            }
        }
        // This spacer is added after the loop even when mFeedList is empty, so the theme's
        // trailing space always ends the tab.
        Spacer(
            modifier = Modifier
                .size(CPTheme.dimensions.extraSpaceAtThEndForChargerTipsTabs)
        )
    }
}
