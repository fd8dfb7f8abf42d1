/*
 * Builds the content of a bottom sheet as a composable: a title bar with a close icon, a body text
 * naming two connector plug types, and an optional start-charge button. The connector list is
 * reduced to two display strings before anything is drawn, and these are fed into the body's
 * string resource. The close icon runs secondaryAction and the button runs primaryAction; both
 * default to doing nothing.
 */
package com.lannevel.components.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent
import com.dradaza.stationdetailuicomponents.molecule.ZeldaConnectorData
import com.lannevel.components.R

import unnamed.CPTheme

@Composable
fun OmniPortBottomSheetContent(
    connectors: List<ZeldaConnectorData>,
    primaryAction: () -> Unit = {},
    secondaryAction: () -> Unit = {},
    showStartChargeButton: Boolean = true
) {

    // Both texts stay empty unless at least two connectors are given, so with zero or one
    // connector the body is formatted with two empty strings. With three connectors, only the
    // first and last are used and the middle one is ignored.
    var leftText = ""
    var rightText = ""
    if (connectors.size >= 2) {
        val leftPlugType = connectors.first()
        leftText = leftPlugType.displayPlugType
        rightText = connectors.last().displayPlugType
    }

    Column(
        modifier = Modifier
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start // Force start alignment
    ) {
        Box {
            // The height callback is given but discards the height it receives.
            CPAppBarWithWrapContent(
                0.dp,
                stringResource(R.string.zelda_omniport_title),
                CPTheme.colors.screenBackground,
                showCloseIcon = true,
                onCloseClick = secondaryAction,
                onToolBarHeightCalculated = { _: Dp -> }
            )
        }
        // leftText and rightText fill the format arguments of the body string in that order.
        CPRegularMediumLargePrimaryText(
            text = stringResource(R.string.zelda_omniport_body, leftText, rightText),
            modifier = Modifier
                .padding(
                    start = CPTheme.dimensions.paddingExtraLarge,
                    end = CPTheme.dimensions.paddingExtraLarge
                )
                .verticalScroll(rememberScrollState()),
            color = CPTheme.colors.zeldaOmniPortTextBodyColor
        )
        CPXExtraLargeSpace()
        // When the button is hidden, a second CPXExtraLargeSpace is added right after the first
        // one.
        if (showStartChargeButton)
        CPFullWidthFilledButton(
            values = PaddingValues(CPTheme.dimensions.paddingExtraLarge),
            text = stringResource(R.string.start_charge),
            testTag = "OmniPortStartChargeButton",
            onClick = primaryAction
        ) else  CPXExtraLargeSpace()
    }
}
