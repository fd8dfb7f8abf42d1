/*
 * Draws themed Compose text fields. CPEditTextDefaultColors builds a TextFieldColors, and both
 * CPTextField overloads take it by default, so a caller overrides only the indicator, label or
 * error colours it needs. The TextFieldValue overload keeps cursor and selection in the caller's
 * state and adds icons, a prefix, read-only mode and accessibility marks. The String overload adds
 * label and placeholder text and multi-line sizing. CPOutlinedEditText has its own outlined
 * colours and, when clickable, turns a released press into onClick instead of typing; each field
 * holds no text of its own and shows whatever the caller writes back from onValueChange.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue

import unnamed.CPTheme

/**
 * Text field colours on the screen background, with the theme's edit text indicator colours.
 * Callers override only the colours their field needs.
 */
@Composable
fun CPEditTextDefaultColors(
    focusedIndicatorColor: Color = CPTheme.colors.editTextFocused,
    unfocusedIndicatorColor: Color = CPTheme.colors.editTextUnFocused,
    disabledIndicatorColor: Color = CPTheme.colors.editTextUnFocused,
    errorIndicatorColor: Color = CPTheme.colors.textError,
    focusedLabelColor: Color = CPTheme.colors.editTextFocused,
    unfocusedLabelColor: Color = CPTheme.colors.textFade,
    disabledLabelColor: Color = CPTheme.colors.textFade,
    errorLabelColor: Color = CPTheme.colors.textError,
    errorCursorColor: Color = CPTheme.colors.textError,
    errorSupportingTextColor: Color = CPTheme.colors.textError,
): TextFieldColors = TextFieldDefaults.colors(
    focusedTextColor = CPTheme.colors.textPrimary,
    unfocusedTextColor = CPTheme.colors.textPrimary,
    disabledTextColor = CPTheme.colors.textFade,
    errorTextColor = CPTheme.colors.textPrimary,
    focusedContainerColor = CPTheme.colors.screenBackground,
    unfocusedContainerColor = CPTheme.colors.screenBackground,
    disabledContainerColor = CPTheme.colors.screenBackground,
    errorContainerColor = CPTheme.colors.screenBackground,
    cursorColor = CPTheme.colors.editTextFocused,
    errorCursorColor = errorCursorColor,
    focusedIndicatorColor = focusedIndicatorColor,
    unfocusedIndicatorColor = unfocusedIndicatorColor,
    disabledIndicatorColor = disabledIndicatorColor,
    errorIndicatorColor = errorIndicatorColor,
    focusedLabelColor = focusedLabelColor,
    unfocusedLabelColor = unfocusedLabelColor,
    disabledLabelColor = disabledLabelColor,
    errorLabelColor = errorLabelColor,
    errorSupportingTextColor = errorSupportingTextColor,
)

/**
 * A filled text field. isFieldInvalid switches the error styling and shows errorMsg under the
 * field when it is not empty. iconRes draws a leading icon, trailingIcon a clickable trailing one.
 * isMandatory marks the field as required for accessibility; contentDescription, when given, is
 * the field's accessibility description. prefix is drawn before the text and is not part of it.
 */
@Composable
fun CPTextField(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    label: (@Composable () -> Unit)? = null,
    isFieldEnabled: Boolean = true,
    isReadOnly: Boolean = false,
    isMandatory: Boolean = false,
    textStyle: TextStyle = CPTheme.typography.regularLarge,
    singleLine: Boolean = true,
    isFieldInvalid: Boolean = false,
    errorMsg: String = "",
    errorMsgColor: Color = CPTheme.colors.textError,
    errorMsgTestTag: String = "",
    @DrawableRes iconRes: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    trailingIconDescription: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    testTag: String = "",
    contentDescription: String? = null,
    colors: TextFieldColors = CPEditTextDefaultColors(),
    prefix: (@Composable () -> Unit)? = null,
    onFocusChanged: (FocusState) -> Unit = {},
    onTrailingIconClick: () -> Unit = {},
    onValueChange: (TextFieldValue) -> Unit,
) {
    // fillMaxWidth is chained after the caller's modifier, so the field stretches to whatever
    // width that modifier leaves it.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .testTag(testTag)
            .semantics {
                // The "*" marks a required field only when there is no visible label to carry that
                // meaning.
                if (isMandatory && label == null) this.contentDescription = "*"
                // This runs after the "*" line, so a given description replaces it. For example,
                // isMandatory true, label null and contentDescription "Email" give the description
                // "Email", not "*".
                if (contentDescription != null) this.contentDescription = contentDescription
            }
            .onFocusChanged(onFocusChanged),
        enabled = isFieldEnabled,
        readOnly = isReadOnly,
        textStyle = textStyle,
        label = label,
        prefix = prefix,
        leadingIcon = iconRes?.let {
            {
                // Color.Unspecified keeps the drawable's own colours. The null description makes
                // screen readers skip the leading icon as decoration.
                Icon(painter = painterResource(id = it), contentDescription = null, tint = Color.Unspecified)
            }
        },
        trailingIcon = trailingIcon?.let {
            {
                // Wrapping the icon in an IconButton gives it a button's touch target and click
                // handling. With the default onTrailingIconClick, a tap does nothing.
                IconButton(onClick = onTrailingIconClick) {
                    // Unlike the leading icon, this one takes the theme's vector tint, and
                    // trailingIconDescription is what screen readers announce for the button.
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = trailingIconDescription,
                        tint = CPTheme.colors.vectorIconTint
                    )
                }
            }
        },
        supportingText = if (isFieldInvalid && errorMsg.isNotEmpty()) {
            {
                // Shown only when the field is invalid and errorMsg has text. An invalid field
                // with an empty message still gets the error colours from isError, but no line
                // under it.
                CPRegularMediumPrimaryText(
                    modifier = Modifier.testTag(errorMsgTestTag),
                    text = errorMsg,
                    color = errorMsgColor
                )
            }
        } else null,
        isError = isFieldInvalid,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        colors = colors,
    )
}

/**
 * The same filled text field for a plain String value, as the free-text callers hold it: label
 * above the text, placeholder while it is empty, and maxLines/minLines for multi-line input.
 * contentDescription, when given, is the field's accessibility description.
 */
@Composable
fun CPTextField(
    value: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    textStyle: TextStyle = CPTheme.typography.regularLarge,
    maxLines: Int = 1,
    minLines: Int = 1,
    isFieldInvalid: Boolean = false,
    errorMsg: String? = null,
    errorMsgTestTag: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    testTag: String = "",
    contentDescription: String? = null,
    colors: TextFieldColors = CPEditTextDefaultColors(),
    onValueChange: (String) -> Unit,
) {
    // A null or empty label or placeholder leaves that slot out entirely, so no blank line is
    // drawn. singleLine follows maxLines: maxLines 1 gives one line, while maxLines 4 with
    // minLines 2 starts two lines tall and grows to four.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .testTag(testTag)
            .semantics { if (contentDescription != null) this.contentDescription = contentDescription },
        textStyle = textStyle,
        label = if (label.isNullOrEmpty()) null else {
            { Text(text = label) }
        },
        placeholder = if (placeholder.isNullOrEmpty()) null else {
            { Text(text = placeholder, color = CPTheme.colors.textFade) }
        },
        supportingText = if (isFieldInvalid && !errorMsg.isNullOrEmpty()) {
            {
                // errorMsg is known to be non-null here because isNullOrEmpty was checked above.
                // This overload always uses the theme's error colour and has no errorMsgColor.
                CPRegularMediumPrimaryText(
                    modifier = Modifier.testTag(errorMsgTestTag),
                    text = errorMsg,
                    color = CPTheme.colors.textError
                )
            }
        } else null,
        isError = isFieldInvalid,
        keyboardOptions = keyboardOptions,
        singleLine = maxLines == 1,
        maxLines = maxLines,
        minLines = minLines,
        colors = colors,
    )
}

/**
 * An outlined text field with hintText as its label. When isClickable is true the field cannot be
 * typed in: a tap calls onClick with the hint and the current value, so the caller can pick the
 * value elsewhere.
 */
@Composable
fun CPOutlinedEditText(
    valueText: String,
    hintText: String,
    modifier: Modifier = Modifier,
    isClickable: Boolean = false,
    maxLines: Int = 1,
    onClick: (label: String, value: String) -> Unit = { _, _ -> },
    onValueChange: (String) -> Unit,
) {
    // remember keeps one interaction source across recompositions, so the field and the collector
    // below share the same stream of presses.
    val interactionSource = remember { MutableInteractionSource() }
    // Only a clickable field collects presses; a typing field just passes the source to
    // OutlinedTextField.
    if (isClickable) {
        // valueText is a key, so the collector restarts whenever the value changes and reports the
        // current value rather than the one from the first launch.
        LaunchedEffect(interactionSource, valueText) {
            interactionSource.interactions.collect { interaction ->
                if (interaction is PressInteraction.Release) {
                    // Reacting to Release rather than Press means a press that ends as a Cancel,
                    // such as one that turns into a scroll, never calls onClick.
                    onClick(hintText, valueText)
                }
            }
        }
    }
    // readOnly follows isClickable, so a clickable field still takes focus and emits presses, but
    // typing cannot change its value.
    OutlinedTextField(
        value = valueText,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        readOnly = isClickable,
        textStyle = CPTheme.typography.regularLarge,
        label = { CPRegularMediumPrimaryText(text = hintText, color = CPTheme.colors.textFade) },
        singleLine = maxLines == 1,
        maxLines = maxLines,
        interactionSource = interactionSource,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = CPTheme.colors.textPrimary,
            unfocusedTextColor = CPTheme.colors.textPrimary,
            cursorColor = CPTheme.colors.editTextFocused,
            focusedBorderColor = CPTheme.colors.editTextFocused,
            unfocusedBorderColor = CPTheme.colors.editTextUnFocused,
        ),
    )
}
