package com.dradaza.ptr.components.ui.screenComposables.cameraOverlay

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp

/**
 * A round, tappable camera button: the icon is drawn iconWidth wide in the middle of the area that
 * modifier gives it, so a smaller icon leaves a larger touch target around it. label is the
 * button's test tag and description what accessibility services read.
 */
@Composable
fun CameraActionButton(
    modifier: Modifier,
    @DrawableRes iconResId: Int,
    label: String,
    description: String,
    iconWidth: Dp,
    tint: ColorFilter?,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickable(role = Role.Button, onClick = onClick)
            .testTag(label),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = description,
            contentScale = ContentScale.Fit,
            colorFilter = tint,
            modifier = Modifier.width(iconWidth)
        )
    }
}
