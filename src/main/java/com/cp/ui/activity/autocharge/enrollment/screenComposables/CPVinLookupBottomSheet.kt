/*
 * Chooses what to show during VIN lookup from the enrollment state and the view model. While the
 * lookup is not done it shows a loading screen. When it is done, it shows either the
 * confirm-vehicle screen or a "VIN not found" OK dialog, depending on the lookup result and the
 * vehicle data. A null state shows an empty column. Dialog visibility is a remembered boolean that
 * starts true, read and written through the two extension functions at the end. Several navigation
 * and tracking calls run in the composition body, so they repeat on every recomposition that
 * reaches their branch.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.dradaza.cpuiatomiccomponents.atomic.CPOkAlertDialog
import com.cp.ui.activity.autocharge.enrollment.AutoChargeEnrollmentState
import com.cp.ui.activity.autocharge.enrollment.AutoChargeEnrollmentViewModel
import com.coulombtech.R
import unnamed.CPTheme

@Composable
fun CPVinLookupBottomSheet(
    macAddress: String,
    autoChargeEnrollmentViewModel: AutoChargeEnrollmentViewModel,
    enrollmentState: AutoChargeEnrollmentState?,
    navController: NavHostController,
) {
    // Starts true, so the dialog is visible the first time a not-found branch is composed. The
    // value survives recomposition but resets if this composable leaves the composition.
    val showDialog = remember { mutableStateOf(true) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(CPTheme.dimensions.paddingXExtraLarge)
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // A null state matches neither comparison, so the column stays empty.
        if ((enrollmentState?.isVinLookupDone == false)) {
            CPAutoChargeLoadingScreen(stringResource(R.string.auto_charge_checking_vin))
        } else if (enrollmentState?.isVinLookupDone == true) {
            // The LiveData value is read directly and not observed as state. This check sees the
            // value held at the moment of recomposition, and a change to it alone does not
            // recompose this code. A null result is treated as VIN not found.
            if (autoChargeEnrollmentViewModel.vinLookupStatusLiveData.value == null) {
                // Because this call sits in the composable body, it runs again on each
                // recomposition of this branch.
                navController.clearBackStack("VIN_Lookup")
                CPOkAlertDialog(
                    visible = showDialog.isDialogVisible(),
                    title = stringResource(R.string.auto_charge_vin_not_found),
                    message = stringResource(id = R.string.auto_charge_double_check_vin),
                    buttonText = stringResource(id = R.string.close),
                    onConfirm = {
                        showDialog.setDialogVisible(!showDialog.isDialogVisible())
                        navController.navigateUp()
                    }
                )
            } else {
                // The data is built before the validity check. The confirm screen needs both a
                // valid response and non-null data; otherwise the not-found dialog below is shown.
                val vehicleInfoData = autoChargeEnrollmentViewModel.makeVehicleInfoData()
                if (autoChargeEnrollmentViewModel.isVinLookupResponseValid() && vehicleInfoData != null) {
                    // Tracking runs during composition, so it fires once per recomposition of this
                    // branch, not once per visit.
                    autoChargeEnrollmentViewModel.trackConfirmVehicleScreen(vehicleInfoData)
                    // Re-entering the VIN pops this destination, clears the saved "VIN_Lookup"
                    // state, and then navigates up one more level.
                    CPAutoChargeConfirmVehicleScreen(
                        vehicleInfoData,
                        onConfirm = {
                            autoChargeEnrollmentViewModel.handleConfirmVehicleClick(vehicleInfoData)
                            navController.navigate("CONFIRM_VEHICLE")
                        },
                        onReenterVin = {
                            autoChargeEnrollmentViewModel.trackVinEntryReEnter()
                            navController.popBackStack()
                            navController.clearBackStack("VIN_Lookup")
                            navController.navigateUp()
                        },
                        onTermsLink = {
                            autoChargeEnrollmentViewModel.handlePrivacyLinkClick()
                        }
                    )
                } else {
                    // Unlike the null-result dialog above, confirming this one only hides it and
                    // does not navigate.
                    navController.clearBackStack("VIN_Lookup")
                    CPOkAlertDialog(
                        visible = showDialog.isDialogVisible(),
                        title = stringResource(R.string.auto_charge_vin_not_found),
                        message = stringResource(id = R.string.auto_charge_double_check_vin),
                        buttonText = stringResource(id = R.string.close),
                        onConfirm = {
                            showDialog.setDialogVisible(!showDialog.isDialogVisible())
                        }
                    )
                }
            }
        }
    }
}

/**
 * Thin accessor so call sites read as dialog visibility rather than a raw state value.
 */
fun MutableState<Boolean>.isDialogVisible(): Boolean {
    return this.value
}

/**
 * Writing the value recomposes any reader, such as the dialog's visible flag.
 */
fun MutableState<Boolean>.setDialogVisible(isShown: Boolean) {
    this.value = isShown
}
