/*
 * Runs a three-step wizard inside one scaffold, using its own nested NavHost, to collect
 * three-phase wiring answers. Each step shows a picture that follows the system dark mode, a
 * dropdown and a Next action. Dropdown picks go to the view model through its put methods. The
 * state it exposes is read back on recomposition, so returning to a step shows the earlier pick.
 * Only the last step's Next and a back press on the first step call setWiringConfiguration.
 */
package com.cp.ui.screenComposables.homecharger

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.dradaza.cpuiatomiccomponents.screenComposables.scaffolds.CPScaffoldWithTopBar
import com.cp.navigation.composable
import com.cp.viewmodels.homechargeractivation.ThreePhaseWiringConfigurationState
import com.cp.viewmodels.homechargeractivation.ThreePhaseWiringConfigurationViewModel
import com.coulombtech.R

/**
 * The default navController is a new controller, and it drives both the top bar and the nested
 * NavHost. The caller learns the outcome only through setWiringConfiguration.
 */
@Composable
fun ThreePhaseWiringConfigurationScreen(
    viewModel: ThreePhaseWiringConfigurationViewModel = viewModel(),
    navController: NavHostController = rememberNavController(),
    setWiringConfiguration: (ThreePhaseWiringConfigurationState?) -> Unit
) {
    // A null state makes each dropdown start from an empty string, through the elvis fallbacks
    // below.
    val threePhaseWiringConfigurationState by viewModel.threePhaseWiringConfigurationState.collectAsState()
    val isDarkMode = isSystemInDarkTheme()
    // The back lambda calls setWiringConfiguration(null) only when navController has no previous
    // entry, which is true on the start destination. On the other steps this lambda does nothing
    // itself.
    CPScaffoldWithTopBar(
        stringResource(R.string.wiring_configuration_title),
        navController = navController,
        onBackClick = { if (navController.previousBackStackEntry == null) { setWiringConfiguration(null) } }
    ) { innerPadding ->
        NavHost(navController, startDestination = "Phases_In_Panel", modifier = Modifier.padding(innerPadding)) {
            // The route strings here must match the navigate calls exactly, because Next on each
            // step navigates by literal name.
            composable("Phases_In_Panel") {
                CPHomeChargerWiringConfiguration(
                    drawableId = if (isDarkMode) R.drawable.ic_panel_phases_dark else R.drawable.ic_panel_phases_light,
                    dropDownInitialValue = threePhaseWiringConfigurationState?.noOfPhasesInPanel ?: "",
                    title = stringResource(R.string.select_pahses_in_panel),
                    description = stringResource(R.string.how_many_phases_in_panel),
                    dropDownValues = viewModel.noOfPhasesInPanel,
                    dropDownLabel = stringResource(R.string.drop_down_label_panel_phases),
                    onMenuItemClick = { viewModel.putPhasesInPanel(it) },
                    onNextClick = { navController.navigate("No_Of_input_Cables") }
                )
            }

            // This step is reached only from Next on Phases_In_Panel, so it is pushed on top of
            // that entry.
            composable("No_Of_input_Cables") {
                CPHomeChargerWiringConfiguration(
                    drawableId = if (isDarkMode) R.drawable.ic_input_cables_dark else R.drawable.ic_input_cables_light,
                    dropDownInitialValue = threePhaseWiringConfigurationState?.noOfInputCables ?: "",
                    title = stringResource(R.string.select_input_cables),
                    description = stringResource(R.string.how_many_input_cables),
                    dropDownValues = viewModel.noOfInputCables,
                    dropDownLabel = stringResource(R.string.drop_down_label_input_cables),
                    onMenuItemClick = { viewModel.putNoOfInputCables(it) },
                    onNextClick = { navController.navigate("Input_Cable_Phases") }
                )
            }

            // Next on this step navigates nowhere. It passes the state as read at the latest
            // recomposition, which may still be null if nothing has been emitted.
            composable("Input_Cable_Phases") {
                CPHomeChargerWiringConfiguration(
                    drawableId = if (isDarkMode) R.drawable.ic_input_cable_phases_dark else R.drawable.ic_input_cable_phases_light,
                    dropDownInitialValue = threePhaseWiringConfigurationState?.inputCablePhases ?: "",
                    title = stringResource(R.string.input_cable_phases),
                    description = stringResource(R.string.how_many_phases_in_input_cable),
                    dropDownValues = viewModel.inputCablePhases,
                    dropDownLabel = stringResource(R.string.drop_down_label_input_cable_phases),
                    onMenuItemClick = { viewModel.putInputCablePhases(it) },
                    onNextClick = { setWiringConfiguration(threePhaseWiringConfigurationState) }
                )
            }
        }
    }
}
