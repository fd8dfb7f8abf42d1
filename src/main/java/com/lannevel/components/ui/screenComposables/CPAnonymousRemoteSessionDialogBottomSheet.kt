/*
 * Builds a bottom-sheet column that offers two ways to start a charge, signing in or charging
 * without an account, and each button forwards its click to a caller lambda. Fee and
 * pre-authorization explanations appear below depending on the inputs. A nonzero feeAmount adds a
 * line under each button, and a non-null pre-authorization with a nonzero amount adds a closing
 * description. The composable holds no state, so every branch is recomputed from its parameters on
 * recomposition.
 */
package com.lannevel.components.ui.screenComposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dradaza.core.data.payment.PreAuthAmountResponse
import com.dradaza.core.util.UnitsUtil
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldHeadingText
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import unnamed.CPTheme

@Composable
fun CPAnonymousRemoteSessionDialogBottomSheet(
    feeAmount: Double,
    currency: String?,
    preAuthAmount: PreAuthAmountResponse?,
    isSession: Boolean,
    isShared: Boolean,
    onStartChargeClick: () -> Unit = {},
    onChargeWithoutAccountClick: () -> Unit = {},
) {

    // Both buttons and the text under the first button use this padding, so changing it moves all
    // three.
    val buttonPadding = PaddingValues(
        start = CPTheme.dimensions.paddingLarge,
        top = CPTheme.dimensions.paddingMedium,
        end = CPTheme.dimensions.paddingLarge,
        bottom = CPTheme.dimensions.paddingMedium
    )

    val horizontalTopVerticalPaddingModifierWithStrictHeight = Modifier.padding(
        horizontal = CPTheme.dimensions.paddingLarge,
        vertical = CPTheme.dimensions.paddingLarge,
    )

    val fullWidthModifier = Modifier
        .fillMaxWidth()

    Column(
        modifier = fullWidthModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CPLargeSpacer()
        CPBoldHeadingText(
            modifier = horizontalTopVerticalPaddingModifierWithStrictHeight,
            text = stringResource(id = com.dradaza.cpuiatomiccomponents.R.string.start_charge)
        )

        CPXExtraLargeSpace()
        CPFullWidthFilledButton(
            buttonPadding,
            text = stringResource(id = com.dradaza.stationdetailuicomponents.R.string.login_or_signup),
            testTag = "StationDetailStartCharge",
            onClick = { onStartChargeClick() }
        )

        // This is an exact comparison with 0.0, so only a fee of precisely zero hides the text; a
        // value such as 0.99 or a negative fee shows it.
        if (feeAmount != 0.0) {

            CPRegularMediumPrimaryText(
                text = stringResource(id = com.dradaza.cpuiatomiccomponents.R.string.no_transaction_fee),
                textAlign = TextAlign.Center,
                modifier = fullWidthModifier.padding(
                    buttonPadding
                ).align(Alignment.CenterHorizontally)
            )
            CPLargeSpacer()
        }

        CPFullWidthOutlinedButton(
            buttonPadding,
            text = stringResource(id = com.dradaza.stationdetailuicomponents.R.string.charge_without_an_account),
            testTag = "StationDetailChargeWithoutAccount",
            onClick = { onChargeWithoutAccountClick() }
        )

        // This uses the same condition as the earlier block, so both fee lines appear or disappear
        // together.
        if (feeAmount != 0.0) {
            // A shared session (isSession and isShared both true) uses a fixed string with no
            // amount. Every other combination formats feeAmount with currency; for example, the
            // preview's 0.99 and "USD" go through formatCurrency with its third argument false.
            val stringResource: String =
                if (isSession && isShared) stringResource(id = com.dradaza.stationdetailuicomponents.R.string.session_station_fee_details)
                else stringResource(
                    id = com.dradaza.cpuiatomiccomponents.R.string.station_fee_details,
                    UnitsUtil.formatCurrency(currency, feeAmount, false)
                )
            CPRegularMediumPrimaryText(
                text = stringResource,
                textAlign = TextAlign.Center,
                modifier = fullWidthModifier.align(Alignment.CenterHorizontally)
            )
            CPLargeSpacer()
        }

        // The null check has to come first because the amount is read only after it passes.
        // compareTo(0) treats any amount equal to zero as absent, so a zero pre-authorization
        // shows nothing. Unlike the fee, this amount is formatted with formatCurrency's third
        // argument true and the object's own currency.
        if (preAuthAmount != null && preAuthAmount.amount.compareTo(0) != 0) {
            CPRegularMediumPrimaryText(
                text = stringResource(
                    id = com.dradaza.cpuiatomiccomponents.R.string.pre_auth_description,
                    UnitsUtil.formatCurrency(preAuthAmount.currency, preAuthAmount.amount.toDouble(), true)
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(
                        start = CPTheme.dimensions.paddingLarge,
                        end = CPTheme.dimensions.paddingLarge
                    )
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
            )
            CPXExtraLargeSpace()
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewCPRemoteSessionDialogBottomSheet() {
    // With a fee of 0.99, no pre-authorization and both flags false, the preview shows both fee
    // lines with the formatted fee string and skips the pre-authorization text.
    CPAnonymousRemoteSessionDialogBottomSheet(
        0.99,
        "USD",
        null,
        false,
        false,
        onStartChargeClick = {},
        onChargeWithoutAccountClick = {}
    )
}
