package com.dradaza.ptr.components.ui.screenComposables.cameraOverlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.ptr.R
import unnamed.CPTheme

/**
 * A Composable function that displays action buttons for a camera capture screen.
 *
 * This component arranges two buttons horizontally: a cancel button and a capture button,
 * separated by spacing. The buttons are styled using theme properties and are placed
 * within a Row that spans the full width of its container, with content centered horizontally.
 *
 * @param modifier The modifier to be applied to the root Row of the component. This can be used
 * to control its layout, size, and appearance.
 * @param onCapture Callback function to be invoked when the capture photo button is clicked.
 * @param onCancel Callback function to be invoked when the cancel button is clicked.
 */
@Composable
fun CaptureButtons(
    modifier: Modifier,
    onCapture: () -> Unit,
    onCancel: () -> Unit
) {


    // Padding comes before background, so the background fills only the inner area and the
    // vertical padding stays uncoloured.
    Row(
        modifier
            .fillMaxWidth()
            .padding(vertical = CPTheme.dimensions.paddingLarge)
            .background(CPTheme.colors.cameraOverlayScreenBackground),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        CameraActionButton(
            modifier = Modifier
                .size(CPTheme.dimensions.extraLargeIconWidth),
            iconResId = R.drawable.ic_close,
            label = "Cancel",
            description = stringResource(R.string.camera_overlay_cancel_content_description),
            onClick = onCancel,
            iconWidth = CPTheme.dimensions.largeIconWidth,
            tint = ColorFilter.tint(CPTheme.colors.cameraOverlayIconTint)
        )
        // Two spacers widen the gap between cancel and capture.
        CPXExtraLargeSpace()
        CPXExtraLargeSpace()
        // The capture icon width equals its button size, so it fills the button, while the cancel
        // icon is smaller than its own button.
        CameraActionButton(
            modifier = Modifier
                .size(CPTheme.dimensions.extraXLargeIconWidth),
            iconResId = R.drawable.ic_camera_capture_photo,
            label = "Capture",
            description = stringResource(R.string.camera_overlay_capture_content_description),
            onClick = onCapture,
            iconWidth = CPTheme.dimensions.extraXLargeIconWidth,
            tint = ColorFilter.tint(CPTheme.colors.cameraOverlayIconTint)
        )

        // With no matching spacers before cancel, these trailing spacers push the centred group
        // left, moving the capture button toward the middle.
        CPXExtraLargeSpace()
        CPXExtraLargeSpace()
    }
}

@Preview(
    showBackground = true,
    name = "CaptureButtonsPreview",
    device = Devices.PIXEL_4
)
@Composable
fun CaptureButtonsPreview() {
    // CaptureButtons reads CPTheme dimensions and colours, so the preview wraps it in CPTheme.
    CPTheme {
        CaptureButtons(
            modifier = Modifier,
            onCapture = {},
            onCancel = {}
        )
    }
}
