/*
 * Compose screens for the vehicle step of an auto-charge enrollment flow. The outer screen shows a
 * loading view while the confirm-vehicle match is explicitly unfinished. After that it shows
 * either the enroll-new-EV screen, when the matched list is empty, or a selectable list of matched
 * EVs. The pick lives in the view model (selectedEVForEnrollment, selectedExistingEVIndex,
 * enableBtn), which list items write and the Next button reads. Back presses are swallowed for the
 * whole screen.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.navigation.NavHostController

import com.dradaza.core.data.myev.MyEv
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLinkText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuicomponents.molecule.myev.CPMyEvListItemForAutoCharge
import com.coulombtech.R
import com.cp.ui.activity.autocharge.enrollment.AutoChargeConfirmVehicleState
import com.cp.ui.activity.autocharge.enrollment.AutoChargeEnrollmentViewModel
import com.cp.ui.screenComposables.myev.getMakeModel
import com.cp.util.log.Log

import unnamed.CPTheme

@Composable
fun CPAutoChargeMatchVehicleWithMyEvScreen(
    macAddress: String,
    autoChargeEnrollmentViewModel: AutoChargeEnrollmentViewModel,
    state: AutoChargeConfirmVehicleState?,
    navController: NavHostController,
    onMyEvSelected: (MyEv) -> Unit = {},
    onNickNameUpdateButtonClick: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(CPTheme.dimensions.paddingXExtraLarge)
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {

        // A null state makes this comparison false, so only an explicit false shows the loader; a
        // missing state goes straight to the match/enroll branch.
        if (state?.isConfirmVehicleMatchDone == false) {
            CPAutoChargeLoadingScreen()
        } else {
            // A null LiveData value gives null here rather than true, so it falls to the list
            // branch below with an empty list instead of the enroll screen.
            if (autoChargeEnrollmentViewModel.matchedVinWithEvLiveData.value?.isEmpty() == true) {
                Log.d(
                    autoChargeEnrollmentViewModel.TAG,
                    "CPAutoChargeMatchVehicleWithMyEvScreen : matchedVinWithEvLiveData is empty"
                )
                // This runs during composition, so the call can repeat on any recomposition while
                // both in-progress flags are still false.
                if (!autoChargeEnrollmentViewModel.addEVInProgress && !autoChargeEnrollmentViewModel.editEVInProgress) {
                    autoChargeEnrollmentViewModel.handleEnrollNewEVClick(macAddress)
                }
                CPAutoChargeEnrollEVScreen(
                    macAddress = macAddress,
                    autoChargeEnrollmentViewModel = autoChargeEnrollmentViewModel,
                    navController = navController,
                    onNicknameEntered = { onNickNameUpdateButtonClick(it) }
                )
            } else {
                Log.d(
                    autoChargeEnrollmentViewModel.TAG,
                    "CPAutoChargeMatchVehicleWithMyEvScreen : show Match EV view"
                )
                // The elvis fallback means a null LiveData value renders the selection view with
                // no vehicle rows.
                CPEVMatchedWithVINDetailView(
                    macAddress = macAddress,
                    autoChargeEnrollmentViewModel = autoChargeEnrollmentViewModel,
                    navController = navController,
                    matchedEvList = autoChargeEnrollmentViewModel.matchedVinWithEvLiveData.value
                        ?: arrayListOf(),
                    state = state,
                    onNickNameUpdateButtonClick = { onNickNameUpdateButtonClick(it) },
                    onMyEvSelected = onMyEvSelected
                )
            }
        }
    }
    // Don't allow back press
    BackHandler(true) { }
}

@Composable
fun CPEVMatchedWithVINDetailView(
    macAddress: String,
    autoChargeEnrollmentViewModel: AutoChargeEnrollmentViewModel,
    navController: NavHostController,
    matchedEvList: ArrayList<MyEv>,
    state: AutoChargeConfirmVehicleState? = null,
    onMyEvSelected: (MyEv) -> Unit = {},
    onNickNameUpdateButtonClick: (String) -> Unit = {},
) {
    // Runs once when this view enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // The key is Unit, so this reports the list size from first composition only; a later,
        // different matchedEvList is not re-reported.
        autoChargeEnrollmentViewModel.trackMatchedVehicleSelection(matchedEvList.size)
    }
    // rememberSaveable keeps the add-new choice across configuration changes, so a rotated screen
    // stays on the enroll view.
    val showEnrollNewEv = rememberSaveable { mutableStateOf(false) }
    // The enroll screen is emitted in addition to the selection Column below, not in place of it;
    // the flag clears once a nickname is entered.
    if (showEnrollNewEv.value) {
        // Only addEVInProgress is checked here, while the outer screen also checks
        // editEVInProgress before the same call.
        if (!autoChargeEnrollmentViewModel.addEVInProgress) {
            autoChargeEnrollmentViewModel.handleEnrollNewEVClick(macAddress)
        }
        CPAutoChargeEnrollEVScreen(
            macAddress = macAddress,
            autoChargeEnrollmentViewModel = autoChargeEnrollmentViewModel,
            navController = navController,
            onNicknameEntered = {
                onNickNameUpdateButtonClick(it)
                showEnrollNewEv.value = false
            }
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(CPTheme.dimensions.paddingMediumLarge)
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // This is the only weighted child, so it takes all height left after the button column is
        // measured, whatever the 0.8 value. That keeps the buttons pinned to the bottom while the
        // list scrolls.
        Column(
            modifier = Modifier
                .weight(0.8f, true)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CPBoldLargePrimaryText(
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                text = stringResource(id = R.string.auto_charge_select_vhicle_title)
            )
            CPXExtraLargeSpace()
            CPRegularMediumPrimaryText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.auto_charge_select_vehicle_body),
                color = CPTheme.colors.textFade,
            )
            CPXExtraLargeSpace()
            // Each row gets the shared selectedExistingEVIndex and its own index. onSelected's
            // pair carries the index first and the EV second. For example, tapping the third row
            // stores 2 and that EV, then enables Next.
            matchedEvList.forEachIndexed { index, it ->
                CPMyEvListItemForAutoCharge(
                    myEV = it,
                    onSelected = { pair ->
                        autoChargeEnrollmentViewModel.selectedEVForEnrollment = pair.second
                        autoChargeEnrollmentViewModel.selectedExistingEVIndex.intValue = pair.first
                        autoChargeEnrollmentViewModel.enableBtn.value = true
                    },
                    autoChargeEnrollmentViewModel.selectedExistingEVIndex,
                    index,
                    getMakeModel(it)
                )
                CPMediumSpacer()
            }
            CPXExtraLargeSpace()
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Next is enabled once any row is picked, and nothing in this view sets enableBtn back
            // to false.
            CPFullWidthFilledButton(
                text = stringResource(id = R.string.next),
                testTag = "AutoChargeUpdateVehicleNextButton",
                onClick = {
                    if (autoChargeEnrollmentViewModel.selectedEVForEnrollment != null) {
                        // Tracking and the callback both run only when a vehicle has been picked;
                        // otherwise the click does nothing.
                        autoChargeEnrollmentViewModel.trackMatchedVehicleNextButtonTapped(
                            autoChargeEnrollmentViewModel.selectedEVForEnrollment
                        )
                        onMyEvSelected(
                            autoChargeEnrollmentViewModel.selectedEVForEnrollment!!
                        )
                    }
                },
                enabled = autoChargeEnrollmentViewModel.enableBtn.value
            )
            CPXExtraLargeSpace()
            // Analytics uses only the first matched EV and is skipped for an empty list; the
            // enroll screen opens either way.
            CPRegularMediumLinkText(
                text = stringResource(id = R.string.auto_charge_add_as_new_ev),
                style = CPTheme.typography.regularMediumLarge,
                textDecoration = TextDecoration.None,
                onClick = {
                    matchedEvList.firstOrNull()?.let { autoChargeEnrollmentViewModel.trackAddAsNewEVButtonTapped(it) }
                    showEnrollNewEv.value = true
                }
            )
        }
    }
}
