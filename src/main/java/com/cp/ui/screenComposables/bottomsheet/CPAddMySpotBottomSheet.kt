/*
 * Shows a Compose bottom sheet where the user names a saved spot and picks its address, either to
 * add a new spot or to edit an existing one. The name is local state, while the address, the API
 * result and the network-error flag come from LiveData on BottomSheetViewModel. Done asks the view
 * model to add or edit and shows a blocking progress dialog while the request is pending. When a
 * response string arrives, handleMySpotApiResponse closes the sheet and either refreshes the spot
 * list or shows the string as a toast. Each dismissal path here goes through
 * hideKeyboardAndDismissDialog, which clears focus, hides the keyboard and posts the finish
 * callback after a delay.
 */
package com.cp.ui.screenComposables.bottomsheet

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dradaza.core.threading.Schedulers
import com.dradaza.core.util.ToastUtil
import com.dradaza.cpuiatomiccomponents.atomic.CPBlockingProgressBarDialog
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPOutlinedEditText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.network.data.myspots.MySpot
import com.brivafen.auto.util.Constants
import com.cp.viewmodels.BottomSheetViewModel
import com.coulombtech.R
import unnamed.CPTheme

@Composable
fun AddMySpotBottomSheetContent(
    addSpotFromOutside: Boolean = false,
    bottomSheetViewModel: BottomSheetViewModel,
    mySpot: MySpot?,
    onFinishBottomSheet: () -> Unit = {},
    openSearchActivityListener: ((label: String, value: String) -> Unit)?,
) {
    val context = LocalContext.current
    val applicationContext = context.applicationContext
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Starts from the existing spot's description, or empty for a new spot, so edit mode shows the
    // current address before the view model publishes a new one.
    val selectedMySpotAddress by
        bottomSheetViewModel.mySpotAddressAddedLiveData.observeAsState(initial = mySpot?.description ?: "")
    // Turned on by Done and turned off again by every outcome: invalid input, no change, API
    // response, network error, or dismissal of the progress dialog.
    var showBlockingProgressBar by remember { mutableStateOf(false) }
    // Stays null until the view model posts a result; a non-null value is handled after the
    // Column, during composition.
    val mySpotApiResponse =
        bottomSheetViewModel.mySpotApiLiveData.observeAsState().value
    val networkError =
        bottomSheetViewModel.networkErrorCPLiveData.observeAsState(initial = false).value

    // For example, addSpotFromOutside true with a spot gives the new-spot title, false with a spot
    // gives the edit title, and a null spot gives the new-spot title either way.
    val screenTitle = getScreenTitle(addSpotFromOutside, mySpot)
    // Remembered without a key, so it is seeded from mySpot only on first composition and then
    // holds whatever the user types.
    var mySpotName by remember { mutableStateOf(mySpot?.name ?: "") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CPTheme.colors.screenBackground)
            .padding(CPTheme.dimensions.paddingXExtraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // With weights 0.8, 1.4 and 0.8 (total 3.0), Cancel and Done each take about 27% of
            // the row and the title about 47%.
            CPRegularMediumLargePrimaryText(
                text = stringResource(id = R.string.cancel),
                modifier = Modifier
                    .weight(weight = 0.8f)
                    .clickable {
                        hideKeyboardAndDismissDialog(
                            focusManager,
                            keyboardController,
                            onFinishBottomSheet
                        )
                    },
                textAlign = TextAlign.Start,
                style = CPTheme.typography.semiBoldMediumLarge
            )
            CPBoldLargePrimaryText(
                modifier = Modifier.weight(weight = 1.4f),
                textAlign = TextAlign.Center,
                text = screenTitle
            )
            CPRegularMediumLargePrimaryText(
                text = stringResource(id = R.string.done),
                modifier = Modifier
                    .weight(weight = 0.8f)
                    .clickable(enabled = mySpotName.isNotEmpty()) {
                        // Flips the flag instead of setting it; every branch that ends without a
                        // request sets it back to false.
                        showBlockingProgressBar = !showBlockingProgressBar
                        // In edit mode a request is sent only when the name or address differs
                        // from the spot; otherwise the sheet just closes.
                        if (bottomSheetViewModel.isEditMode(mySpot)) {
                            if (bottomSheetViewModel.checkChangeInMySpotData(
                                    mySpot,
                                    selectedMySpotAddress,
                                    mySpotName
                                )
                            ) {
                                // When the edit is accepted the progress dialog stays up, and the
                                // sheet closes only after mySpotApiResponse or networkError
                                // changes.
                                if (bottomSheetViewModel.editMySpotIfValid(mySpotName)) {
                                } else {
                                    // dismiss bs if the edited spot is not valid
                                    showBlockingProgressBar = false
                                    hideKeyboardAndDismissDialog(
                                        focusManager,
                                        keyboardController,
                                        onFinishBottomSheet
                                    )
                                }
                            } else {
                                // dismiss bs if there is no change in edit spot
                                showBlockingProgressBar = false
                                hideKeyboardAndDismissDialog(
                                    focusManager,
                                    keyboardController,
                                    onFinishBottomSheet
                                )
                            }
                        } else {
                            // add the spot when it comes from outside or when there is no spot yet
                            if (addSpotFromOutside && mySpot != null){
                                if (bottomSheetViewModel.addMySpotIfValid(mySpotName)) {
                                } else {
                                    // dismiss bs if the new spot is not valid
                                    showBlockingProgressBar = false
                                    hideKeyboardAndDismissDialog(
                                        focusManager,
                                        keyboardController,
                                        onFinishBottomSheet
                                    )
                                }
                            }else if (mySpot == null){
                                // With no spot at all, this is a plain add. As with edit, the
                                // sheet stays open until the response arrives.
                                if (bottomSheetViewModel.addMySpotIfValid(mySpotName)) {
                                } else {
                                    // dismiss bs if the new spot is not valid
                                    showBlockingProgressBar = false
                                    hideKeyboardAndDismissDialog(
                                        focusManager,
                                        keyboardController,
                                        onFinishBottomSheet
                                    )
                                }
                            } else {
                                // This branch handles a spot that is neither in edit mode nor from
                                // outside. It closes the sheet without any request.
                                showBlockingProgressBar = false
                                hideKeyboardAndDismissDialog(
                                    focusManager,
                                    keyboardController,
                                    onFinishBottomSheet
                                )
                            }
                        }
                    },
                textAlign = TextAlign.End,
                style = CPTheme.typography.semiBoldMediumLarge,
                color = if (mySpotName.isEmpty()) {
                    CPTheme.colors.textFade
                } else {
                    CPTheme.colors.textPrimary
                }

            )
        }
        CPExtraLargeSpace()
        // Typing updates mySpotName directly, which also re-enables or disables Done.
        CPOutlinedEditText(
            valueText = mySpotName,
            hintText = stringResource(id = R.string.name),
            onValueChange = { mySpotName = it }
        )
        CPLargeSpacer()
        // This field is read-only because onValueChange ignores input. Tapping it hands the label
        // and value to openSearchActivityListener, and the text shown comes only from the observed
        // address, falling back to the spot's description.
        CPOutlinedEditText(
            valueText = selectedMySpotAddress ?: mySpot?.description ?: "",
            hintText = stringResource(id = R.string.address),
            isClickable = true,
            maxLines = 2,
            onClick = { label, value -> openSearchActivityListener?.invoke(label, value) },
            onValueChange = {}
        )
    }
    // Monitoring multiple states together like showBlockingProgressBar and apiResponse
    if (
        handleMySpotApiResponse(
            mySpotApiResponse,
            focusManager,
            keyboardController,
            bottomSheetViewModel,
            applicationContext,
            onFinishBottomSheet,
        )
    ) {
        // After a response has been handled, the flag is reset and the view-model values are
        // cleared, so a later recomposition does not act on the same response again.
        showBlockingProgressBar = false
        bottomSheetViewModel.clearLiveDataValues()
    }

    // On a network error the progress is reset, the values are cleared as on the API path, and a
    // generic error toast is shown.
    if (networkError) {
        showBlockingProgressBar = false
        bottomSheetViewModel.clearLiveDataValues()
        ToastUtil.showMessage(
            applicationContext,
            stringResource(id = R.string.error_unknown)
        )
    }
    // Dismissing the dialog only hides the progress. It does not cancel the pending request.
    CPBlockingProgressBarDialog(showBlockingProgressBar) {
        showBlockingProgressBar = false
    }
}

@Composable
fun getScreenTitle(addSpotFromOutside: Boolean, mySpot: MySpot?): String =
    if (addSpotFromOutside && mySpot != null) stringResource(id = R.string.new_spot)
    else if (mySpot != null) stringResource(id = R.string.title_edit_spot)
    else stringResource(id = R.string.new_spot)

/**
 * Returns true when a response was present and handled, and false when it is null. It runs from
 * composition, so its side effects happen on the recomposition that first sees the value.
 */
fun handleMySpotApiResponse(
    mySpotApiResponse: String?,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    bottomSheetViewModel: BottomSheetViewModel,
    context: Context,
    onFinishBottomSheet: () -> Unit
): Boolean {
    mySpotApiResponse?.let { apiResponse ->
        hideKeyboardAndDismissDialog(
            focusManager,
            keyboardController,
            onFinishBottomSheet
        )
        // Only these two exact strings count as success. Any other string is treated as an error
        // message and shown as it is.
        if (apiResponse == "ADD_SUCCESS" || apiResponse == "EDIT_SUCCESS") {
            bottomSheetViewModel.clearLiveDataValues()
            // The current list is cleared before the fetch, so the refreshed list replaces the old
            // one.
            bottomSheetViewModel.clearMySpotList()
            bottomSheetViewModel.fetchMySpotsList()
        } else {
            ToastUtil.showMessage(
                context,
                apiResponse
            )
        }
        return true
    }
    return false
}

/**
 * Hides the Keyboard and dismisses the Bottomsheet dialog
 * @param focusManager [FocusManager]
 * @param keyboardController [SoftwareKeyboardController]
 **/
fun hideKeyboardAndDismissDialog(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onFinishBottomSheet: (() -> Unit)? = {}
) {
    // Focus is cleared first, so the text field gives up focus before the keyboard is hidden.
    focusManager.clearFocus()
    // The controller is nullable and can be absent, in which case only focus is cleared.
    keyboardController?.hide()
    onFinishBottomSheet?.let {
        // The finish callback is posted on the main handler after Constants.SCREEN_PUSH_DELAY
        // instead of being called right away, so the keyboard can hide before the sheet closes. A
        // null callback posts nothing.
        Schedulers.MAIN.handler()
            .postDelayed(
                {
                    it()
                },
                Constants.SCREEN_PUSH_DELAY
            )
    }
}
