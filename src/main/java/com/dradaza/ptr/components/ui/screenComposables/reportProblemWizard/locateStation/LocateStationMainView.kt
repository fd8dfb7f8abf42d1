/*
 * Renders a report-problem wizard step that first reacts to a geolocation-based station lookup
 * exposed by the view model, then asks the user whether the station has a display screen. Two view
 * model flows, the lookup state and a completion flag, drive a LaunchedEffect that shows or hides
 * loading, jumps the navigator, or reports not-found or an error. The chosen answer lives in local
 * remembered state. The Next button only advances after an option is picked; it stores the chosen
 * id on the view model and sends the answer to analytics.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.locateStation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dradaza.core.analytics.AnalyticsWrapper
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.LocateStationOptionId
import com.dradaza.ptr.components.dataModels.LocateStationOptionItem
import com.dradaza.ptr.components.dataModels.WizardNavigationIndices
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.CategoryOptionItemView
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.ErrorMessageView
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.StepWizardNavigator
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel

import unnamed.CPTheme

/***
 * Step of the PTR step wizard that tries to identify the station by geolocation
 * and otherwise asks whether the station has a display screen.
 *
 */
@Composable
fun LocateStationMainView(
    viewModel: ReportAProblemWizardViewModel,
    wizardStepsNavigator: StepWizardNavigator?
) {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // The scrollable area takes 80% of the screen height and the button strip 10%; for example, an
    // 800dp screen gives 640dp and 80dp.
    val rowHeight = screenHeight - screenHeight * 0.20f
    val buttonRowHeight = screenHeight * 0.10f

    // Null until the user taps an option; it decides both the Next button colours and whether Next
    // advances or shows the error.
    var selectedOption: LocateStationOptionItem? by remember { mutableStateOf(null) }
    // Only ever set to true or false, and read with == true, so a null value would also hide the
    // error.
    var selectionErrorVisible: Boolean? by remember { mutableStateOf(false) }
    // Step 1, sub-step 0 is where the wizard jumps when geolocation identifies the station.
    val navIndices = WizardNavigationIndices(1, 0)

    val geoLocationIdentificationState by viewModel.identifyStationUsingGeoLocation.collectAsState()
    val isStationIdentificationComplete =
        viewModel.stationIdentificationComplete.collectAsState().value
    val stringValueLoadingGeoLocation =
        stringResource(id = R.string.loading_using_geo_location_to_locate_station)
    // The effect is composed only while identification is incomplete and a lookup state exists;
    // once the completion flag turns true, the effect leaves composition and stops reacting.
    if (isStationIdentificationComplete == false && geoLocationIdentificationState != null ) {
        // Keyed on status, so the block reruns only when the status changes. A new state with the
        // same status, for example a different error, does not rerun it.
        LaunchedEffect(geoLocationIdentificationState!!.status) {
            when (geoLocationIdentificationState!!.status) {
                PTRUiState.Status.LOADING -> {
                    viewModel.showLoading(stringValueLoadingGeoLocation)
                }

                PTRUiState.Status.SUCCESS -> {
                    viewModel.hideLoading()
                    // A SUCCESS status alone does not mean a station was found, so the view model
                    // is asked separately.
                    if (viewModel.isStationIdentified()) {
                        wizardStepsNavigator?.jumpTo(
                            navIndices.stepIndex,
                            navIndices.subStepIndex
                        )
                        // Marking completion after the jump drops the effect on the next
                        // recomposition, so the jump is not repeated.
                        viewModel.setStationIdentificationCompleteState(true)
                    } else {
                        viewModel.showStationNotFound()
                    }
                }

                PTRUiState.Status.ERROR -> {
                    viewModel.hideLoading()
                    // If the error state carries no error, only the loading indicator is hidden.
                    geoLocationIdentificationState?.error?.let { viewModel.showError(it) }
                }

                else -> {}
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(rowHeight)
            .background(CPTheme.colors.screenBackground)
            .padding(horizontal = CPTheme.dimensions.paddingLarge)
    ) {
        // Bottom padding equal to the button strip plus extra padding keeps the last option and
        // the error message from sitting under the overlaid button box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(
                    bottom = CPTheme.dimensions.paddingExtraLarge + buttonRowHeight
                )
        ) {
            CPRegularMediumLargePrimaryText(
                text = stringResource(id = R.string.locate_station_does_station_have_display_screen),
                modifier = Modifier
                    .padding(
                        horizontal = CPTheme.dimensions.paddingLarge,
                        vertical = CPTheme.dimensions.paddingExtraLarge
                    )
                    .semantics { }
                    .testTag("LocateStationOptionsHeading"),
                color = CPTheme.colors.textFadeOnLightNonWhiteBg
            )

            // An option shows as selected when its id matches the current selection. Tapping it
            // replaces the selection and clears any visible selection error.
            viewModel.locateStationOptions.options.forEach { option ->
                CategoryOptionItemView(
                    option.label,
                    selectedOption?.id == option.id,
                    {
                        selectedOption = option
                        selectionErrorVisible = false
                    }
                )
                CPLargeSpacer()
            }
            // The error appears only after Next is tapped with nothing selected, and picking any
            // option hides it again.
            if (selectionErrorVisible == true) {
                ErrorMessageView(stringResource(id = R.string.error_message_selection_required))
            }
        }

        // Declared after the Column and aligned to the bottom, this box draws over the scrolled
        // content. Its background hides whatever scrolls beneath it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(buttonRowHeight)
                .background(CPTheme.colors.screenBackground),
            contentAlignment = Alignment.Center
        ) {
            // The button stays clickable even while it uses the disabled colours. Its colours
            // switch to the normal palette as soon as an option is selected.
            CPFullWidthFilledButton(
                text = stringResource(id = R.string.button_title_next),
                testTag = "NextButton",
                textColor = selectedOption?.let { CPTheme.colors.buttonTextPrimary }
                    ?: CPTheme.colors.disabledButtonTextColor,
                backgroundColor = selectedOption?.let { CPTheme.colors.buttonBackground }
                    ?: CPTheme.colors.disabledButtonBackground,
                onClick = {
                    if (selectedOption != null) {
                        selectedOption?.let {
                            // YES and NO both store the id on the view model, move forward with
                            // onNext rather than a jump, and log the answer as "YES" or "NO". Any
                            // other id does nothing.
                            when (it.id) {
                                LocateStationOptionId.NO -> {
                                    viewModel.setLocateStationOptionIdState(LocateStationOptionId.NO)
                                    wizardStepsNavigator?.onNext()
                                    AnalyticsWrapper.mMainInstance.trackPTRStationImageCaptureForOCR(
                                        "NO"
                                    )
                                }

                                LocateStationOptionId.YES -> {
                                    viewModel.setLocateStationOptionIdState(LocateStationOptionId.YES)
                                    wizardStepsNavigator?.onNext()
                                    AnalyticsWrapper.mMainInstance.trackPTRStationImageCaptureForOCR(
                                        "YES"
                                    )
                                }

                                else -> {}
                            }
                        }
                    } else {
                        // Tapping Next with no selection only reveals the error; navigation does
                        // not happen.
                        selectionErrorVisible = true
                    }
                }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewLocateStationMainView() {
    // A fresh view model and a null navigator are used, so the safe-call navigation in the step is
    // skipped in the preview.
    LocateStationMainView(ReportAProblemWizardViewModel(), null)
}
