/*
 * Compose screens for the auto-charge step that adds a new EV and then asks for its nickname.
 * CPAutoChargeEnrollEVScreen reads the view model's enrollment state and renders exactly one
 * outcome: loading, the nickname prompt, a not-eligible status, a VIN-already-registered status,
 * or a try-again dialog. ShowNickNameScreen keeps the typed nickname in local Compose state,
 * seeded from the view model's update-EV data. Its Next button logs an analytics event and then
 * hands the text to the caller's onNicknameEntered callback.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController

import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPEditTextDefaultColors
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPOkAlertDialog
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPTextField
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.coulombtech.R
import com.cp.ui.activity.autocharge.enrollment.AutoChargeEnrollmentViewModel
import com.cp.util.log.Log

import unnamed.CPTheme

/**
 * This view is shown if a new EV is being added. On success it asks for a nickname.
 */
@Composable
fun CPAutoChargeEnrollEVScreen(
    macAddress: String,
    autoChargeEnrollmentViewModel: AutoChargeEnrollmentViewModel,
    navController: NavController,
    onNicknameEntered: (name: String) -> Unit = {}
) {
    // collectAsState makes this composable recompose whenever enrolledState emits; the value is
    // nullable, which matters for the first branch below.
    val enrolledState =
        autoChargeEnrollmentViewModel.enrolledState.collectAsState()
    // Remembered across recompositions and starts as true, so the error dialog is visible the
    // first time the fallback branch is reached; confirming flips it to false, which hides the
    // dialog.
    val shouldShowDialog = remember { mutableStateOf(true) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Branches are tried in order and the first match wins. The loading screen shows only when
        // isAddEVDone is exactly false: a null state gives null == false, which is false, so it
        // skips loading and goes on to the checks below.
        if (enrolledState.value?.isAddEVDone == false) {
            CPAutoChargeLoadingScreen()
        } else if (autoChargeEnrollmentViewModel.isEVEnrolledInAutoChargeValid()) {
            // Reached only once add-EV is no longer pending (or the state is null) and the view
            // model reports a valid enrolled EV.
            Log.d(
                autoChargeEnrollmentViewModel.TAG,
                "CPAutoChargeEnrollNewEVScreen : New EV enrolled, show nick name"
            )
            // The wrapping lambda only forwards the entered name to the caller's callback.
            ShowNickNameScreen(
                autoChargeEnrollmentViewModel,
                navController,
                macAddress,
                { onNicknameEntered(it) }
            )
        } else if (autoChargeEnrollmentViewModel.evNotSupportedLiveData.value == true) {
            // evNotSupportedLiveData is read through value rather than observed, so it is sampled
            // when something else triggers recomposition (such as enrolledState changing) and does
            // not itself cause one.
            Log.d(
                autoChargeEnrollmentViewModel.TAG,
                "CPAutoChargeEnrollNewEVScreen : EV not eligible"
            )
            // Not-eligible outcome: exclamation icon with a Done button; unlike the VIN branch, no
            // support link is passed.
            CPShowEnrollStatus(
                enrollStatusMessage = EnrollStatusMessage(
                    drawable = com.coulombtech.R.drawable.ic_exclamation_circle,
                    title = stringResource(R.string.auto_charge_vehicle_not_eligible_title),
                    body = stringResource(R.string.auto_charge_vehicle_not_eligible_body),
                    buttonText = stringResource(R.string.done)
                ),
                autoChargeEnrollmentViewModel = autoChargeEnrollmentViewModel,
            )
        } else if (autoChargeEnrollmentViewModel.isAddEVFailedDueToVINRegistered()) {
            Log.d(
                autoChargeEnrollmentViewModel.TAG,
                "CPAutoChargeEnrollNewEVScreen : VIN IS Already Register"
            )
            // VIN-registered-elsewhere outcome: error icon, Close button and an extra support-link
            // text for contacting support.
            CPShowEnrollStatus(
                enrollStatusMessage = EnrollStatusMessage(
                    drawable = com.coulombtech.R.drawable.ic_error_circle,
                    title = stringResource(R.string.auto_charge_vin_register_to_other_account_title),
                    body = stringResource(R.string.auto_charge_vin_register_to_other_account_body),
                    buttonText = stringResource(R.string.close)
                ),
                autoChargeEnrollmentViewModel = autoChargeEnrollmentViewModel,
                supportLinkText = stringResource(R.string.auto_charge_vin_register_to_other_account_contact_support),
            )
        }else {
            // Fallback when no known outcome matched; the dialog has only a title and an empty
            // message, and its confirm hides it and then asks the view model to handle closing.
            Log.d(
                autoChargeEnrollmentViewModel.TAG,
                "CPAutoChargeEnrollNewEVScreen : EV enrolled, Failed, unknown error"
            )
            //Unknown error: show dialog that enrolling is not possible now.
            CPOkAlertDialog(
                visible = shouldShowDialog.value,
                title = stringResource(R.string.try_again_later),
                message = "",
                buttonText = stringResource(R.string.close),
                onConfirm = {
                    shouldShowDialog.value = !shouldShowDialog.value
                    autoChargeEnrollmentViewModel.handleEnrolledEVCloseButton() //handle close button.
                }
            )
        }
    }
}

/**
 * This is the view that shows prompts to users to add a nick for their EV after they've added it
 */
@Composable
fun ShowNickNameScreen(
    autoChargeEnrollmentViewModel: AutoChargeEnrollmentViewModel,
    navController: NavController,
    macAddress: String,
    onNicknameEntered: (name: String) -> Unit = {}
) {
    // Runs in the composable body, so the view is tracked on every recomposition of this screen,
    // not only on first display.
    autoChargeEnrollmentViewModel.trackNickNameScreenView()
    // remember evaluates the initial value once per entry into composition, so later updates to
    // myUpdateEVLiveData do not overwrite what the user typed; a missing EV or nickname gives an
    // empty field through orEmpty.
    val nickNameText = remember {
        mutableStateOf(
            TextFieldValue(
                (autoChargeEnrollmentViewModel.myUpdateEVLiveData.value
                    ?.myEV?.nickname).orEmpty()
            )
        )
    }
    // Padding is applied before background, so the background fills only the inner area.
    // SpaceBetween places the content column at the top and the button row at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(CPTheme.dimensions.paddingMediumLarge)
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {

        // Middle ui
        Column(
            modifier = Modifier
                .fillMaxSize()
                .weight(0.8f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Centered headline confirming the vehicle was added.
            CPBoldLargePrimaryText(
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                text = stringResource(id = com.coulombtech.R.string.auto_charge_vehicle_added),

                )
            CPXExtraLargeSpace()
            // Faded explanatory text under the headline, separated by the extra-large spacers on
            // either side.
            CPRegularMediumPrimaryText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = com.coulombtech.R.string.auto_charge_vehicle_added_msg),
                color = CPTheme.colors.textFade
            )
            CPXExtraLargeSpace()
            // Controlled field: it shows nickNameText and onValueChange writes each edit back;
            // without that write-back, typed characters would not appear. The keyboard shows a
            // Done action, and the same tag is used for both testTag and contentDescription so UI
            // tests can find the field.
            CPTextField(
                value = nickNameText.value,
                textStyle = CPTheme.typography.regularLarge,
                isFieldEnabled = true,
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                testTag = "AutoChargeEnterNickName",
                modifier = Modifier.semantics { contentDescription = "AutoChargeEnterNickName" },
                errorMsgColor = CPTheme.colors.textError,
                colors = CPEditTextDefaultColors(
                    focusedIndicatorColor = CPTheme.colors.editTextFocused,
                    focusedLabelColor = CPTheme.colors.CCNumberLabel,
                    unfocusedLabelColor = CPTheme.colors.CCNumberLabel,
                    errorLabelColor = CPTheme.colors.textError,
                    unfocusedIndicatorColor = CPTheme.colors.editTextUnFocused,
                    disabledIndicatorColor = CPTheme.colors.editTextUnFocused,
                    errorIndicatorColor = CPTheme.colors.textError,
                    errorCursorColor = CPTheme.colors.textError
                ),
                onValueChange = {
                    nickNameText.value = it
                },
                label = {}
            )
        }

        // Bottom Button

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom
        ) {
            // The click reads the current text at tap time, reports it to analytics first and then
            // passes it unchanged to onNicknameEntered; an empty or untrimmed nickname is passed
            // through as is, with no validation here.
            CPFullWidthFilledButton(
                onClick = {
                    autoChargeEnrollmentViewModel.trackNickNameUpdateNextButtonTapped(nickNameText.value.text)
                    onNicknameEntered(nickNameText.value.text)
                },
                text = stringResource(id = com.coulombtech.R.string.next),
                testTag = "AutoChargeEnterNickNameNextButton",
            )
            CPExtraLargeSpace()
        }
    }
}
