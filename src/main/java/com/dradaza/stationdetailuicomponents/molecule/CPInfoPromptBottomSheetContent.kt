/*
 * Renders an info prompt from a CPInfoDialogData as a full-width, vertically scrollable column
 * holding a bold title, a description, a black filled primary button and an optional outlined
 * secondary button. Each button calls the matching callback stored in the data object, so callers
 * set the buttons' behaviour by filling those lambdas before rendering. A preview shows one
 * single-button case and one two-button case.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.atomic.CPBoldHeadingText
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace

import unnamed.CPTheme

@Composable
fun CPInfoPromptBottomSheetContent(infoDialogData: CPInfoDialogData) {
    // Padding comes before verticalScroll, so the side and bottom insets stay fixed while the
    // content scrolls inside them; top padding is zero, so the title sits at the top edge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CPTheme.colors.screenBackground)
            .padding(
                start = CPTheme.dimensions.paddingXExtraLarge,
                top = 0.dp,
                end = CPTheme.dimensions.paddingXExtraLarge,
                bottom = CPTheme.dimensions.paddingXExtraLarge
            ).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CPBoldHeadingText(text = infoDialogData.dialogTitle)

        CPXExtraLargeSpace()

        CPRegularMediumLargePrimaryText(text = infoDialogData.dialogDesc)

        CPXExtraLargeSpace()

        // The test tag lets UI tests find the primary action; the click handler is passed through
        // unchanged, so the default no-op callback gives a button that does nothing.
        CPFullWidthFilledButton(
            text = infoDialogData.dialogPrimaryBtnText,
            testTag = "InfoPromptAction",
            backgroundColor = Color.Black,
            onClick = infoDialogData.onPrimaryButtonClick
        )

        // A null or empty label hides both the secondary button and its spacer, so the default ""
        // shows only the primary button.
        if (!infoDialogData.dialogSecBtnText.isNullOrEmpty()) {
            CPXExtraLargeSpace()

            CPFullWidthOutlinedButton(
                text = infoDialogData.dialogSecBtnText,
                testTag = "InfoPromptSecondaryAction",
                onClick = infoDialogData.onSecondaryButtonClick
            )
        }
    }
}

/**
 * The first call omits dialogSecBtnText and renders one button; the second supplies it and renders
 * two.
 */
@Preview()
@Composable
fun PreviewCPInfoPromptBottomSheetContent() {
    CPInfoPromptBottomSheetContent(
        CPInfoDialogData(
            dialogTitle = "Tesla and NACS Compatibility",
            dialogDesc =  "In your Tesla dash, tap \"Settings\" > \"Software\" > \"Additional Vehicle Information\". If \"CCS Adapter Support\" is \"Enabled\", your vehicle is compatible with NACS chargers.",
            dialogPrimaryBtnText = "Learn More"
        ),
    )
    CPInfoPromptBottomSheetContent(
        CPInfoDialogData(
            dialogTitle = "Enroll in Autocharge?",
            dialogDesc =  "The vehicle in your current charging session is compatible with Autocharge! With Autocharge, you only need to plug in to start your session on Autocharge-capable stations. \\n\" +\n            \"\\n\" +\n            \"Enrollment is not suggested for shared or rented vehicles. Once enrolled, you are responsible for all charges when this vehicle plugs in to a station. You can unenroll from Account > Manage Cards at any time. \\n\" +\n            \"\\n\" +\n            \"Would you like to enroll?",
            dialogPrimaryBtnText = "Enroll in Autocharge?",
            dialogSecBtnText = "Not Now"
        ),
    )
}
