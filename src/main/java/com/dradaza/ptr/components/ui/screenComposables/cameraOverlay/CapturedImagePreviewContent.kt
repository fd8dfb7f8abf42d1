/*
 * Shows CapturedImagePreview with Uri.EMPTY and no-op save and retake handlers inside a Box.
 */
package com.dradaza.ptr.components.ui.screenComposables.cameraOverlay

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun CapturedImagePreviewContent() {
    Box(contentAlignment = Alignment.TopStart) {
        // The full-size Spacer stretches the Box to all available space, and CapturedImagePreview
        // gets no alignment modifier, so it sits at the Box's top start.
        Spacer(Modifier.fillMaxSize().align(alignment = Alignment.Center))
        CapturedImagePreview(
            uri = Uri.EMPTY,
            onSave = {},
            onRetake = {}
        )
    }
}
