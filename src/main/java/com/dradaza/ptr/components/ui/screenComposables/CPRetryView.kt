/*
 * Stateless error block. The caller supplies the text, the button title, the callback and both
 * test tags, so the same view serves different screens and tests can find each copy by its own
 * tags. Pressing the button only calls onRetry, so the caller must change its state to replace
 * this view.
 */
package com.dradaza.ptr.components.ui.screenComposables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import unnamed.CPTheme

/**
 * Shown when a request failed: the error message and a button that runs onRetry.
 */
@Composable
fun CPRetryView(
    message: String,
    buttonTitle: String,
    onRetry: () -> Unit,
    testTagForMessage: String,
    testTagForButton: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(CPTheme.dimensions.paddingLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The message is centered and gets extra-large vertical padding, which separates it from
        // the button below.
        CPRegularMediumLargePrimaryText(
            text = message,
            modifier = Modifier
                .padding(vertical = CPTheme.dimensions.paddingExtraLarge)
                .testTag(testTagForMessage),
            textAlign = TextAlign.Center
        )
        // onRetry is passed through unchanged as the button's onClick, and the button gets large
        // padding on all sides.
        CPFullWidthFilledButton(PaddingValues(CPTheme.dimensions.paddingLarge), buttonTitle, testTagForButton, onClick = onRetry)
    }
}
