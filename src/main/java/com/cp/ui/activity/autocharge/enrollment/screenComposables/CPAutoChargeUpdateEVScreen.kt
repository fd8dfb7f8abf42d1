/*
 * Shows the result of updating a vehicle during auto-charge enrollment. CPAutoChargeUpdateEVScreen
 * shows a loading screen until the passed state reports the edit as done. It then checks the view
 * model's update result and failure flags to pick one of four outcomes: a success page, an
 * ineligible-vehicle page, a VIN-already-registered page with a support link, or an error dialog.
 * CPShowEnrollStatus draws those pages as an icon, title, body and a single button. The button and
 * the support link call back into the same view model, which is the only state the two functions
 * share.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPCTADialog
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPOkAlertDialog
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSmallIcon
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.TextWithInlineClickableLink
import com.dradaza.network.data.filters.EVInfo
import com.cp.ui.activity.autocharge.enrollment.AutoChargeEnrollmentViewModel
import com.cp.ui.activity.autocharge.enrollment.AutoChargeUpdateVehicleState
import com.cp.util.log.Log
import com.coulombtech.R
import unnamed.CPTheme

/**
 * A null state skips the loading branch and goes straight to the result checks. onNicknameChange
 * is called only from the nickname-retry dialog, and it receives the view model's current
 * nickname, which may be null.
 */
@Composable
fun CPAutoChargeUpdateEVScreen(
    model: AutoChargeEnrollmentViewModel = viewModel(),
    state: AutoChargeUpdateVehicleState? = null,
    onNicknameChange: (String?) -> Unit = {},
) {
    // Both dialog flags start true so a dialog is visible the first time its branch composes. Each
    // handler flips its flag to false, and remember keeps that value across recompositions. Once
    // closed, a dialog stays hidden for as long as this screen remains in composition.
    var isTryAgainDialogOpen by remember { mutableStateOf(true) }
    var isNicknameDialogOpen by remember { mutableStateOf(true) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(CPTheme.dimensions.paddingXExtraLarge)
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only a non-null state with isEditVehicleDone false shows loading; a null state counts as
        // finished.
        if (state != null && !state.isEditVehicleDone) {
            CPAutoChargeLoadingScreen()
        } else {
            // The checks run in a fixed order, so a non-null EV whose vehicle id is not 0 counts
            // as success even if any failure flag is also set. A vehicle id of 0 is treated as not
            // updated and falls through to the failure checks.
            val updatedEV: EVInfo? = model.myUpdateEVLiveData.value
            if (updatedEV != null && updatedEV.getVehicleId() != 0L) {
                // success
                Log.d(model.TAG, "CPAutoChargeUpdateEVScreen : Status success")
                // On success, the page shows a check icon and a Done button. It passes no support
                // link text, so the body is drawn as plain text.
                CPShowEnrollStatus(
                    EnrollStatusMessage(
                        R.drawable.ic_check,
                        stringResource(id = R.string.auto_charge_vehicle_enrolled_title),
                        stringResource(id = R.string.auto_charge_vehicle_enrolled_body),
                        stringResource(id = R.string.done)
                    ), model
                )
            } else if (model.isUpdateEVFailedDueToEV()) {
                // failed due to EV is in-eligible
                Log.d(model.TAG, "CPAutoChargeEnrollNewEVScreen : EV not eligible")
                // On this ineligible-vehicle path, the body is plain text, and Done closes the
                // flow through handleEnrolledEVCloseButton.
                CPShowEnrollStatus(
                    EnrollStatusMessage(
                        R.drawable.ic_exclamation_circle,
                        stringResource(id = R.string.auto_charge_vehicle_not_eligible_title),
                        stringResource(id = R.string.auto_charge_vehicle_not_eligible_body),
                        stringResource(id = R.string.done)
                    ),
                    model
                )
            } else if (model.isUpdateEVFailedDueToVINRegistered()) {
                //failed vin is already registered on other account
                Log.d(model.TAG, "CPAutoChargeUpdateEVScreen : VIN IS Already Register")
                // Passing a non-empty support link text makes CPShowEnrollStatus draw the body
                // with an inline clickable link, which opens customer support through the view
                // model.
                CPShowEnrollStatus(
                    EnrollStatusMessage(
                        R.drawable.ic_error_circle,
                        stringResource(id = R.string.auto_charge_vin_register_to_other_account_title),
                        stringResource(id = R.string.auto_charge_vin_register_to_other_account_body),
                        stringResource(id = R.string.close)
                    ),
                    model,
                    stringResource(id = R.string.auto_charge_vin_register_to_other_account_contact_support)
                )
            } else {
                // Failed
                Log.d(model.TAG, "CPAutoChargeEnrollNewEVScreen : EV Update, Failed, unknown error")

                // When the update fails for any reason not tested above, a nickname failure gets a
                // retry-or-close dialog and every other failure gets a plain close dialog.
                if (model.isUpdateEVFailedWhileUpdatingNickName()) {
                    // Retry hides the dialog and passes the current nickname to onNicknameChange;
                    // resubmitting it is left to the caller. Close hides the dialog and leaves
                    // through handleEnrolledEVCloseButton, the same exit the status pages' button
                    // uses.
                    CPCTADialog(
                        isNicknameDialogOpen,
                        stringResource(R.string.auto_charge_unable_to_update_nickname),
                        stringResource(R.string.please_try_again),
                        stringResource(R.string.retry),
                        stringResource(R.string.close),
                        onConfirm = {
                            isNicknameDialogOpen = !isNicknameDialogOpen
                            onNicknameChange(model.eVNickNameLiveData.value)
                        },
                        onDismiss = {
                            isNicknameDialogOpen = !isNicknameDialogOpen
                            model.handleEnrolledEVCloseButton()
                        }
                    )
                } else {
                    // The message argument is an empty string, so this dialog shows only the title
                    // and a Close button. Close hides the dialog and exits through the view model.
                    CPOkAlertDialog(
                        isTryAgainDialogOpen, stringResource(R.string.try_again_later), "",
                        stringResource(R.string.close), onConfirm = {
                            isTryAgainDialogOpen = !isTryAgainDialogOpen
                            model.handleEnrolledEVCloseButton()
                        }
                    )
                }
            }
        }
    }

    // The back handler is enabled with an empty body, so it consumes system back presses. The user
    // can leave this screen only through the page button or the dialog actions.
    BackHandler(true) {
    }
}

/**
 * Draws a full-screen status page from an EnrollStatusMessage. The body becomes a clickable
 * support link only when supportLinkText is non-empty, and the empty default gives plain body
 * text. The single button always calls handleEnrolledEVCloseButton, whatever the outcome.
 */
@Composable
fun CPShowEnrollStatus(
    enrollStatusMessage: EnrollStatusMessage,
    autoChargeEnrollmentViewModel: AutoChargeEnrollmentViewModel,
    supportLinkText: String = "",
) {
    // SpaceBetween, together with the weighted inner column, pushes the button row to the bottom
    // of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // As the only weighted child with fill set to true, this column takes all the height left
        // after the button row is measured. Its content is centred vertically in that space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(0.8f, true),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            CPSmallIcon(
                modifier = Modifier
                    .width(CPTheme.dimensions.autoChargeEnrollStatusIconWidth)
                    .height(CPTheme.dimensions.autoChargeEnrollStatusIconHeight)
                    .align(Alignment.CenterHorizontally),
                enrollStatusMessage.drawable,
            )
            CPXExtraLargeSpace()
            CPBoldLargePrimaryText(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        top = CPTheme.dimensions.paddingMediumLarge,
                        bottom = CPTheme.dimensions.paddingMediumLarge
                    ),
                textAlign = TextAlign.Center,
                text = enrollStatusMessage.title
            )

            CPXExtraLargeSpace()
            // With an empty supportLinkText, the body is drawn through the plain text branch
            // below.
            if (supportLinkText.isNotEmpty()) {
                // The part of the body matching supportLinkText is made clickable, and tapping it
                // calls handleCustomerSupportLinkClick on the view model.
                TextWithInlineClickableLink(
                    modifier = Modifier.padding(
                        start = CPTheme.dimensions.paddingXExtraLarge,
                        end = CPTheme.dimensions.paddingXExtraLarge
                    ),
                    fullText = enrollStatusMessage.body,
                    style = TextStyle(
                        color = CPTheme.colors.textFade,
                        fontSize = CPTheme.typography.mediumFontSize,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center
                    ),
                    clickableText = supportLinkText,
                    onLinkClick = { autoChargeEnrollmentViewModel.handleCustomerSupportLinkClick() })

            } else {
                CPRegularMediumPrimaryText(
                    modifier = Modifier.padding(
                        start = CPTheme.dimensions.paddingXExtraLarge,
                        end = CPTheme.dimensions.paddingXExtraLarge
                    ), textAlign = TextAlign.Center, text = enrollStatusMessage.body,
                    color = CPTheme.colors.textFadeOnLightNonWhiteBg
                )
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // The button label comes from the message, such as Done or Close. Every label triggers
            // the same close handler on the view model.
            CPFullWidthFilledButton(
                text = enrollStatusMessage.buttonText,
                testTag = "AutoChargeEnterVinNumberNextButton",
                onClick = {
                    autoChargeEnrollmentViewModel.handleEnrolledEVCloseButton()
                })
            CPExtraLargeSpace()
        }
    }
}
