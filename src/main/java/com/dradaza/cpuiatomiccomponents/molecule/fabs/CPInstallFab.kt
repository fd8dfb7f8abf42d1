/*
 * Draws an install button as a transparent card outlined in the theme's button background colour,
 * and a tap anywhere on the card calls the supplied callback. Inside, a row lays out the tinted
 * get_app drawable, a medium spacer and the title text from start to end, vertically centred. A
 * preview renders it with a sample label.
 */
package com.dradaza.cpuiatomiccomponents.molecule.fabs

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dradaza.cpuiatomiccomponents.R
import com.dradaza.cpuiatomiccomponents.atomic.CPCard
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText

import unnamed.CPTheme

@Composable
fun CPInstallFab(title: String, onFabClick: () -> Unit) {
    // The lambda wraps onFabClick, so the card calls it with no arguments on each click.
    CPCard(
            backgroundColor = Color.Transparent,
            borderColor = CPTheme.colors.buttonBackground,
            clickable = true,
            onClick = { onFabClick() }
    ) {
        // sizeIn comes before padding, so the theme's minimum width and height include the padding
        // rather than adding to it.
        Row(
                modifier = Modifier
                        .sizeIn(CPTheme.dimensions.installFabMinWidth, CPTheme.dimensions.installFabMinHeight)
                        .padding(
                                start = CPTheme.dimensions.paddingMediumLarge,
                                end = CPTheme.dimensions.paddingMediumLarge,
                                top = CPTheme.dimensions.paddingMedium,
                                bottom = CPTheme.dimensions.paddingMedium
                        ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            // ColorFilter.tint recolours the drawable with the theme's icon tint, so the
            // drawable's own colours are replaced.
            Image(
                    painter = painterResource(id = R.drawable.get_app),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint)
            )
            CPMediumSpacer()
            CPRegularMediumLargePrimaryText(title)
        }
    }
}

@Preview
@Composable
fun PreviewInstallFab() {
    // The empty lambda makes the preview show layout only, with no click behaviour.
    CPInstallFab("Install", {})
}
