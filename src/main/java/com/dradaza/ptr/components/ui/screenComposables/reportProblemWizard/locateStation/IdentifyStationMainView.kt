/*
 * Composable wizard step that asks the user to photograph a station. It shows a heading and an
 * illustration that depend on whether the locate option is NO, and a take-photo button pinned at
 * the bottom. It reads several view-model flows as state. Until identification is marked complete,
 * it reacts to each status change of the photo-identification result: it shows loading, advances
 * the navigator on a successful identification, shows not-found when none is identified, or shows
 * the error. All sizes derive from the current screen height.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.locateStation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.LocateStationOptionId
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.StepWizardNavigator
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel
import unnamed.CPTheme

@Composable
fun IdentifyStationMainView(
    viewModel: ReportAProblemWizardViewModel,
    navigator: StepWizardNavigator?,
) {
    val configuration = LocalConfiguration.current
    // Heights are fractions of the screen height. For an 800dp screen, the button strip is 80dp
    // (10%) and the content box is 640dp (80%).
    val dynamicTotalHeight = configuration.screenHeightDp.dp
    val bottomSpaceForButton = dynamicTotalHeight * 0.1f
    val dynamicContentHeight = dynamicTotalHeight - (dynamicTotalHeight * 0.2f)

    // collectAsState makes each emission of these flows trigger recomposition, so the reads below
    // always see the latest values.
    val identifyStationUsingPhoto = viewModel.identifyStationUsingPhoto.collectAsState().value
    val stationIdentificationDone = viewModel.stationIdentificationComplete.collectAsState().value
    val loadingMessage = viewModel.loadingMessage.collectAsState().value
    val onNoStationOptionSelected: Boolean = viewModel.locateStationOptionId.collectAsState().value == LocateStationOptionId.NO

    // Once the completion flag is true, the effect leaves composition and is not launched again. A
    // stale SUCCESS result therefore cannot navigate a second time.
    if (!stationIdentificationDone && identifyStationUsingPhoto != null) {
        // Keyed on status, the effect restarts only when the status changes, not on every
        // recomposition. Two identical statuses in a row run the handling once.
        LaunchedEffect(identifyStationUsingPhoto.status) {
            when (identifyStationUsingPhoto.status) {
                PTRUiState.Status.LOADING -> {
                    viewModel.showLoading(loadingMessage)
                }
                PTRUiState.Status.SUCCESS -> {
                    viewModel.hideLoading()
                    // The navigator may be null, as in the preview, and then no navigation
                    // happens. The flag is set after navigating, and that removes this effect on
                    // the next recomposition.
                    if (viewModel.isStationIdentified()) {
                        navigator?.onNext()
                        viewModel.setStationIdentificationCompleteState(true)
                    } else {
                        // If the result succeeded but no station was identified, the completion
                        // flag stays false, so a later status change is still handled.
                        viewModel.showStationNotFound()
                    }
                }
                PTRUiState.Status.ERROR -> {
                    viewModel.hideLoading()
                    // When the error is null, only the loading indicator is hidden and no message
                    // is shown.
                    identifyStationUsingPhoto.error?.let {
                        viewModel.showError(it)
                    }
                }
                else -> { /* do nothing */ }
            }
        }
    }

    // Outer container (whole content)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dynamicContentHeight) // Takes 80% of the height
            .background(CPTheme.colors.screenBackground)
            .padding(
                horizontal = CPTheme.dimensions.paddingLarge,
                vertical = 0.dp
            ),
    ) {
        // The bottom padding includes the button strip's height. Without it, the last content
        // would scroll underneath the overlaid button and could not be reached.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(
                bottom = CPTheme.dimensions.paddingExtraLarge + bottomSpaceForButton
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // The heading text switches on the NO option. The heading semantics let accessibility
            // services navigate to it, and the test tag identifies it in UI tests.
            CPRegularMediumLargePrimaryText(
                stringResource(
                    id = if (onNoStationOptionSelected)
                        R.string.identify_station_take_a_photo_of_full_station
                    else
                        R.string.identify_station_take_a_photo_of_display
                ),
                modifier = Modifier
                    .padding(
                        horizontal = CPTheme.dimensions.paddingLarge,
                        vertical = CPTheme.dimensions.paddingExtraLarge
                    )
                    .semantics { heading() }
                    .testTag("IdentifyStationHeading"),
                color = CPTheme.colors.textFadeOnLightNonWhiteBg
            )
            // Any option other than NO shows the display illustration. NO shows a full-station
            // photo centred in its own padded column.
            if (!onNoStationOptionSelected) {
                Box(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_identify_station),
                        contentDescription = stringResource(id = R.string.title_identify_station),
                        contentScale = ContentScale.Fit
                    )
                }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = CPTheme.dimensions.paddingXXXDoubleExtraLarge,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {

                    Image(
                        painter = painterResource(R.drawable.no_station_screen_photo),
                        contentDescription = stringResource(id = R.string.title_identify_station),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
        // This Box is aligned to the bottom of the outer Box and drawn after the Column, so it
        // sits on top of the scrolling content. Its background hides whatever scrolls beneath it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(bottomSpaceForButton) // 10% of the screen height
                .background(CPTheme.colors.screenBackground),
            contentAlignment = Alignment.Center
        ) {
            CPFullWidthFilledButton(
                text = stringResource(R.string.button_title_take_photo),
                testTag = "TakePhotoButton",
            ) {
                // The click only posts an event to the view model. The results that drive the
                // effect above arrive through identifyStationUsingPhoto.
                viewModel.postTakePhotoClickEvent()
            }
        }
    }
}

@Preview(
    showBackground = true
)
@Composable
fun PreviewIdentifyStationMainView() {
    // The preview uses the no-argument view model and a null navigator, so any navigation in the
    // effect is a no-op.
    val viewModel = ReportAProblemWizardViewModel()
    IdentifyStationMainView(viewModel, null)
}
