/*
 * Renders a scrollable bottom sheet where the user picks one of their vehicles and sees the
 * charging connectors for it. The vehicle keys of evCompatibleConnectorsMap are ordered with
 * selectedVehicle first and handed to CPMyEVFilterItemsView with index 0 preselected. Each tap
 * rewrites two remembered states, displayedConnectors and showNotCompatible, and these drive the
 * connector rows and hint views on the next recomposition. When a vehicle has no compatible
 * connectors, the list falls back to its entry in allEvCompatibleConnectors and a not-compatible
 * hint is shown. A NACS hint appears when any shown plug type contains "NACS", and both the app
 * bar close icon and the bottom button call onCloseClick.
 */
package com.lannevel.components.ui.screenComposables

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.core.log.Log
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldExtraLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPColorInvertedImage
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent
import com.dradaza.stationdetailuicomponents.molecule.CPHintView
import com.dradaza.stationdetailuicomponents.molecule.HintViewData
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.dradaza.stationdetailuicomponents.R as CpR
import com.lannevel.components.R
import unnamed.CPTheme

/**
 * This Composable function is a bottom sheet and shows all the connectors that are available Provides [onCloseClick] and [onLearnMoreClick] client click handling
 * Also displays whether the related EV is not compatible based on [selectedVehicle] by providing [allEvCompatibleConnectors]
 * */
@SuppressLint("UnrememberedMutableState")
@Composable
fun CPEVConnectorCompatibilityBottomSheet(
    evCompatibleConnectorsMap: Map<String, List<ZeldaConnectorData>>,
    allEvCompatibleConnectors: Map<String, List<ZeldaConnectorData>>,
    isDcFast: Boolean,
    selectedVehicle: String? = "",
    onCloseClick: (() -> Unit)? = {},
    onLearnMoreClick: (() -> Unit)? = {}
) {
    // State to control visibility of EV not compatible section
    val showNotCompatible = remember {
        // Starts false, but the displayedConnectors initializer below can set it to true during
        // the first composition, so the hint can already show on the first frame.
        mutableStateOf(false)
    }

    // Sort the Evs in the order selected Ev will be the first in list
    var sortedVehicleList = ArrayList<String>()
    // The key that matches selectedVehicle, ignoring case, is inserted at index 0 and every other
    // key is appended in map iteration order. For example, keys [A, B, C] with selectedVehicle "b"
    // give [B, A, C]. If selectedVehicle is null or matches nothing, the map order stays as is.
    // This list is rebuilt on every recomposition and is not remembered.
    evCompatibleConnectorsMap.keys.forEach { vehicleKey ->
        if (vehicleKey.equals(selectedVehicle, ignoreCase = true)) {
            sortedVehicleList.add(0, vehicleKey)
        } else {
            sortedVehicleList.add(vehicleKey)
        }
    }
    // With an empty map there are no vehicles, and the empty-string key is still used for the
    // lookups below.
    val firstVehicle = if (sortedVehicleList.isNotEmpty()) sortedVehicleList[0] else ""
    // Connectors shown for the currently selected vehicle, falling back to all connectors when none are compatible
    val displayedConnectors = remember {
        // This is a remember with no keys, so it runs only on the first composition. Later changes
        // to the input maps or to selectedVehicle do not reset the shown connectors; only a filter
        // tap does.
        var connectors = evCompatibleConnectorsMap.get(firstVehicle) ?: listOf()
        if (connectors.isEmpty()) {
            connectors = allEvCompatibleConnectors.get(firstVehicle) ?: listOf()
            // The state is written inside the remember initializer, so the not-compatible hint is
            // in place before the first filter tap.
            showNotCompatible.value = true
        }
        mutableStateOf(connectors)
    }
    Column(
        modifier = Modifier
            .background(CPTheme.colors.screenBackground)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier =
                Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            CPAppBarWithWrapContent(
                0.dp,
                title = stringResource(id = R.string.my_ev_compatibility_title),
                containerColor = CPTheme.colors.screenBackground,
                showCloseIcon = true,
                onCloseClick = onCloseClick
            ) { }
        }
        CPBoldExtraLargePrimaryText(
            modifier = Modifier.padding(
                start = CPTheme.dimensions.paddingExtraLarge,
                end = CPTheme.dimensions.paddingExtraLarge,
                bottom = CPTheme.dimensions.paddingExtraLarge
            ),
            text = stringResource(id = R.string.select_a_vehicle),
            color = CPTheme.colors.textPrimary
        )

        CPRegularMediumPrimaryText(
            modifier = Modifier.padding(
                start = CPTheme.dimensions.paddingExtraLarge,
                end = CPTheme.dimensions.paddingExtraLarge,
                bottom = CPTheme.dimensions.paddingExtraLarge
            ),
            text = stringResource(id = R.string.add_more_vehicles_accounts),
            color = CPTheme.colors.zeldaOmniPortTextBodyColor,
        )

        // Index 0 is preselected, which matches firstVehicle used for the initial connectors. A
        // tap repeats the same lookup-then-fallback rule used at first composition, resolving the
        // index against the current sortedVehicleList. Analytics then receives the vehicle and
        // !showNotCompatible, which is true only when compatible connectors were found.
        CPMyEVFilterItemsView(
            sortedVehicleList,
            0,
            onFilterItemClick = { selectedIndex ->
                Log.d("Show connectors for ${sortedVehicleList[selectedIndex]}")
                // Update the displayed connectors based on the selected tab
                val selectedVehicle = sortedVehicleList[selectedIndex]
                displayedConnectors.value = evCompatibleConnectorsMap.get(selectedVehicle) ?: listOf()
                if (displayedConnectors.value.isEmpty()) {
                    // Example: vehicle B maps to an empty list in evCompatibleConnectorsMap and to
                    // [CCS1] in allEvCompatibleConnectors. Its CCS1 row is still listed, and the
                    // flag set next shows the not-compatible hint under it.
                    displayedConnectors.value = allEvCompatibleConnectors.get(selectedVehicle) ?: listOf()

                    showNotCompatible.value = true
                } else {
                    // This resets the flag so that switching back to a compatible vehicle hides
                    // the hint set by a previous tap or by the initializer.
                    showNotCompatible.value = false
                }
                Log.d("Will populate with the connectors ${displayedConnectors.value}")
                AnalyticsWrapper.mMainInstance.trackMyEVCCompatibilityChangeSelectedEV(selectedVehicle,
                    !showNotCompatible.value)
            },
        )

        CPXExtraLargeSpace()
        // Show the connector list header only if the EV connectors are available
        if (displayedConnectors.value.isNotEmpty()) {
            // The header appears only when at least one row follows. isDcFast picks between the DC
            // fast and AC wording.
            val compatibleConnectorsText = stringResource(id = R.string.compatible_ac_connectors)
            CPBoldExtraLargePrimaryText(
                modifier = Modifier.padding(
                    start = CPTheme.dimensions.paddingExtraLarge,
                    top = CPTheme.dimensions.paddingExtraLarge,
                    end = CPTheme.dimensions.paddingExtraLarge,
                ),
                text = if (isDcFast) stringResource(id = R.string.compatible_dc_fast_connectors) else compatibleConnectorsText,
                color = CPTheme.colors.textPrimary
            )
            CPXExtraLargeSpace()
        }

        // This is a plain local rather than state. It starts false on every composition and is set
        // inside the row loop, then read after the loop in the same pass, so it always reflects
        // the currently displayed list.
        var visibleTeslaNACS = false
        displayedConnectors.value.forEach { zeldaConnectorData ->

            Row(
                modifier = Modifier.padding(
                    start = CPTheme.dimensions.paddingExtraLarge,
                    end = CPTheme.dimensions.paddingExtraLarge,
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In dark theme the icon is drawn through CPColorInvertedImage. Otherwise a plain
                // Image is used with an empty content description and a width taken from
                // stepperProgressIndicatorDotSize.
                if (isSystemInDarkTheme()) {
                    CPColorInvertedImage(painter = painterResource(id = zeldaConnectorData.icon))
                } else {
                    Image(
                        painter = painterResource(id = zeldaConnectorData.icon),
                        "",
                        modifier = Modifier.width(width = CPTheme.dimensions.stepperProgressIndicatorDotSize)
                    )
                }
                CPLargeSpacer()
                CPRegularMediumPrimaryText(
                    text = zeldaConnectorData.displayPlugType,
                )
                // This is a case-insensitive substring test, so "NACS" or "Tesla nacs" both set
                // the flag. One match among the rows is enough to show the hint.
                if (zeldaConnectorData.displayPlugType.contains("NACS", ignoreCase = true)) {
                    visibleTeslaNACS = true
                }
                CPXExtraLargeSpace()
            }

            CPXExtraLargeSpace()
        }

        // The hint's action text comes from the learn_more string, and its click calls
        // onLearnMoreClick only when that callback is non-null.
        if (visibleTeslaNACS) {
            CPXExtraLargeSpace()
            // Show NACS hint view
            CPHintView(modifierForAll = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(CPTheme.dimensions.paddingExtraLarge),
                hintViewData = HintViewData(
                    stringResource(id = CpR.string.see_tesla_nacs_compatible),
                    stringResource(id = CpR.string.learn_more),
                    { onLearnMoreClick?.invoke() }
                ),
                bgColor = CPTheme.colors.hintBackgroundColor
            )
            CPRegularSpacer()
        }
        // The not-compatible hint has an empty action text and a click that does nothing. The log
        // line runs on every recomposition in either branch.
        if (showNotCompatible.value) {
            Log.d("Showing Not compatible Hint")
            CPXExtraLargeSpace()
            // Show Ev not compatible view
            CPHintView(
                modifierForAll = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(CPTheme.dimensions.paddingExtraLarge),
                hintViewData = HintViewData(
                    stringResource(id = R.string.hint_ev_not_compatible),
                    "",
                    onClick = {}
                ),
                bgColor = CPTheme.colors.chargingStatusFaultHeaderBg
            )
            CPRegularSpacer()
        } else {
            Log.d("Not Showing Not compatible Hint")
        }
        // Two extra spacers separate the hints from the close button.
        CPXExtraLargeSpace()
        CPXExtraLargeSpace()
        /* Close button */
        CPFullWidthFilledButton(
            values = PaddingValues(CPTheme.dimensions.paddingExtraLarge),
            text = stringResource(id = R.string.close_button_title),
            testTag = "CheckMyEvCompatibilityCloseButton",
            onClick = { onCloseClick?.invoke() }
        )
    }
}
