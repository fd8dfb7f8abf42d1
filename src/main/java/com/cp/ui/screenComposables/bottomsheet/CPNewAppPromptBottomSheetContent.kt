/*
 * Builds the scrollable body of a bottom sheet that introduces a new app. It shows a centered
 * two-line heading, then three rows that each pair a fixed-size icon with a bold title and a
 * regular subtitle, and ends with a full-width button. The icons switch between light and dark
 * drawables based on the device's theme setting. The only behavior supplied from outside is the
 * button's onClick callback, and spacing comes from CPTheme dimensions and the shared spacer
 * components.
 */
package com.cp.ui.screenComposables.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.atomic.CPBoldHeadingText
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.coulombtech.R

import unnamed.CPTheme

@Composable
@Preview
fun CPNewAppPromptBottomSheetContent(onClick: () -> Unit = {}) {
    // Background is applied before padding, so the color fills the whole sheet width, while
    // verticalScroll sits inside the padding so content scrolls within the padded area. Top
    // padding is zero, while start, end and bottom use paddingXExtraLarge.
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
        // This reads the device setting rather than CPTheme. Each icon below picks its variant
        // from it, so dark mode gives ic_maps_prompt_dark, ic_location_prompt_dark and
        // ic_star_prompt_dark, and light mode gives the names without the suffix.
        val isDarkMode = isSystemInDarkTheme()
        val mapsIcon = if (isDarkMode) R.drawable.ic_maps_prompt_dark else R.drawable.ic_maps_prompt
        val locationIcon =
            if (isDarkMode) R.drawable.ic_location_prompt_dark else R.drawable.ic_location_prompt
        val starIcon = if (isDarkMode) R.drawable.ic_star_prompt_dark else R.drawable.ic_star_prompt
        // Only this inner column centers its children horizontally; the outer column keeps the
        // feature rows below aligned to the start edge.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CPBoldHeadingText(
                text = stringResource(R.string.heading_prompt)
            )
            CPBoldHeadingText(
                text = stringResource(R.string.chargepoint_app)
            )
        }
        // The same CPXExtraLargeSpace separates the heading, each row and the button, so changing
        // it changes every gap at once.
        CPXExtraLargeSpace()
        // The three feature rows share one structure, so a layout change must be made in all
        // three. Top alignment keeps the icon level with the title when the subtitle wraps to
        // several lines.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Color.Unspecified keeps the drawable's own colors instead of applying the Icon's
            // default tint. Width and height both use newAppPromptLogoSize, which keeps the icon
            // square.
            Icon(
                painter = painterResource(id = mapsIcon),
                contentDescription = "",
                modifier = Modifier
                    .size(
                        width = CPTheme.dimensions.newAppPromptLogoSize,
                        height = CPTheme.dimensions.newAppPromptLogoSize
                    ),
                tint = Color.Unspecified
            )
            CPXExtraLargeSpace()
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CPBoldMediumPrimaryText(
                    text = stringResource(R.string.title_navigation_prompt)
                )
                CPMediumSpacer()
                CPRegularMediumPrimaryText(
                    text = stringResource(R.string.subtitle_navigation_prompt)
                )
            }
        }
        CPXExtraLargeSpace()
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Same icon setup as the first row, using the location drawable chosen for the current
            // theme.
            Icon(
                painter = painterResource(id = locationIcon),
                contentDescription = "",
                modifier = Modifier
                    .size(
                        width = CPTheme.dimensions.newAppPromptLogoSize,
                        height = CPTheme.dimensions.newAppPromptLogoSize
                    ),
                tint = Color.Unspecified
            )
            CPXExtraLargeSpace()
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CPBoldMediumPrimaryText(
                    text = stringResource(R.string.title_improved_map_prompt)
                )
                CPMediumSpacer()
                CPRegularMediumPrimaryText(
                    text = stringResource(R.string.subtitle_improved_map_prompt)
                )
            }
        }
        CPXExtraLargeSpace()
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Same icon setup again, using the star drawable chosen for the current theme.
            Icon(
                painter = painterResource(id = starIcon),
                contentDescription = "",
                modifier = Modifier
                    .size(
                        width = CPTheme.dimensions.newAppPromptLogoSize,
                        height = CPTheme.dimensions.newAppPromptLogoSize
                    ),
                tint = Color.Unspecified
            )
            CPXExtraLargeSpace()
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CPBoldMediumPrimaryText(
                    text = stringResource(R.string.title_additional_prompt)
                )
                CPMediumSpacer()
                CPRegularMediumPrimaryText(
                    text = stringResource(R.string.subtitle_additional_prompt)
                )
            }
        }
        CPXExtraLargeSpace()
        // UI tests can locate this button by the "NewAppPromptDone" test tag, so renaming the tag
        // affects them. The background is fixed to black in both themes. onClick is forwarded
        // unchanged, so anything that happens after the tap, such as dismissing the sheet, is up
        // to the caller.
        CPFullWidthFilledButton(
            text = stringResource(R.string.done_prompt),
            testTag = "NewAppPromptDone",
            backgroundColor = Color.Black,
            onClick = onClick
        )
    }
}
