/*
 * Shows CaptureButtons with no-op capture and cancel handlers, pinned to the bottom center of a
 * Box.
 */
package com.dradaza.ptr.components.ui.screenComposables.cameraOverlay

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun CaptureButtonsPreviewContent() {
    Box(contentAlignment = Alignment.TopStart) {
        // The full-size Spacer makes the Box fill its available space, which is what lets the
        // bottom-center alignment below reach the bottom edge.
        Spacer(Modifier.fillMaxSize().align(alignment = Alignment.Center))
        CaptureButtons(
            modifier = Modifier.align(alignment = Alignment.BottomCenter),
            onCapture = {},
            onCancel = {}
        )
    }
}
