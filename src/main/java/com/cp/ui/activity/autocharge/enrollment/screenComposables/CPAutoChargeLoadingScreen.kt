/*
 * Shows a circular progress spinner centred across the full width. When text is not empty, it also
 * shows an extra-large spacer and a centred caption. The box and the caption are emitted as
 * siblings, so the caller's layout decides how they stack.
 */
package com.cp.ui.activity.autocharge.enrollment.screenComposables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import unnamed.CPTheme

@Preview
@Composable
fun CPAutoChargeLoadingScreen(text: String = "") {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = CPTheme.colors.progressBarTint
        )
    }
    // With the default empty string, for example in the preview, only the spinner is shown.
    if (text.isNotEmpty()){
        CPExtraLargeSpace()
        CPRegularMediumPrimaryText(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = text,
            color = CPTheme.colors.textPrimary
        )
    }
}
