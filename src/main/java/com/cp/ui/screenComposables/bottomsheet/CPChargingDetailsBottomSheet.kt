/*
 * Draws the charging-details bottom sheet from a ChargingDetailsViewModel. While the view model
 * reports loading it shows a spinner. If its error map has an entry under the error type key it
 * shows a centered error view. Otherwise it shows a list with a top bar, and each row is drawn
 * according to its item type. The hint, EV and stats rows all read the EV matched to the charger,
 * the charging status and the auto-charge enrollment MAC, so they redraw when that data changes. A
 * confirm dialog, driven by the evLinkClicked event, posts an event on the main event bus to open
 * the EV screen.
 */
package com.cp.ui.screenComposables.bottomsheet

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.core.data.map.ChargingSession
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.threading.Schedulers
import com.dradaza.cpuiatomiccomponents.atomic.CPCTADialog
import com.dradaza.cpuiatomiccomponents.atomic.CPCircularProgressBar
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.molecule.CPRecyclerViewWithTopBar
import com.dradaza.cpuicomponents.molecule.chargingsession.CPChargingDetailCTAs
import com.dradaza.cpuicomponents.molecule.chargingsession.CPChargingDetailsHeader
import com.dradaza.cpuicomponents.molecule.chargingsession.CPChargingStats
import com.dradaza.cpuicomponents.molecule.chargingsession.CPCurrentPowerView
import com.dradaza.cpuicomponents.molecule.chargingsession.ChargingDetailsCTAViewData
import com.dradaza.cpuicomponents.molecule.chargingsession.ChargingDetailsHeaderViewData
import com.dradaza.cpuicomponents.molecule.chargingsession.ChargingStatsViewData
import com.dradaza.cpuicomponents.molecule.chargingsession.CurrentPowerViewData
import com.dradaza.cpuicomponents.molecule.graphs.CPLineGraphWithFill
import com.dradaza.cpuicomponents.molecule.graphs.LineGraphViewData
import com.dradaza.cpuicomponents.molecule.myev.CPMyEvListItem
import com.dradaza.cpuicomponents.molecule.myev.MyEvListItemViewData
import com.dradaza.cpuicomponents.viewdata.ChargingDetailListItemViewData
import com.dradaza.stationdetailuicomponents.molecule.CPAutoChargeHintView
import com.dradaza.stationdetailuicomponents.molecule.CPStationPriceSection
import com.dradaza.stationdetailuicomponents.molecule.HintViewData
import com.dradaza.stationdetailuicomponents.molecule.StationPriceSectionViewData
import com.coulombtech.R
import com.cp.ui.activity.autocharge.AutoChargeUtil
import com.cp.ui.activity.chargingDetails.ChargingDetailsUtil
import com.cp.ui.molecularComposables.CPChargingSessionStationListItem
import com.cp.ui.molecularComposables.ChargingSessionStationListItemData
import com.cp.ui.screenComposables.myev.getMakeModel
import com.cp.viewmodels.chargingsession.ChargingDetailsViewModel
import unnamed.CPTheme
import unnamed.ParentBackgroundColorWrtSessionStatus

@Composable
fun CPChargingDetailsBottomSheet(
    chargingDetailViewModel: ChargingDetailsViewModel, onCloseIconClick: () -> Unit
) {
    // remember has no key, so the list is read once when the sheet enters composition and the same
    // list is used on every recomposition; rows change through the LiveData reads inside them, not
    // through a new list.
    val list = remember { chargingDetailViewModel.getItemViewsList() }
    // observeAsState yields null until the first value arrives, so the check below treats an
    // unknown loading state as not loading.
    val showProgressBar by chargingDetailViewModel.showProgressBarLiveData.observeAsState()
    val status by chargingDetailViewModel.chargingStatus.observeAsState()
    val evLinkClicked by chargingDetailViewModel.evLinkClicked.observeAsState()
    val errorData by chargingDetailViewModel.errorLiveData.observeAsState()

    // This one scroll state is passed to both the list and CPLineGraphWithFill, so both see the
    // same scroll position.
    val state = rememberLazyListState()

    if (showProgressBar == true) {
        CPCircularProgressBar()
    } else {
        // The error view appears only when the map holds an entry under errorType; a null map or a
        // missing key falls through to the list.
        if (errorData?.get(chargingDetailViewModel.errorType) != null) {
            Column(
                modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The entry under errorMessage must be a String, because it is cast directly.
                CPGeneralInfoView("", errorData?.get(chargingDetailViewModel.errorMessage) as String, false)
            }
        } else {
            // A null status is treated as DONE when choosing the background color.
            val parentBackgroundColor =
                ParentBackgroundColorWrtSessionStatus(status ?: ChargingStatus.DONE)
            // Rows use uniqueItemId as their key for the three data types that carry one; every
            // other row gets the key 0L.
            CPRecyclerViewWithTopBar(
                mFeedList = list,
                color = parentBackgroundColor,
                title = getHeaderTitle(chargingDetailViewModel.sessionDetails.value),
                showNavigation = true,
                onNavigationClick = onCloseIconClick,
                lazyListState = state,
                itemKey = {
                    when (it) {
                        is ChargingDetailListItemViewData -> it.uniqueItemId
                        is MyEvListItemViewData -> it.uniqueItemId
                        is StationPriceSectionViewData -> it.uniqueItemId
                        else -> 0L
                    }
                }
            ) {

                // Each row is matched by itemType and then cast to its view data class, so the
                // type and the class must agree; a row with any other type draws nothing.
                if (it.itemType == ItemType.CHARGING_DETAILS_HEADER) {
                    CPChargingDetailsHeader(it as ChargingDetailsHeaderViewData)
                } else if (it.itemType == ItemType.HINT_ITEM) {
                    // A null EV means there is no match result yet, so the row stays empty until
                    // the LiveData emits.
                    val ev by chargingDetailViewModel.matchedMacWithEvLiveData.observeAsState()
                    if (ev == null) return@CPRecyclerViewWithTopBar
                    // The hint appears only for the EV whose id is 0 while charging, and only if
                    // an enrollment MAC is set. For example, id 0, CHARGING and a non-empty MAC
                    // gives the hint plus a spacer; a non-zero id or any other status gives
                    // nothing.
                    if (ev?.id == 0L && status == ChargingStatus.CHARGING && !TextUtils.isEmpty(chargingDetailViewModel.macAddressForAutoChargeEnrollment.value)) {
                        val vm = it as CPChargingDetailsHintViewData
                        CPAutoChargeHintView(HintViewData(vm.desc, vm.linktext, vm.onClick))
                        CPLargeSpacer()
                    }
                } else if (it.itemType == ItemType.MY_EV_LIST_ITEM) {
                    val ev by chargingDetailViewModel.matchedMacWithEvLiveData.observeAsState()
                    if (ev == null) return@CPRecyclerViewWithTopBar
                    // This is the mirror of the hint condition: the EV card appears only for a
                    // non-zero id while charging, so the hint and the card never appear together
                    // for the same EV value.
                    if (ev?.id != 0L && status == ChargingStatus.CHARGING) {
                        // A missing make/model, nickname or image becomes an empty string, and a
                        // missing id becomes 0L.
                        val vehicleMakeModel = ev?.let { getMakeModel(it) } ?: ""
                        val nickName = ev?.nickname ?: ""
                        val imageUrl = ev?.modelYearColor?.imageUrl ?: ""
                        val item = MyEvListItemViewData(
                            false, "", nickName, vehicleMakeModel, imageUrl,
                            R.drawable.ic_ev_loading_icon, ev?.id ?: 0L,
                            onEvItemClick = { it.onClick.invoke() })
                        Column(
                            modifier = Modifier.padding(
                                start = CPTheme.dimensions.paddingExtraLarge,
                                end = CPTheme.dimensions.paddingExtraLarge,
                                top = CPTheme.dimensions.paddingXExtraLarge,
                                bottom = CPTheme.dimensions.paddingXExtraLarge
                            ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                        ) {
                            CPMyEvListItem(item, item.onEvItemClick)
                        }
                    }
                } else if (it.itemType == ItemType.CHARGING_DETAILS_STATS) {
                    val vm = it as ChargingStatsViewData
                    // The view data is changed in place on every recomposition, so footerLinks
                    // always reflects the latest EV and status.
                    val ev by chargingDetailViewModel.matchedMacWithEvLiveData.observeAsState()

                    // With no EV yet and auto-charge visible, the footer is hidden only while
                    // charging with an enrollment MAC set. With an EV, it is hidden only for a
                    // non-zero id while charging, the case where the EV card shows. Every other
                    // case shows it.
                    if (ev == null && AutoChargeUtil.checkAutoChargeVisibility()) {
                        val visibility = status != ChargingStatus.CHARGING || TextUtils.isEmpty(chargingDetailViewModel.macAddressForAutoChargeEnrollment.value)
                        vm.footerLinks = chargingDetailViewModel.ensureCorrectFooterVisibility(vm, "BASED_ON_EV", visibility)
                    } else if (ev != null) {
                        if (ev?.id != 0L && status == ChargingStatus.CHARGING) {
                            vm.footerLinks = chargingDetailViewModel.ensureCorrectFooterVisibility(vm, "BASED_ON_EV", false)
                        } else {
                            vm.footerLinks = chargingDetailViewModel.ensureCorrectFooterVisibility(vm, "BASED_ON_EV", true)
                        }
                    } else {
                        vm.footerLinks = chargingDetailViewModel.ensureCorrectFooterVisibility(vm, "BASED_ON_EV", true)
                    }
                    CPChargingStats(vm)
                } else if (it.itemType == ItemType.CHARGING_DETAILS_POWER_GRAPH) {
                    // The graph gets the list's scroll state, as set up where the state is
                    // created.
                    CPLineGraphWithFill(it as LineGraphViewData, state = state)
                } else if (it.itemType == ItemType.CHARGING_DETAILS_CURRENT_POWER) {
                    val vm = it as CurrentPowerViewData
                    CPCurrentPowerView(vm.currentPower, vm.title)
                } else if (it.itemType == ItemType.CHARGING_DETAILS_CTAS) {
                    CPChargingDetailCTAs(it as ChargingDetailsCTAViewData)
                } else if (it.itemType == ItemType.STATION_PRICE_SECTION) {
                    CPStationPriceSection(it as StationPriceSectionViewData)
                } else if (it.itemType == ItemType.STATION_LIST_ITEM) {
                    // A click passes the station's home flag and device id to the view model.
                    CPChargingSessionStationListItem(it as ChargingSessionStationListItemData) {
                        chargingDetailViewModel.onStationItemClicked(it.isHome, it.deviceId)
                    }
                }
            }
        }
        // The value is recomputed only when a new event object arrives, so contentIfNotHandled is
        // read once per event and later recompositions reuse the remembered answer.
        val showEvDialog = remember(evLinkClicked) { evLinkClicked?.contentIfNotHandled == true }
        // The dialog sits outside the error/list branch, so it can appear over either one. Both
        // buttons call dismissEvPopUp, and confirm also posts LaunchMyEvActivityEvent with whether
        // the session has a vehicle, or false when there is no session.
        CPCTADialog(showEvDialog,
            stringResource(id = R.string.charging_details_my_ev_popup_title),
            stringResource(R.string.charging_details_my_ev_popup_text), stringResource(R.string.dialog_confirm_btn_text_continue_to_flow),
            stringResource(R.string.cancel), onDismiss = { chargingDetailViewModel.dismissEvPopUp() },
            onConfirm = {
                chargingDetailViewModel.dismissEvPopUp()
                val session = chargingDetailViewModel.sessionDetails.value
                Schedulers.MAIN.eventbus().post(
                    ChargingDetailsUtil.LaunchMyEvActivityEvent(
                        session?.hasVehicle() ?: false
                    )
                )
            }
        )
    }
}

/**
 * This is composable only because stringResource needs a composition. A null session counts as
 * inactive and gets the charging-details title.
 */
@Composable
private fun getHeaderTitle(session: ChargingSession?): String {
    val isSessionActive = session?.isActive() ?: false
    return if (isSessionActive) stringResource(R.string.current_session_header_title) else stringResource(
        R.string.charging_details_header_title
    )
}
