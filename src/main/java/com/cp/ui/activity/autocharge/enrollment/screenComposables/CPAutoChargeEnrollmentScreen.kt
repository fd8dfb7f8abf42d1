/*
 * Hosts the auto-charge enrollment flow: a scaffold with a top bar wraps a NavHost whose routes
 * lead from VIN entry through lookup, vehicle confirmation, the update screen and nickname
 * editing. Every route screen receives the shared view model. Three states are collected here from
 * its flows and passed down, so a new value recomposes the active route. The confirm and nickname
 * callbacks start view model work only when no edit is in progress, but they always navigate to
 * the updating route.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.dradaza.cpuiatomiccomponents.atomic.CPScaffoldWithTopBar
import com.dradaza.cpuiatomiccomponents.util.copy
import com.cp.ui.activity.autocharge.enrollment.AutoChargeEnrollmentViewModel

/**
 * Container composable to handle navigation between Enroll existing EV or Add new Vehicle
 */
@Composable
fun CPAutoChargeEnrollmentScreen(macAddress: String, autoChargeEnrollmentViewModel: AutoChargeEnrollmentViewModel,
                                 controller: NavHostController = rememberNavController(),) {
    // Collected at the top of the composable, so any emission recomposes this function and reaches
    // whichever route is showing.
    val enrollmentState by autoChargeEnrollmentViewModel.autoChargeEnrollmentState.collectAsState()
    val confirmVehicleState by autoChargeEnrollmentViewModel.autoChargeConfirmVehicleState.collectAsState()
    val updateVehicleState by autoChargeEnrollmentViewModel.autoChargeUpdateEVState.collectAsState()
    // The holder itself is read here, not its value, and handed to the scaffold; routes below
    // write false into it to hide the up button.
    val showNavigationUpButton = autoChargeEnrollmentViewModel.showNavigationUpButton

    CPScaffoldWithTopBar(
        title = stringResource(com.coulombtech.R.string.auto_charge_enrollment),
        state = showNavigationUpButton,
        onNavigateUp = {
            if (controller.previousBackStackEntry == null) {
                autoChargeEnrollmentViewModel.finishActivity()
            } else {
                controller.navigateUp()
            }
        }) { innerPadding ->
        NavHost(
            navController = controller,
            startDestination = "Enter_VIN",
            modifier = Modifier.padding(
                innerPadding.copy(layoutDirection = LocalLayoutDirection.current)
            ) ) {
            composable(route = "Enter_VIN") {
                CPVinEntryScreen(
                    macAddress,
                    autoChargeEnrollmentViewModel,
                    controller,
                )
            }

            composable(route = "VIN_Lookup") {
                CPVinLookupBottomSheet(
                    macAddress,
                    autoChargeEnrollmentViewModel,
                    enrollmentState,
                    controller
                )
            }

            composable(route = "CONFIRM_VEHICLE") {
                // Written during composition of this route, so the up button stays hidden while
                // confirming and on the later routes that set it again.
                autoChargeEnrollmentViewModel.showNavigationUpButton.value = false
                CPAutoChargeMatchVehicleWithMyEvScreen(
                    macAddress,
                    autoChargeEnrollmentViewModel,
                    confirmVehicleState,
                    controller,
                    onMyEvSelected = { selectedMyEV ->
                        if (autoChargeEnrollmentViewModel.editEVInProgress.not()) {
                            // Enrollment runs only when no edit is in progress. Navigation below
                            // happens in both cases, so an edit flow reaches the update screen
                            // without re-enrolling.
                            autoChargeEnrollmentViewModel.enrollExistingEV(macAddress, selectedMyEV)
                        }
                        controller.navigate("UPDATING_EXISTING_EV")
                    },
                    onNickNameUpdateButtonClick = { nickName ->
                        if (autoChargeEnrollmentViewModel.editEVInProgress.not()) {
                            // Same guard as enrollment: during an edit, the nickname request is
                            // skipped here and only the navigation happens.
                            autoChargeEnrollmentViewModel.updateEVNickName(nickName, macAddress)
                        }
                        controller.navigate("UPDATING_EXISTING_EV")
                    }
                )
            }

            composable(route = "UPDATING_EXISTING_EV") {
                autoChargeEnrollmentViewModel.showNavigationUpButton.value = false
                CPAutoChargeUpdateEVScreen( autoChargeEnrollmentViewModel,
                    updateVehicleState,
                    onNicknameChange = {nickName ->
                        run {
                            // Ends the activity when an edit is in progress or the nickname is
                            // null or empty (for example ""). Otherwise it moves on to the
                            // nickname-only screen.
                            if (autoChargeEnrollmentViewModel.editEVInProgress || nickName.isNullOrEmpty()) {
                                autoChargeEnrollmentViewModel.finishActivity()
                            } else {
                                controller.navigate("UPDATE_NICK_NAME_ONLY")
                            }
                        }
                    }
                )
            }

            composable(route = "UPDATE_NICK_NAME_ONLY") {
                autoChargeEnrollmentViewModel.showNavigationUpButton.value = false
                CPUpdateNickNameScreen(autoChargeEnrollmentViewModel, controller, macAddress) { nickName ->
                    if (autoChargeEnrollmentViewModel.editEVInProgress.not()) {
                        // Guarded like the other callbacks, so a nickname is saved only outside an
                        // edit in progress.
                        autoChargeEnrollmentViewModel.updateEVNickName(nickName, macAddress)
                    }
                    // Returns to the update screen as a new back stack entry, so each nickname
                    // round pushes another updating entry rather than popping back.
                    controller.navigate("UPDATING_EXISTING_EV")
                }
            }
        }
    }
}
