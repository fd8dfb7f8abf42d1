package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import unnamed.CPTheme

/**
 * A spinner that fills the space it is given and sits at alignment, centred by default.
 */
@Composable
fun CPCircularProgressBar(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = alignment
    ) {
        CircularProgressIndicator(
            color = CPTheme.colors.progressBarTint,
        )
    }
}

/**
 * The smallest spinner, sized to fit inside a status pill.
 */
@Composable
fun CPProgressBarSmallest(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier.size(CPTheme.dimensions.circularProgressBarSmallest),
        color = CPTheme.colors.progressBarTint,
        strokeWidth = CPTheme.dimensions.circularProgressBarStrokeWidthSmall,
    )
}
