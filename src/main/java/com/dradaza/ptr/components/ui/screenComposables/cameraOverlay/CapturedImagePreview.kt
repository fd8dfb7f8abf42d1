/*
 * Shows a captured photo full-screen with a row of two buttons, retake and save, laid over its
 * bottom edge. The caller owns the uri and both actions; this composable keeps no state and only
 * hands clicks back through onRetake and onSave.
 */
package com.dradaza.ptr.components.ui.screenComposables.cameraOverlay

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.ptr.R
import unnamed.CPTheme

@Composable
fun CapturedImagePreview(
    uri: Uri?,
    onRetake: () -> Unit,
    onSave: () -> Unit,
) {
    // TopStart applies only to children without their own alignment; the button row overrides it
    // with BottomCenter so the buttons sit at the bottom over the image.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // Kotlin's toString on a null uri yields the text "null", which the image view then
        // receives. ContentScale.Inside shrinks a large image to fit but never enlarges a small
        // one, and it keeps the aspect ratio.
        CPNetworkImageView(
            imgUrl = uri.toString(),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .background(color = CPTheme.colors.cameraOverlayScreenBackground),
            contentScale = ContentScale.Inside
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(CPTheme.dimensions.paddingXXExtraLarge),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both buttons share size, icon width and tint; only the icon, label, description text
            // and callback differ.
            CameraActionButton(
                modifier = Modifier.size(CPTheme.dimensions.extraLargeIconWidth),
                iconResId = R.drawable.ic_close,
                "Retake",
                stringResource(R.string.camera_overlay_retake_content_description),
                iconWidth = CPTheme.dimensions.largeIconWidth,
                tint = ColorFilter.tint(CPTheme.colors.cameraOverlayIconTint),
                onClick = onRetake,
            )
            // The weighted spacer takes the row's leftover width, pushing retake toward the start
            // and save toward the end.
            Spacer(Modifier.weight(1f))
            CameraActionButton(
                modifier = Modifier.size(CPTheme.dimensions.extraLargeIconWidth),
                iconResId = R.drawable.ic_material_check,
                "Save",
                stringResource(R.string.camera_overlay_save_content_description),
                iconWidth = CPTheme.dimensions.largeIconWidth,
                tint = ColorFilter.tint(CPTheme.colors.cameraOverlayIconTint),
                onClick = onSave,
            )
        }
    }
}

@Composable
fun CapturedImagePreviewPreview() {
    CPTheme {}
}
