/*
 * Renders the connector details screen as a scrolling list under a top bar that has a back button.
 * The list comes from ConnectorsDetailsViewModel once, when the screen enters composition. Each
 * entry is drawn by a section composable chosen from its itemType. The report-problem entry sends
 * its clicks to StationDetailViewModel, so the screen uses both view models.
 */
package com.lannevel.components.ui.screenComposables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.molecule.CPRecyclerViewWithTopBar
import com.dradaza.stationdetailuicomponents.ConnectorDetailsListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.CPConnectorDetailsListItem
import com.dradaza.stationdetailuicomponents.molecule.CPConnectorParkingListItem
import com.dradaza.stationdetailuicomponents.molecule.CPStationPriceSection
import com.dradaza.stationdetailuicomponents.molecule.CPConnectorReportProblemCTA
import com.dradaza.stationdetailuicomponents.molecule.CPConnectorSpeedSection
import com.dradaza.stationdetailuicomponents.molecule.CPStationDetailCTAs
import com.dradaza.stationdetailuicomponents.molecule.ParkingSectionViewData
import com.dradaza.stationdetailuicomponents.molecule.SpeedSectionViewData
import com.dradaza.stationdetailuicomponents.molecule.StationDetailCTAsViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPriceSectionViewData
import com.lannevel.components.R
import com.lannevel.components.viewModel.ConnectorsDetailsViewModel
import com.lannevel.components.viewModel.StationDetailViewModel

import unnamed.CPTheme

/**
 * onBackClick defaults to null but is still passed as the navigation handler while showNavigation
 * is true.
 */
@Composable
fun CPConnectorsDetailsScreen(
    connectorsDetailsViewModel: ConnectorsDetailsViewModel,
    stationDetailViewModel: StationDetailViewModel,
    onBackClick: (() -> Unit)? = null,
) {
    // remember has no keys, so getItemViewsList runs only on first composition; later view model
    // changes appear only after the screen leaves and re-enters composition.
    val listItems = remember { connectorsDetailsViewModel.getItemViewsList() }

    // The trailing lambda is called for each entry of listItems, and item types with no branch
    // below render nothing.
    CPRecyclerViewWithTopBar(
        mFeedList = listItems,
        color = CPTheme.colors.screenBackground,
        title = stringResource(id = R.string.connector_details_header_title),
        showNavigation = true,
        onNavigationClick = onBackClick,
    ) { listItemViewData: ListItemViewData ->
        when (listItemViewData.itemType) {
            // Each cast assumes the view data class matches its itemType; a mismatched pair throws
            // ClassCastException during composition.
            ItemType.STATION_PRICE_SECTION -> {
                CPStationPriceSection(
                    stationPriceSectionViewData = listItemViewData as StationPriceSectionViewData,
                )
            }

            ItemType.CONNECTOR_SPEED_ITEM -> {
                CPConnectorSpeedSection(
                    speedSectionViewData = listItemViewData as SpeedSectionViewData,
                )
            }

            ItemType.CONNECTOR_DETAILS_LIST_ITEM -> {
                CPConnectorDetailsListItem(
                    connectorNameSectionViewData = listItemViewData as ConnectorDetailsListItemViewData,
                )
            }

            ItemType.STATION_DETAIL_CTAs -> {
                CPStationDetailCTAs(
                    stationDetailCTAsViewData = listItemViewData as StationDetailCTAsViewData,
                )
            }

            ItemType.CONNECTOR_PARKING_ITEM -> {
                CPConnectorParkingListItem(
                    connectorParkingSectionViewData = listItemViewData as ParkingSectionViewData
                )
            }

            // This entry passes no view data; the click goes to stationDetailViewModel rather than
            // to the view model that built the list.
            ItemType.REPORT_PROBLEM_CTA -> {
                CPConnectorReportProblemCTA(
                    onClick = {
                        stationDetailViewModel.postReportProblemClickEvent()
                    }
                )
            }

            else -> {}
        }
    }
}
