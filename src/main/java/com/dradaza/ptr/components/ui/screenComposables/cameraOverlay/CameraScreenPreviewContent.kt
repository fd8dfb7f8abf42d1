/*
 * Renders CameraScreen inside a top-start Box with no-op callbacks and showPreview set to true, so
 * the screen can be shown without a real capture flow.
 */
package com.dradaza.ptr.components.ui.screenComposables.cameraOverlay

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import java.io.File

@Composable
internal fun CameraScreenPreviewContent() {
    Box(contentAlignment = Alignment.TopStart) {
        CameraScreen(
            getOutputFile = { File("") },
            onImageCaptured = {},
            onCaptureError = {},
            onCancel = {},
            showPreview = true
        )
    }
}
