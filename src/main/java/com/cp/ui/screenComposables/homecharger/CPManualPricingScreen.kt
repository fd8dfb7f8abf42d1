/*
 * Renders a screen where the user types a manual utility price, optionally ticks a confirmation
 * checkbox, and saves. Currency symbols, the starting price, the error state and the checkbox
 * state all come from ManualPricingViewModel. Each keystroke goes to the view model's
 * processPriceChange, which returns either a replacement digit string or "NA" to reject the edit.
 * The field is then rebuilt, the view model's newPrice is set by parsing that text, and
 * shouldEnableSubmitButton decides whether Save is enabled. Save only calls notifySaveBtnClick,
 * and a blocking progress dialog follows showProgressBarLiveData.
 */
package com.cp.ui.screenComposables.homecharger

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPCheckBox
import com.dradaza.cpuiatomiccomponents.atomic.CPBlockingProgressBarDialog
import com.dradaza.cpuiatomiccomponents.atomic.CPTextField
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.molecule.CPRecyclerViewWithTopBar
import com.coulombtech.R
import com.cp.util.ManualPricingUtil
import com.cp.viewmodels.ManualPricingViewModel
import unnamed.CPTheme

@Composable
fun CPManualPricingScreen(
    headerText: String,
    showConfirmationCheckBox: Boolean,
    manualPricingViewModel: ManualPricingViewModel,
    onCloseIconClick: () -> Unit
) {
    val currencySymbolSuffix = manualPricingViewModel.currencySymbolSuffix
    val currencySymbolPrefix = manualPricingViewModel.currencySymbolPrefix
    // This holds the view model's own checkBoxState object, so the write in the checkbox callback
    // is what the checkbox reads back.
    val checkBoxValue = rememberSaveable { manualPricingViewModel.checkBoxState }
    // Save starts disabled and is only recomputed after an edit or a checkbox toggle, whatever
    // state the view model starts in.
    val saveBtnEnabled = rememberSaveable { mutableStateOf(false) }
    // The dialog stays hidden until the LiveData emits, because the initial value is false.
    val showBlockingProgressBar = manualPricingViewModel.showProgressBarLiveData.observeAsState(false)
    CPRecyclerViewWithTopBar(
        mFeedList = ArrayList<ListItemViewData>().apply {
            // The list has a single item, and its content comes from the trailing lambda, which
            // ignores the item.
            add(ListItemViewData("", "", ItemType.MANUAL_UTILITY_PRICING_ITEM))
        },
        color = CPTheme.colors.screenBackground,
        title = stringResource(R.string.utility_rate_title),
        showNavigation = true,
        onNavigationClick = onCloseIconClick) { _ ->
        Column(
            modifier = Modifier
                .background(CPTheme.colors.screenBackground)
                .padding(CPTheme.dimensions.paddingExtraLarge),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val textFieldValue = manualPricingViewModel.localisedPrice
            // Because remember has no keys, the starting text is built once, and later changes to
            // localisedPrice do not reset the field. The cursor goes at the end of the bare price,
            // before the suffix: price "12,50" with suffix " €" gives text "12,50 €" and cursor 5.
            val text = remember {
                val valueStr = if (!TextUtils.isEmpty(currencySymbolSuffix)) {
                    "$textFieldValue$currencySymbolSuffix"
                }else {
                    textFieldValue
                }
                mutableStateOf(
                    TextFieldValue(
                        text = valueStr,
                        selection = TextRange(textFieldValue.length)
                    )
                )
            }
            // The error flag comes from the view model, so only the view model's price processing
            // can turn the field's error display on or off.
            val error = remember { manualPricingViewModel.isError }
            CPRegularMediumPrimaryText(text = headerText)
            CPXExtraLargeSpace()
            // The error message shows only while the error flag is true, and a null message
            // becomes empty.
            CPTextField(
                value = text.value,
                label = { Text(stringResource(id = R.string.manual_pricing_edit_text_label)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                testTag = "UtilityPriceEditText",
                isFieldInvalid = error.value,
                errorMsg = (if (error.value) manualPricingViewModel.displayErrorMessage else "") ?: "",
                errorMsgTestTag = "EditTextSupportText",
                onValueChange = { textFieldValue ->
                    val processedValue = manualPricingViewModel.processPriceChange(
                        textFieldValue.text,
                        text.value.text
                    )
                    text.value = if (processedValue != "NA") {
                        // An accepted edit is shown with the suffix appended and the cursor kept
                        // just before it: processed "3" with suffix " €" gives "3 €" and cursor 1.
                        TextFieldValue(
                            text = if (!TextUtils.isEmpty(currencySymbolSuffix)) processedValue.plus(
                                currencySymbolSuffix
                            ) else processedValue,
                            selection = TextRange(
                                processedValue.length
                            )
                        )
                    } else {
                        // "NA" means the edit was rejected, so the previous text and selection are
                        // put back unchanged.
                        TextFieldValue(
                            text = text.value.text, selection = text.value.selection
                        )
                    }
                    manualPricingViewModel.newPrice.value =
                        ManualPricingUtil.getDoubleValueBasedOnLocale(if (!TextUtils.isEmpty(currencySymbolPrefix)) {
                            // The field text never contains the prefix, because the prefix is
                            // drawn in the separate prefix slot, so it is added here before
                            // parsing.
                            currencySymbolPrefix.plus(
                                text.value.text
                            )
                        }else {
                            text.value.text.plus(currencySymbolSuffix)
                        })

                    saveBtnEnabled.value =
                        manualPricingViewModel.shouldEnableSubmitButton(showConfirmationCheckBox)
                }, prefix = {
                    if (!TextUtils.isEmpty(currencySymbolPrefix)) {
                        // The prefix is plain text in the field's prefix slot and cannot be edited
                        // or deleted by the user.
                        CPRegularMediumPrimaryText(text = currencySymbolPrefix)
                    }
                })
            CPXExtraLargeSpace()
            // The checkbox and its spacing exist only when the caller asks for confirmation.
            if (showConfirmationCheckBox) {
                CPCheckBox(
                    title = stringResource(id = R.string.manual_pricing_checkbox_text),
                    checked = checkBoxValue.value
                ) { isChecked ->
                    manualPricingViewModel.checkBoxState.value = isChecked
                    // Enablement is recomputed here too, so toggling the box by itself can enable
                    // or disable Save.
                    saveBtnEnabled.value = manualPricingViewModel.shouldEnableSubmitButton(showConfirmationCheckBox)
                }
                CPXExtraLargeSpace()
            }

            // Save is enabled only by the latest shouldEnableSubmitButton result, and its click
            // only notifies the view model.
            CPFullWidthFilledButton(
                text = stringResource(R.string.save),
                testTag = "SaveBtn",
                enabled = saveBtnEnabled.value
            ) { manualPricingViewModel.notifySaveBtnClick() }
        }
        // The dialog sits outside the Column but inside the list item, and it appears whenever the
        // observed progress flag is true.
        CPBlockingProgressBarDialog(visible = showBlockingProgressBar.value)
    }
}
