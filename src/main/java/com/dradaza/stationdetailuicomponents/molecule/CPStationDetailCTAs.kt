/*
 * Renders the call-to-action area of a station detail screen and a design-time preview of it. The
 * main composable picks one layout from the view data's descType, and every tappable element in it
 * calls the same onClick from that view data. The preview composable stacks all the variants in
 * one column without reading any view data. Both build the same padding: large on the left and
 * right, medium on the top and bottom.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dradaza.cpuiatomiccomponents.atomic.CPFilledImageButton
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.stationdetailuicomponents.R

import unnamed.CPTheme

@Composable
fun CPStationDetailCTAs(stationDetailCTAsViewData: StationDetailCTAsViewData) {
    // PaddingValues takes start, top, end and bottom in that order, and every variant below reuses
    // this value so their edges line up.
    val ctaPadding = PaddingValues(CPTheme.dimensions.paddingLarge, CPTheme.dimensions.paddingMedium, CPTheme.dimensions.paddingLarge, CPTheme.dimensions.paddingMedium)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Any descType without a branch here falls to else, which leaves the outer Column empty.
        when (stationDetailCTAsViewData.descType) {
            STATION_DETAIL_CTA_TYPE.START_CHARGE -> {
                // The lambda only forwards to onClick, so a tap here acts the same as the QR
                // branch, which passes the function directly.
                CPFullWidthFilledButton(ctaPadding, stringResource(R.string.start_charge), "StationDetailStartCharge", onClick = { stationDetailCTAsViewData.onClick() })
            }

            STATION_DETAIL_CTA_TYPE.START_CHARGE_QR -> {
                // The same identifier string as the plain start-charge button is passed here, so
                // both start variants share it.
                CPFilledImageButton(stringResource(R.string.scan_to_charge), Modifier.fillMaxWidth(), ctaPadding, R.drawable.ic_qr_code, "StationDetailStartCharge", "", onClick = stationDetailCTAsViewData.onClick)
            }

            STATION_DETAIL_CTA_TYPE.NOTIFY_ME -> {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    CPFullWidthOutlinedButton(
                        ctaPadding,
                        stringResource(R.string.notify_when_available_button_text),
                        "StationDetailNotifyMe",
                        onClick = stationDetailCTAsViewData.onClick
                    )
                }
            }
            // Both the outlined button and the description text below call onClick, so tapping
            // either one has the same effect.
            STATION_DETAIL_CTA_TYPE.STOP_NOTIFCATION -> {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    CPFullWidthOutlinedButton(
                        ctaPadding,
                        stringResource(R.string.stop_notification_button_text),
                        "StationDetailStopNotify",
                        onClick = stationDetailCTAsViewData.onClick
                    )
                    // A null notifyMeDesc becomes an empty string, so the padded text is still
                    // laid out. Padding comes before clickable, so the tap and ripple area covers
                    // only the text and not the padding. The composed block lets remember keep one
                    // interaction source for this element across recompositions.
                    CPRegularMediumLargePrimaryText(stationDetailCTAsViewData.stationDetail.notifyMeDesc ?: "", Modifier.padding(ctaPadding).composed {
                        clickable(
                            indication = ripple(bounded = true),
                            interactionSource = remember { MutableInteractionSource() },
                        ) {
                            stationDetailCTAsViewData.onClick()
                        }
                    }, CPTheme.colors.textFade)
                }
            }
            // This branch shows text only and never calls onClick.
            STATION_DETAIL_CTA_TYPE.JOIN_WAITLIST -> {
                CPRegularMediumLargePrimaryText(stringResource(R.string.join_waitlist_to_get_notified), Modifier.padding(ctaPadding), CPTheme.colors.textFade)
            }
            else -> { /** Don't display any CTAs **/ }
        }
    }
}

/**
 * All variants are drawn at once so they can be compared. The QR button ignores the onClick
 * parameter, and the stop-notification label appears as faded text instead of a button.
 */
@Composable
@Preview
fun PreviewStationDetailCTAs(onClick: () -> Unit = {}) {

    val ctaPadding = PaddingValues(CPTheme.dimensions.paddingLarge, CPTheme.dimensions.paddingMedium, CPTheme.dimensions.paddingLarge, CPTheme.dimensions.paddingMedium)
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        CPFullWidthFilledButton(ctaPadding, stringResource(R.string.start_charge), "", onClick = onClick)
        CPFilledImageButton(stringResource(R.string.scan_to_charge), Modifier.fillMaxWidth(), ctaPadding, R.drawable.ic_qr_code, "", "", onClick = {})
        CPFullWidthOutlinedButton(ctaPadding, stringResource(R.string.notify_when_available_button_text), "", onClick = onClick)
        CPRegularMediumLargePrimaryText(stringResource(R.string.you_and_x_persons_will_be_notified), Modifier.padding(ctaPadding), CPTheme.colors.textFade)
        CPRegularMediumLargePrimaryText(stringResource(R.string.stop_notification_button_text), Modifier.padding(ctaPadding), CPTheme.colors.textFade)
        CPRegularMediumLargePrimaryText(stringResource(R.string.join_waitlist_to_get_notified), Modifier.padding(ctaPadding), CPTheme.colors.textFade)
    }
}
