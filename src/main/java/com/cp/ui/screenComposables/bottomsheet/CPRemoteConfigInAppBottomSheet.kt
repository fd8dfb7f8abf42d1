/*
 * Renders a bottom-sheet body from a single CPRemoteConfigInAppNotificationData value: a header
 * bar with a close icon, a body paragraph, a bulleted list built from smsType, an optional footer
 * and an optional full-width button. The composable keeps no state of its own. Its texts come from
 * the data object, and each click goes to a callback supplied by the caller. The button and the
 * footer link pass the same data object back, so the caller can read its URLs. Which footer form
 * appears, and whether the button appears, depends only on whether certain string fields are
 * empty.
 */
package com.cp.ui.screenComposables.bottomsheet

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPXXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.TextWithClickableLink
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent
import unnamed.CPTheme

/**
 * Every callback defaults to a no-op, so a caller that passes only the data gets a sheet whose
 * clicks do nothing.
 */
@Composable
fun CPRemoteConfigInAppBottomSheet(
    cpRemoteConfigInAppNotificationData: CPRemoteConfigInAppNotificationData,
    onButtonClick: (CPRemoteConfigInAppNotificationData) -> Unit = {},
    onCloseIconClick: () -> Unit = {},
    onLearnMoreClick: (CPRemoteConfigInAppNotificationData) -> Unit = {}
) {
    Column(
        modifier = Modifier.background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The leading 0.dp is passed by position. Tapping the close icon calls onCloseIconClick
        // with no arguments.
        CPAppBarWithWrapContent(
            0.dp,
            title = cpRemoteConfigInAppNotificationData.headerTitle,
            containerColor = CPTheme.colors.screenBackground,
            showCloseIcon = true,
            onCloseClick = onCloseIconClick
        ) { }
        // The body text gets its own scroll state, remembered across recompositions, so a long
        // headerBody can scroll vertically.
        CPRegularMediumLargePrimaryText(
            cpRemoteConfigInAppNotificationData.headerBody,
            Modifier
                .padding(
                    start = CPTheme.dimensions.paddingExtraLarge,
                    top = 0.dp,
                    end = CPTheme.dimensions.paddingExtraLarge,
                    bottom = 0.dp
                )
                .verticalScroll(rememberScrollState()),
            CPTheme.colors.textFade
        )
        CPMediumSpacer()

        // Each smsType entry becomes one row, prefixed with a bullet character, and an empty list
        // renders no rows. For example, two entries give two bullet rows, each indented with
        // paddingXXExtraLarge, which the body text does not use.
        cpRemoteConfigInAppNotificationData.smsType.forEach {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                CPRegularMediumLargePrimaryText(
                    "\u2022 $it",
                    Modifier
                        .padding(
                            start = CPTheme.dimensions.paddingXXExtraLarge,
                            top = 0.dp,
                            end = CPTheme.dimensions.paddingExtraLarge,
                            bottom = 0.dp
                        ), CPTheme.colors.textFade
                )
                CPMediumSpacer()
            }
        }
        CPXXExtraLargeSpace()
        // TextUtils.isEmpty treats both null and "" as empty, so the whole footer is skipped in
        // either case.
        if (!TextUtils.isEmpty(cpRemoteConfigInAppNotificationData.footerBody)) {
            // When footerHyperLinkUrl is non-empty, footerHyperLinkText is shown as a tappable
            // part of footerBody, and taps go to onLearnMoreClick. The URL is not opened here; the
            // caller receives it inside the data object.
            if (!TextUtils.isEmpty(cpRemoteConfigInAppNotificationData.footerHyperLinkUrl)) {
                TextWithClickableLink(
                    text = cpRemoteConfigInAppNotificationData.footerBody,
                    style = TextStyle(
                        color = CPTheme.colors.textFade,
                        fontSize = CPTheme.typography.mediumLarge.fontSize,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    ),
                    linkText = cpRemoteConfigInAppNotificationData.footerHyperLinkText,
                    modifier = Modifier.padding(
                        start = CPTheme.dimensions.paddingExtraLarge,
                        top = 0.dp,
                        end = CPTheme.dimensions.paddingExtraLarge,
                        bottom = 0.dp
                    ),
                    onLinkClick = {
                        onLearnMoreClick(cpRemoteConfigInAppNotificationData)
                    })
            } else {
                // Without a URL, the same footer text is drawn as plain, non-clickable text.
                CPRegularMediumLargePrimaryText(
                    cpRemoteConfigInAppNotificationData.footerBody,
                    modifier = Modifier.padding(
                        start = CPTheme.dimensions.paddingExtraLarge,
                        top = 0.dp,
                        end = CPTheme.dimensions.paddingExtraLarge,
                        bottom = 0.dp
                    ), CPTheme.colors.textFade, TextAlign.Start
                )
            }
        }

        // The button shows if either primaryBtnUrl or deeplink is non-empty. For example, an empty
        // URL with a non-empty deeplink still shows it. When both are empty, only a bottom gap is
        // drawn.
        if (TextUtils.isEmpty(cpRemoteConfigInAppNotificationData.primaryBtnUrl) && TextUtils.isEmpty(
                cpRemoteConfigInAppNotificationData.deeplink
            )
        ) {
            CPXXExtraLargeSpace()
        } else {
            CPLargeSpacer()
            // The testTag is a fixed string, and a click passes the whole data object to
            // onButtonClick.
            CPFullWidthFilledButton(text = cpRemoteConfigInAppNotificationData.primaryBtnText,
                values = PaddingValues(CPTheme.dimensions.paddingExtraLarge),
                testTag = "SmsSunsetUpdateNotificationSettingButton",
                onClick = {
                    onButtonClick(cpRemoteConfigInAppNotificationData)
                })
        }
    }
}
