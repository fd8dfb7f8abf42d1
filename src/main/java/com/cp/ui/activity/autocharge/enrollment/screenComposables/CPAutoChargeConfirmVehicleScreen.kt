/*
 * Renders a vehicle confirmation screen. A scrolling block holds a title, body text and four
 * label/value rows built from ConfirmVehicleInfo. Below it sit a terms text with a clickable link,
 * a confirm button and a re-enter VIN link. The screen keeps no state of its own. Each user action
 * is passed on to one of the three callbacks, which default to doing nothing, so previews and
 * callers that ignore an action still compile. CPShowEVDetailTableView draws each row with a gap
 * above and a divider below.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview

import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPHorizontalDivider
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLinkText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.TextWithClickableLink

import com.coulombtech.R

import unnamed.CPTheme

/**
 * Display the Auto charge confirm vehicle screen view
 * @param confirmVehicleInfo Vehicle attributes to be shown in a view
 * @param onConfirm Callback to be invoked on clicking confirm button
 * @param onReenterVin Callback to be invoked on clicking reenter vin button
 * @param onTermsLink Callback to be invoked on clicking terms link
 */
@Composable
fun CPAutoChargeConfirmVehicleScreen(
    confirmVehicleInfo: ConfirmVehicleInfo,
    onConfirm: () -> Unit = {},
    onReenterVin: () -> Unit = {},
    onTermsLink: () -> Unit = {}
) {
    // SpaceBetween keeps the scrolling block at the top and the terms text and actions at the
    // bottom. Padding is applied before background, so the background colour fills only the area
    // inside the padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(CPTheme.dimensions.paddingMediumLarge)
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // This is the only weighted child, so it takes all the height left after the terms text,
        // spacer and action column are measured; the 0.8 value does not set a fraction here. With
        // verticalScroll, long content scrolls inside that space instead of pushing the buttons
        // off screen.
        Column(
            modifier = Modifier
                .weight(.8f, true)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            CPBoldLargePrimaryText(
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                text = stringResource(R.string.auto_charge_confirm_vhicle_title)
            )
            CPXExtraLargeSpace()
            CPRegularMediumPrimaryText(
                modifier = Modifier
                    .fillMaxWidth(),
                color = CPTheme.colors.textFade,
                text = stringResource(R.string.auto_charge_confirm_vehicle_body)
            )
            CPXExtraLargeSpace()
            // Rows always appear in the order make, model, year, VIN. Each value is shown exactly
            // as given, so an empty string still draws the row with a blank value.
            CPShowEVDetailTableView(stringResource(R.string.make),confirmVehicleInfo.make)
            CPShowEVDetailTableView(stringResource(R.string.model),confirmVehicleInfo.model)
            CPShowEVDetailTableView(stringResource(R.string.year),confirmVehicleInfo.year)
            CPShowEVDetailTableView(stringResource(R.string.vin),confirmVehicleInfo.vinNumber)
            CPExtraLargeSpace()
        }
        // The style is rebuilt on each recomposition from theme values. It matches the faded
        // colour of the body text, but centred.
        val style  = TextStyle(
            fontWeight = FontWeight.Normal,
            color = CPTheme.colors.textFade,
            textAlign = TextAlign.Center,
            fontSize = CPTheme.typography.mediumFontSize
        )
        // The link click only forwards to onTermsLink; this composable does no navigation itself.
        TextWithClickableLink(
            text = stringResource(R.string.auto_charge_vin_response_terms),
            style = style,
            linkText = stringResource(R.string.auto_charge_privacy_policy),
            onLinkClick = { onTermsLink() }
        )

        CPExtraLargeSpace()
        // The action column fills the width and centres its children, so the re-enter link lines
        // up under the full-width button.
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The testTag is the handle for finding this button in UI tests.
            CPFullWidthFilledButton(
                text = stringResource(R.string.confirm),
                onClick = { onConfirm() },
                testTag = "AutoChargeEnterVinNumberNextButton"
            )
            CPXExtraLargeSpace()
            CPRegularMediumLinkText(
                text = stringResource(R.string.auto_charge_reenter_vin),
                textDecoration = TextDecoration.None,
                style = CPTheme.typography.regularMediumLarge,
                onClick = { onReenterVin() })
        }
    }
}

/**
 * Draws one label/value row. The label is on the left in primary colour and the value is on the
 * right in faded colour.
 */
@Composable
@Preview
fun CPShowEVDetailTableView(title:String,subtitle:String) {

    // The spacer comes before the column, so every row, including the first, starts with a gap.
    CPExtraLargeSpace()
    Column(
        modifier = Modifier
            .background(CPTheme.colors.screenBackground)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // SpaceBetween pushes the title to the start and the value to the end. Neither text has a
        // weight, so both share the row width as measured.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CPRegularMediumLargePrimaryText(text = title, color = CPTheme.colors.textPrimary, textAlign = TextAlign.Start)
            CPRegularMediumLargePrimaryText(text = subtitle, color = CPTheme.colors.textFade, textAlign = TextAlign.End)
         }
        // A gap and then a divider close every row, so the VIN row also ends with a divider before
        // the outer spacer.
        CPExtraLargeSpace()
        CPHorizontalDivider()
    }

}
