/*
 * Stateless spinner, centered in a full-width Box with large padding. It uses the same progress
 * bar tint as the loading dialog, and UI tests find it by its test tag.
 */
package com.dradaza.ptr.components.ui.screenComposables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import unnamed.CPTheme

/**
 * Progress spinner shown in place of a screen's content while its request runs.
 */
@Composable
fun CPLoadingView() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(CPTheme.dimensions.paddingLarge)
            .testTag("CPLoadingView"),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = CPTheme.colors.progressBarTint)
    }
}
