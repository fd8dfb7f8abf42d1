package com.dradaza.ptr.components.ui.screenComposables.reportProblemIntro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent
import com.dradaza.cpuiatomiccomponents.molecule.elevation
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.StepData
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemIntroViewModel

import unnamed.CPTheme

/**
 * This composable function (CP Report A Problem Intro screen) displays a screen introducing users to the
 * Report A Problem Flow. It features a Top Bar with specific elevation and title, followed by a
 * scrollable vertical layout. At the core of the screen it shows a Header, a List of Steps and a Get Started Button
 *
 * @param onGetStarted Callback to be triggered when [CPReportAProblemIntroScreen] needs to get started.
 * @param onBackClick Callback passed to the top bar for the back action.
 */
@Composable
fun CPReportAProblemIntroScreen(
    reportAProblemIntroViewModel: ReportAProblemIntroViewModel,
    onGetStarted: () -> Unit,
    onBackClick: (() -> Unit)? = null
) {
    val scrollState = rememberScrollState()
    // remember has no keys, so this keeps the theme's app bar height from first composition; later
    // changes arrive only through onHeightSet, not from a theme change.
    val initialAppBarHeight = CPTheme.dimensions.appBarHeight
    val appBarHeight = remember { mutableStateOf(initialAppBarHeight) }

    // Elevation is taken from the same scroll state that scrolls the content column, so the top bar's
    // elevation follows the scroll position.
    val elevation = scrollState.elevation
    val title = stringResource(R.string.get_to_know_report_a_problem_tool)
    val screenBackground = CPTheme.colors.screenBackground

    Column {
        // The app bar sits above the scrolling column, so it stays in place while the header
        // and steps scroll.
        CPAppBarWithWrapContent(
            elevation = elevation,
            title = title,
            containerColor = screenBackground,
            testTag = "ReportAProblemIntroDialogTitle",
            showCloseIcon = true,
            onCloseClick = onBackClick,
            onToolBarHeightCalculated = { appBarHeight.setAppBarHeight(it) })

        // Padding comes before verticalScroll, so the scroll viewport sits inside the padding and the
        // background still covers the full padded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = CPTheme.colors.screenBackground,
                    shape = RoundedCornerShape(CPTheme.dimensions.cornersSmall)
                )
                .padding(horizontal = CPTheme.dimensions.paddingLarge, vertical = CPTheme.dimensions.paddingLarge)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderView()
            // Steps render in list order, and each shows the number stored in its data rather than its
            // position in the list.
            StepsListView(reportAProblemIntroViewModel.getReportAProblemIntroState().steps)
            GetStartedView(onGetStarted)
        }
    }
}

/**
 * This composable function displays a step number inside a filled circle.
 *
 * @param number the text shown inside the circle.
 * @param size the circle's diameter in dp.
 */
@Composable
internal fun CircularNumberView(number: String, size: Int = 40) {
    // The size is applied in dp, so the default 40 gives a 40.dp circle with the text centred in
    // it.
    Box(
        modifier = Modifier
            .size(size.dp)
            .background(
                color = CPTheme.colors.buttonBackground,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        CPBoldLargePrimaryText(
            Modifier,
            text = number,
            color = CPTheme.colors.textSecondary  // Explicitly setting text color
        )
    }
}

/**
 * This composable function shows the Get Started button of the CP Report A Problem Intro screen.
 *
 * @param onClick lambda function that's invoked when the button is pressed.
 */
@Composable
internal fun GetStartedView(onClick: () -> Unit) {
    // Horizontal padding is zero, so only vertical space is added and the button keeps the outer
    // column's width.
    Column(
        modifier = Modifier.padding(
            vertical = CPTheme.dimensions.paddingXExtraLarge,
            horizontal = 0.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CPFullWidthFilledButton(
            text = stringResource(id = R.string.title_get_started),
            testTag = "GetStartedButton",
            onClick = { onClick() }
        )
    }
}

/**
 * This composable function displays the header section of the CP Report A Problem Intro screen.
 * It shows a clear title encouraging users to follow a simple 3 steps guide.
 */
@Composable
internal fun HeaderView() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CPRegularMediumLargePrimaryText(
            text = stringResource(id = R.string.follow_these_3_simple_steps),
            modifier = Modifier
                .padding(vertical = CPTheme.dimensions.paddingExtraLarge, horizontal = CPTheme.dimensions.paddingExtraLarge)
                .semantics(mergeDescendants = false) {}
                .testTag("ReportAProblemIntroDialogSubTitle"),
            color = CPTheme.colors.textFadeOnLightNonWhiteBg
        )
    }
}

/**
 * This composable function displays an individual step of the CP Report A Problem Intro screen.
 *
 * @param number the step number.
 * @param title the step title.
 * @param description the step description.
 */
@Composable
internal fun StepView(number: String, title: String, description: String) {
    Row(
        modifier = Modifier.padding(CPTheme.dimensions.paddingLarge),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Together with the Row's top alignment, the circle stays level with the step title when
        // the description wraps onto several lines.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CircularNumberView(number)
        }
        CPExtraLargeSpace()
        Column(
            modifier = Modifier.weight(0.8f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CPSemiBoldMediumLargeText(
                Modifier
                    .semantics(mergeDescendants = false) {}
                    .testTag("ReportAProblemIntroDialogStepTitle"), text = title
            )
            CPRegularSpacer()
            CPRegularMediumLargePrimaryText(
                text = description,
                modifier = Modifier
                    .semantics(mergeDescendants = false) {}
                    .testTag("ReportAProblemIntroDialogStepDescription"),
                color = CPTheme.colors.textFadeOnLightNonWhiteBg
            )
        }
    }
}

/**
 * This composable function displays the Steps List of the CP Report A Problem Intro screen.
 *
 * @param steps a data class list containing step number, title, and detail.
 */
@Composable
internal fun StepsListView(steps: List<StepData>) {
    // An empty list renders no steps, leaving only the header and the button.
    steps.forEach { step ->
        StepView(step.number, step.title, step.description)
    }
}

/**
 * Writing the state value recomposes any reader of appBarHeight.
 */
private fun MutableState<Dp>.setAppBarHeight(value: Dp) {
    this.value = value
}

@Composable
fun PreviewCPReportAProblemIntroScreen() {
    CPReportAProblemIntroScreen(reportAProblemIntroViewModel = ReportAProblemIntroViewModel(null), {})
}

@Composable
fun PreviewStepView() {
    StepView("1", "Locate Station", "Locate the station where you’re encountering an issue.")
}
