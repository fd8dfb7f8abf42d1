/*
 * Renders the auto-charge bottom sheet body from the vehicle list held by MyEvsViewModel, showing
 * a spinner until that LiveData emits. Once loaded, the list is split into an enrolled group and
 * an auto-charge-disabled group, and one of three states is chosen: no vehicles (message plus add
 * button), vehicles but neither group populated (message plus update button), or per-group
 * sections drawn through Section. Each state sends one view-tracking event that names the state
 * and carries both group sizes. The button callback reports whether the vehicle list was empty, so
 * the caller can tell the add case from the update case.
 */
package com.cp.ui.screenComposables.bottomsheet

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.atomic.CPCircularProgressBar
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuiatomiccomponents.atomic.CPXXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent
import com.dradaza.cpuicomponents.molecule.myev.CPMyEvListItem
import com.dradaza.cpuicomponents.molecule.myev.MyEvListItemViewData
import com.cp.ui.screenComposables.myev.prepareMyEvListItems
import com.cp.viewmodels.MyEvsViewModel
import unnamed.CPTheme

/**
 * navigatedFrom is only forwarded to the tracking events, and onAddUpdateVehicleButtonClick
 * receives true in the add case and false in the update case.
 */
@Composable
fun CPAutoChargeDetailBottomSheetContent(myEvsViewModel: MyEvsViewModel,
                                          navigatedFrom: String = "",
                                          onCloseIconClick: () -> Unit,
                                          onAddUpdateVehicleButtonClick: (Boolean) -> Unit) {
    // Null means the LiveData has not emitted yet and drives the spinner, while an emitted empty
    // list is a separate, loaded state.
    val myEvList by myEvsViewModel.myEvs.observeAsState(null)
    // Stays empty unless one of the two message states below sets it, and that emptiness later
    // selects the sections layout instead of the message layout.
    var hargeDetailInfo: String = ""
    // Both message states set this together with the message, and an empty value hides the button
    // row.
    var buttonText = ""
    if (myEvList == null) {
        CPCircularProgressBar()
    } else {
        // The helper returns a pair whose first side is used as the enrolled group and whose
        // second side is used as the disabled group. Either side may be null, and the code below
        // treats null like an empty list.
        val enrolledEvList = myEvsViewModel.checkForAutoChargeEnrolledEV(myEvList).first
        val autoChargeDisableEvList = myEvsViewModel.checkForAutoChargeEnrolledEV(myEvList).second
        // An empty loaded list means the user has no vehicles, so the add-vehicle message and
        // button are chosen.
        if (myEvList?.isEmpty() == true) {
            hargeDetailInfo = stringResource(id = com.coulombtech.R.string.auto_charge_bottomsheet_no_ev_text)
            buttonText = stringResource(id = com.coulombtech.R.string.auto_charge_add_vehicle)
            // This runs once when this branch enters composition, not on each recomposition,
            // and the same holds for the other tracking calls.
            LaunchedEffect(Unit) {
                // A null group is reported as 0 in the tracking payload.
                myEvsViewModel.trackViewEvent(
                        navigatedFrom, "Add Vehicle", enrolledEvList?.size ?: 0,
                        autoChargeDisableEvList?.size ?: 0
                )
            }
        } else if (myEvList?.isNotEmpty() == true) {
            // A non-empty list where neither group has entries gets the update-vehicle message.
            // For example, two vehicles with a null enrolled group and an empty disabled group
            // land here. If either group has entries, no strings are set and the sections show
            // instead.
            if ((enrolledEvList?.isEmpty() == true || enrolledEvList == null) &&
                    (autoChargeDisableEvList?.isEmpty() == true || autoChargeDisableEvList == null)
            ) {
                hargeDetailInfo = stringResource(id = com.coulombtech.R.string.auto_charge_bottomsheet_has_ev_text)
                buttonText = stringResource(id = com.coulombtech.R.string.auto_charge_update_vehicle)
                LaunchedEffect(Unit) {
                    myEvsViewModel.trackViewEvent(
                            navigatedFrom, "Update Vehicle", enrolledEvList?.size ?: 0,
                            autoChargeDisableEvList?.size ?: 0
                    )
                }
            }
        }
        // The interop connection passes nested-scroll deltas from the inner vertical scrolls to a
        // hosting View parent that supports nested scrolling.
        val bottomSheetModifier =
                Modifier
                        .background(CPTheme.colors.screenBackground)
                        .nestedScroll(rememberNestedScrollInteropConnection())
        Column(
                modifier = bottomSheetModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            CPAppBarWithWrapContent(
                    elevation = CPTheme.dimensions.topBarElevation,
                    title = stringResource(id = com.coulombtech.R.string.auto_charge_title),
                    containerColor = CPTheme.colors.screenBackground,
                    showCloseIcon = true,
                    onCloseClick = onCloseIconClick,
                    onToolBarHeightCalculated = {}
            )
            // The bottom padding adds the app bar height to the regular padding, so content stops
            // that much above the bottom edge of the sheet.
            Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                    start = CPTheme.dimensions.paddingXExtraLarge,
                                    end = CPTheme.dimensions.paddingXExtraLarge,
                                    bottom = CPTheme.dimensions.paddingXXExtraLarge +
                                            CPTheme.dimensions.appBarHeight
                            )
            ) {
                // Without an info message, list the enrolled and the re-enable vehicle sections
                if (TextUtils.isEmpty(hargeDetailInfo)) {
                    Column(
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top,
                            modifier = Modifier
                                    .fillMaxSize()
                                    .verticalScroll(rememberScrollState())
                                    .padding(top = CPTheme.dimensions.paddingXXExtraLarge)

                    ) {
                        // Each group is drawn only when it is present and non-empty, and the
                        // spacer after the enrolled group appears only when that group was drawn.
                        enrolledEvList?.let {
                            if (it.isNotEmpty()) {
                                Section(
                                        prepareMyEvListItems(it, myEvsViewModel),
                                        stringResource(id = com.coulombtech.R.string.auto_charge_enrolled_title),
                                        stringResource(id = com.coulombtech.R.string.auto_charge_enrolled_vehicle_description)
                                )
                                CPXXExtraLargeSpace()
                            }
                        }
                        autoChargeDisableEvList?.let {
                            if (it.isNotEmpty()) {
                                Section(
                                        prepareMyEvListItems(it, myEvsViewModel),
                                        stringResource(id = com.coulombtech.R.string.re_enable_autocharge_title),
                                        stringResource(id = com.coulombtech.R.string.re_enable_autocharge_description)
                                )
                            }
                        }
                        // This event fires for the sections state, which is reached when at least
                        // one of the two groups has vehicles.
                        LaunchedEffect(Unit) {
                            myEvsViewModel.trackViewEvent(
                                    navigatedFrom, "Enroll Vehicle", enrolledEvList?.size ?: 0,
                                    autoChargeDisableEvList?.size ?: 0
                            )
                        }
                    }
                } else {
                    // A weight of 1.8 against the button row's 0.2 gives the text about 90% of the
                    // remaining height and the button about 10%. Without the button row, this
                    // column takes all of that height.
                    Column(
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top,
                            modifier = Modifier
                                    .verticalScroll(rememberScrollState())
                                    .padding(top = CPTheme.dimensions.paddingXXExtraLarge)
                                    .fillMaxWidth()
                                    .weight(1.8f)

                    ) {

                        CPLargeSpacer()

                        CPRegularMediumLargePrimaryText(
                                text = hargeDetailInfo,
                                color = CPTheme.colors.textFadeOnLightNonWhiteBg
                        )

                    }
                    if (buttonText.isNotEmpty()) {
                        Row(
                                verticalAlignment = Alignment.Bottom,
                                horizontalArrangement = Arrangement.Center,
                                modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(0.2f)) {
                            // The visible label doubles as the test tag. The click passes true
                            // when the vehicle list is empty (add) and false otherwise (update).
                            CPFullWidthFilledButton(
                                    text = buttonText,
                                    testTag = buttonText,
                                    onClick = {
                                        onAddUpdateVehicleButtonClick.invoke(
                                                myEvList?.isEmpty() == true
                                        )
                                    }
                            )

                        }

                    }
                }


            }
        }

    }

}

/**
 * Draws one titled group as a semibold title, a faded description and a spacer, then each vehicle
 * row followed by its own spacer.
 */
@Composable
private fun Section(evListItems: List<MyEvListItemViewData>, title: String, description: String) {
    CPSemiBoldMediumLargeText(text = title)
    CPLargeSpacer()
    CPRegularMediumLargePrimaryText(
            text = description,
            color = CPTheme.colors.textFade
    )
    CPXXExtraLargeSpace()
    evListItems.forEach {
        // This clears isPrimary on each passed item in place before the item is drawn, so rows in
        // these groups never render as primary, and the change lands on the caller's objects.
        it.apply {
            isPrimary = false
        }
        // A click on a row goes to that item's own onEvItemClick handler.
        CPMyEvListItem(myEvListItemViewData = it, onClick = it.onEvItemClick)
        CPLargeSpacer()
    }
}
