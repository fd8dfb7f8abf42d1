/*
 * Draws the loading dialog from its three arguments alone and keeps no state. Each recomposition
 * decides what shows: the flag decides whether the Dialog is composed at all, the icon chooses
 * between an image and the spinner, and an empty text drops the label.
 */
package com.dradaza.ptr.components.ui.screenComposables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.ptr.components.dataModels.LoadingIconType
import unnamed.CPTheme

/**
 * Modal dialog that blocks the screen while a request runs: a spinner, or the given icon once the
 * work is done, above the loading text. Nothing is shown while isLoadingDialog is false, and the
 * dialog cannot be dismissed by the user; the caller hides it.
 */
@Composable
fun CPLoadingDialog(
    isLoadingDialog: Boolean,
    loadingText: String,
    iconType: LoadingIconType? = null,
) {
    // Returning before Dialog takes the dialog out of composition when the flag turns false, and
    // that is the only way it closes.
    if (!isLoadingDialog) return
    // Both dismiss triggers are off and onDismissRequest is empty, so nothing here changes the
    // flag. Only a caller passing false removes the dialog.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // The background is applied before the padding, so the rounded card also covers the padded
        // area around the spinner and text. The test tag lets UI tests find the dialog.
        Column(
            modifier = Modifier
                .background(
                    CPTheme.colors.screenBackground,
                    RoundedCornerShape(CPTheme.dimensions.cornersSmall)
                )
                .padding(CPTheme.dimensions.paddingExtraLarge)
                .testTag("CPLoadingDialog"),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A non-null icon replaces the spinner. Its drawable comes from iconType.drawableRes
            // and is drawn at 40 dp with no content description, so the text below carries the
            // meaning for screen readers.
            if (iconType != null) {
                Image(
                    painter = painterResource(id = iconType.drawableRes),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp)
                )
            } else {
                CircularProgressIndicator(color = CPTheme.colors.progressBarTint)
            }
            // An empty loadingText skips the label and its top padding, so only the spinner or the
            // icon is shown.
            if (loadingText.isNotEmpty()) {
                CPRegularMediumLargePrimaryText(
                    text = loadingText,
                    modifier = Modifier.padding(top = CPTheme.dimensions.paddingLarge),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
