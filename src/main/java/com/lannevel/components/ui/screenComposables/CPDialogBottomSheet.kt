package com.lannevel.components.ui.screenComposables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dradaza.cpuiatomiccomponents.atomic.CPAnimatedImage
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldHeadingText
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.lannevel.components.R
import unnamed.CPTheme

/**
 * Content of the one-message dialogs shown as a bottom sheet (start charge, authorizing, plug in,
 * auto charge): an icon, a title, the message and, when buttonText is given, one button that
 * closes the dialog through dialogClosed.
 *
 * The plug-in icon pulses while the station waits for the cable; a custom icon is drawn at its own
 * size, the others at the logo size of the new-app prompt. The error style shows the message in
 * the error text color.
 */
@Composable
fun CPDialogBottomSheet(
    title: String,
    info: String,
    @DrawableRes iconId: Int,
    buttonText: String = "",
    isErrorStyle: Boolean = false,
    isCustomIcon: Boolean = false,
    isPlugNowIcon: Boolean = false,
    dialogClosed: () -> Unit = {},
) {
    val fullWidthModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = CPTheme.dimensions.paddingXExtraLarge)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = CPTheme.dimensions.paddingXExtraLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A drawable id of 0 (no icon given) draws no icon.
        if (iconId != 0) {
            val iconModifier =
                if (isCustomIcon) Modifier else Modifier.size(CPTheme.dimensions.newAppPromptLogoSize)
            if (isPlugNowIcon) {
                CPAnimatedImage(imgResId = iconId, contentDescription = title, modifier = iconModifier)
            } else {
                Image(
                    painter = painterResource(id = iconId),
                    contentDescription = title,
                    modifier = iconModifier
                )
            }
            CPLargeSpacer()
        }

        CPBoldHeadingText(
            modifier = fullWidthModifier,
            text = title
        )

        if (info.isNotEmpty()) {
            CPLargeSpacer()
            CPRegularMediumPrimaryText(
                modifier = fullWidthModifier,
                text = info,
                textAlign = TextAlign.Center,
                color = if (isErrorStyle) CPTheme.colors.textError else CPTheme.colors.textPrimary
            )
        }

        if (buttonText.isNotEmpty()) {
            CPLargeSpacer()
            CPFullWidthFilledButton(
                PaddingValues(horizontal = CPTheme.dimensions.paddingXExtraLarge),
                text = buttonText,
                testTag = "DialogBottomSheetButton",
                onClick = { dialogClosed() }
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewCPDialogBottomSheet() {
    CPTheme {
        CPDialogBottomSheet(
            title = "Plug in",
            info = "Plug the connector into your EV",
            iconId = R.drawable.plugin_now,
            isPlugNowIcon = true
        )
    }
}
