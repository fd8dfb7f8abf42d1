/*
 * Renders the mandatory card number input, bound to state objects held by the credit card view
 * model, so edits made here and updates from elsewhere (such as a scan) share one value. Each edit
 * is filtered and reformatted by the card provider chosen from the current digits. That provider
 * also sets the leading icon. Validation runs only when focus leaves after the field has been
 * focused at least once, and the result is reported back to the view model.
 */
package com.dradaza.cpuicomponents.molecule.payments

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

import com.dradaza.cpuiatomiccomponents.atomic.CPEditTextDefaultColors
import com.dradaza.cpuiatomiccomponents.atomic.CPTextField
import com.dradaza.cpuicomponents.R
import com.dradaza.cpuicomponents.viewmodels.CreditCard
import com.dradaza.cpuicomponents.viewmodels.CreditCardViewModel

import unnamed.CPTheme

@Composable
fun CPCreditCardNumberField(creditCardViewModel: CreditCardViewModel, onScanCardClick: () -> Unit = {}) {
    // Writing through this delegate updates the view model's own state object, because remember
    // keeps the object itself rather than a copy of its value.
    var creditCardNumber by remember { creditCardViewModel.creditCardNumberFromScan }
    val isCcNumberFieldEnabled by remember { creditCardViewModel.isCcNumberFieldEnabled }
    // Starts as the generic icon and is replaced with the detected provider's icon on every
    // accepted edit.
    var cardIcon by rememberSaveable { mutableStateOf(CreditCard.GENERIC.iconRes) }
    var isCreditCardNumberInValid by remember { creditCardViewModel.isCreditCardNumberInValid }
    // Stays true once the field has had focus, so an unfocused event that arrives before any real
    // focus does not flag the empty field as invalid.
    var isFocused by remember { mutableStateOf(false) }
    CPTextField(
        value = creditCardNumber,
        isFieldEnabled = isCcNumberFieldEnabled,
        textStyle = CPTheme.typography.regularLarge,
        singleLine = true,
        isFieldInvalid = isCreditCardNumberInValid,
        errorMsg = when {
            !isCreditCardNumberInValid -> ""
            // An empty field shows the required-field text rather than the invalid-number text.
            creditCardNumber.text.isEmpty() -> stringResource(R.string.required_field)
            else -> stringResource(R.string.invalid_credit_card_number)
        },
        errorMsgColor = CPTheme.colors.CCNumberError,
        errorMsgTestTag = "EditTextSupportText",
        iconRes = cardIcon,
        trailingIcon = R.drawable.ic_camera_24,
        trailingIconDescription = stringResource(R.string.scan_cc_content_description),
        keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
        ),
        testTag = "EditTextCreditCardNumber",
        isReadOnly = false,
        isMandatory = true,
        colors = CPEditTextDefaultColors(
                unfocusedIndicatorColor = CPTheme.colors.CCNumberUnFocused,
                disabledIndicatorColor = CPTheme.colors.CCNumberUnFocused,
                errorIndicatorColor = CPTheme.colors.CCNumberError,
                errorSupportingTextColor = CPTheme.colors.CCNumberError,
                unfocusedLabelColor = CPTheme.colors.CCNumberLabel,
                disabledLabelColor = CPTheme.colors.CCNumberLabel,
                focusedLabelColor = CPTheme.colors.CCNumberLabelFocused,
                errorLabelColor = CPTheme.colors.CCNumberLabelError
        ),
        onFocusChanged = { focusState ->
            if (!focusState.isFocused) {
                // Invalid only if the user has focused the field and the view model's check fails.
                isCreditCardNumberInValid = isFocused && !creditCardViewModel.validateCreditCardNumber()
                // Stores the positive result, so the view model holds "valid" wherever this field
                // holds "invalid".
                creditCardViewModel.setCCNumberValidation(!isCreditCardNumberInValid)
            } else {
                isFocused = true
            }
        },
        onTrailingIconClick = onScanCardClick,
        onValueChange = {
            val card = creditCardViewModel.getCreditCardProvider(it.text)
            val maxLength = card.maxLength + card.leadingSpaceIndices.size
            if ((it.text.length > maxLength || !it.text.matches(Regex("[0-9 ]+"))) && it.text.isNotEmpty()) return@CPTextField
            var value = it.text
            var setSelectionToEnd = false
            isCreditCardNumberInValid = false
            // Typed spaces are dropped; the card formatter inserts the separators itself.
            if (it.text.length > creditCardNumber.text.length) {
                // The text grew, so this is an insertion; only its last character is checked for a
                // typed space.
                val last = it.text.last()
                if (last.toString() == " ") {
                    // Keeps the previous text, discarding the space.
                    value = creditCardNumber.text
                    setSelectionToEnd = true
                } else if (it.selection.collapsed && it.selection.start > creditCardNumber.text.length) {
                    // A collapsed caret past the old end means typing at the end, so the caret is
                    // moved to the end after any separators the formatter adds.
                    setSelectionToEnd = true
                }
            } else if (it.text.isNotEmpty() && it.text.last().toString() == " ") {
                // A deletion that leaves a trailing separator, for example "4111 5" becoming "4111
                // ", is trimmed to "4111" so no dangling space remains.
                val trimmedText = it.text.trim()
                value = trimmedText
                // Trimming shortens the text, so the old selection may no longer fit and the caret
                // is moved to the end.
                setSelectionToEnd = true
            }
            val formattedCcNumberFormat = card.formatNumber(value)
            cardIcon = card.iconRes
            creditCardNumber = TextFieldValue(
                    formattedCcNumberFormat,
                    if (setSelectionToEnd) TextRange(formattedCcNumberFormat.length) else it.selection
            )
            creditCardViewModel.setCreditCardNumber(creditCardNumber.text)
        },
        label = { Text(text = stringResource(R.string.credit_card_number)) }
    )
}
