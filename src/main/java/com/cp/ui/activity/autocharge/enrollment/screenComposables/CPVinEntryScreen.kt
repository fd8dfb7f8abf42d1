/*
 * Collects a vehicle identification entry for auto-charge enrollment, holding the typed text,
 * whether Next is enabled and whether a required-field error shows as local Compose state. Typing
 * updates the text and recomputes whether Next is enabled, and the helper link only forwards an
 * event to the view model. Pressing Next checks for blank input, trims the text, reports it for
 * tracking, sets up the view model's lookup state with the entry and the given MAC address, and
 * then navigates to the "VIN_Lookup" route, in that order.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.navigation.NavHostController

import com.dradaza.baseandroidcomponents.viewModel.events.SingleUseEvent
import com.dradaza.cpuiatomiccomponents.atomic.CPEditTextDefaultColors
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLinkText
import com.dradaza.cpuiatomiccomponents.atomic.CPTextField
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.cp.ui.activity.autocharge.enrollment.AutoChargeEnrollmentViewModel
import com.coulombtech.R

import unnamed.CPTheme

/**
 * Renders the entry screen. The macAddress is never displayed; it is only passed along to
 * initialiseVinLookVinState when Next is pressed.
 */
@Composable
fun CPVinEntryScreen(
    macAddress: String,
    autoChargeEnrollmentViewModel: AutoChargeEnrollmentViewModel,
    navController: NavHostController,
) {
    // Held with remember, so the value survives recomposition but starts again as an empty
    // TextFieldValue whenever this composable re-enters composition.
    var vinValue: TextFieldValue by remember { mutableStateOf(TextFieldValue()) }
    // Starts false, so Next is disabled until the first edit produces enough trimmed characters.
    var nextEnabled: Boolean by remember { mutableStateOf(false) }
    // Only the Next button's handler changes this flag. Typing does not clear a shown error; it
    // stays until the next press.
    var showError: Boolean by remember { mutableStateOf(false) }

    // The outer column scrolls vertically, and SpaceBetween separates the input area from the
    // button row below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // The input area takes a weighted, filling share of the outer column's height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(0.8f, true)
                .padding(CPTheme.dimensions.paddingXExtraLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The enable rule trims before counting. For example, "  abc12  " trims to "abc12",
            // which has length 5, so Next stays disabled, while "abc123" has length 6 and enables
            // it.
            CPTextField(
                value = vinValue,
                textStyle = CPTheme.typography.regularLarge,
                testTag = "AutoChargeEnterVinNumberTextField",
                errorMsg = if (showError) stringResource(R.string.required_field) else "",
                singleLine = true,
                isFieldInvalid = showError,
                modifier = Modifier.semantics { contentDescription = "AutoChargeEnterVinNumberTextField" },
                errorMsgColor = CPTheme.colors.textError,
                colors = CPEditTextDefaultColors(
                    unfocusedIndicatorColor = CPTheme.colors.editTextUnFocused,
                    disabledIndicatorColor = CPTheme.colors.editTextUnFocused,
                    errorIndicatorColor = CPTheme.colors.textError,
                    errorCursorColor = CPTheme.colors.textError,
                    focusedLabelColor = CPTheme.colors.CCNumberLabel,
                    unfocusedLabelColor = CPTheme.colors.CCNumberLabel,
                    focusedIndicatorColor = CPTheme.colors.editTextFocused,
                    errorLabelColor = CPTheme.colors.textError
                ),
                onValueChange = {
                    vinValue = it
                    // Next becomes available once more than five characters are entered
                    nextEnabled = vinValue.text.trim().length > 5
                },
                label = {
                    Text(text = stringResource(R.string.auto_charge_vin_hint))
                },
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                )
            )
            CPXExtraLargeSpace()
            // Each click wraps true in a new SingleUseEvent and hands it to the view model. This
            // screen does not navigate from the link itself.
            CPRegularMediumLinkText(
                text = stringResource(id = R.string.auto_charge_how_to_find_vin),
                style = CPTheme.typography.regularMediumLarge,
                textDecoration = TextDecoration.None,
                onClick = {
                    autoChargeEnrollmentViewModel.handleVinHelperClickedEvent(SingleUseEvent(true))
                },
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(CPTheme.dimensions.paddingXExtraLarge),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // The button is disabled whenever nextEnabled is false, so the click handler runs only
            // after a qualifying edit.
            CPFullWidthFilledButton(
                onClick = {
                    if (vinValue.text.isBlank()) {
                        // Returning early here skips tracking, lookup setup and navigation, so
                        // nothing reaches the view model for blank input.
                        showError = true
                        return@CPFullWidthFilledButton
                    } else {
                        // Clears any error left over from an earlier blank attempt before the
                        // entry is processed.
                        showError = false
                    }
                    val vinCode = vinValue.text.trim()

                    autoChargeEnrollmentViewModel.trackVinEntryNextButton(vinCode)
                    autoChargeEnrollmentViewModel.initialiseVinLookVinState(
                        vinNumber = vinCode,
                        macAddress = macAddress
                    )
                    navController.navigate(
                        "VIN_Lookup"
                    )
                },
                enabled = nextEnabled,
                text = stringResource(R.string.next),
                testTag = "AutoChargeEnterVinNumberNextButton"
            )
            // The spacer sits after the button inside the centered row.
            CPExtraLargeSpace()
        }
    }
}
