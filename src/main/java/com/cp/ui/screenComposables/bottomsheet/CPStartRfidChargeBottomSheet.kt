/*
 * Shows a bottom sheet explaining how to start a charge with an RFID card. It has an app bar with
 * a title and an optional close icon, then body text with a tappable link, then an illustration.
 * All text, the image resource and both callbacks come from one RfidBottomSheetData value. The
 * composable keeps no state and passes every click straight back to the caller.
 */
package com.cp.ui.screenComposables.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.TextWithClickableLink
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent

import com.coulombtech.R

import unnamed.CPTheme

/**
 * The image's width-to-height ratio. For example, at 310 dp wide the image is 250 dp tall.
 */
private const val RFID_IMAGE_ASPECT_RATIO = 1.24F
@Composable
fun CPStartRfidChargeBottomSheet(bottomSheetData: RfidBottomSheetData) {
    Column(
        modifier = Modifier.background(color = CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The data decides whether the close icon shows and what tapping it does, so the caller
        // controls how the sheet is dismissed.
        CPAppBarWithWrapContent(
            0.dp,
            title = bottomSheetData.dialogTitle,
            containerColor = CPTheme.colors.screenBackground,
            showCloseIcon = bottomSheetData.shouldShowCloseIcon,
            onCloseClick = bottomSheetData.onCloseIconClick,
        ) {
            // The measured app bar height is not needed here.
        }
        // Padding is given as start, top, end and bottom. The zero top lets the body sit right
        // under the app bar, and the bottom uses the larger dimension.
        Column(
            modifier = Modifier.padding(
                CPTheme.dimensions.paddingExtraLarge,
                0.dp,
                CPTheme.dimensions.paddingExtraLarge,
                CPTheme.dimensions.paddingXExtraLarge
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the color and font size come from the theme, and the other text attributes keep
            // their defaults.
            val textWithClickLinkStyle = TextStyle(
                color = CPTheme.colors.textPrimary,
                fontSize = CPTheme.typography.mediumLarge.fontSize
            )
            // The clicked link text is passed to onLearnMoreClick unchanged.
            TextWithClickableLink(
                text = bottomSheetData.dialogBody,
                style = textWithClickLinkStyle,
                linkText = bottomSheetData.learnMoreText,
            ) { matchingText ->
                bottomSheetData.onLearnMoreClick(matchingText)
            }

            CPLargeSpacer()
            // The body text doubles as the image description for screen readers. Fit scales the
            // whole drawable into the ratio box without cropping it.
            Image(
                painter = painterResource(bottomSheetData.imageId),
                contentDescription = bottomSheetData.dialogBody,
                modifier = Modifier.aspectRatio(RFID_IMAGE_ASPECT_RATIO),
                contentScale = ContentScale.Fit
            )
        }
    }
}

/**
 * This preview has no parameters, so it overloads the public composable instead of clashing with
 * it.
 */
@Preview(name = "Case Issue Content View", showBackground = true)
@Composable
private fun CPStartRfidChargeBottomSheet() {
    CPStartRfidChargeBottomSheet(
        bottomSheetData = RfidBottomSheetData(
            dialogTitle = stringResource(id = R.string.start_charge),
            dialogBody = stringResource(id = R.string.rfid_start_session_message),
            learnMoreText = stringResource(id = R.string.sms_notification_learn_more),
            imageId = R.drawable.ic_rfid_help,
            onCloseIconClick = {},
            onLearnMoreClick = {}
        )
    )
}
