/*
 * Renders a sample screen that takes every spacing, color and text style from CPTheme: a padded
 * column holding two texts and two buttons. Changing CPTheme's dimensions, colors or typography
 * changes what this shows, and the buttons have empty click handlers.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import unnamed.CPTheme

@Composable
fun ThemeUsage() {
    // Read once into a local, so every child below takes its values from this one theme reference.
    val theme = CPTheme
    Column (
        modifier = Modifier.padding(theme.dimensions.paddingSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The column and this text each add paddingSmall, so the caption is inset by both amounts
        // from the column's outer edge.
        Text(
            text = "Testing",
            modifier = Modifier.padding(theme.dimensions.paddingSmall),
            color = theme.colors.textPrimary,
            style = theme.typography.caption
        )
        // The larger paddingLarge spacing sets the h1 line apart from the caption above it.
        Text(
            text = "Theme",
            modifier = Modifier.padding(theme.dimensions.paddingLarge),
            color = theme.colors.textPrimary,
            style = theme.typography.h1
        )
        // Elevation reuses the spacing value paddingMedium for all three states, so the shadow
        // stays the same whether the button is idle, pressed or disabled.
        Button(
            onClick = {},
            colors = ButtonDefaults.buttonColors(
                containerColor = theme.colors.buttonBackground,
            ),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = theme.dimensions.paddingMedium,
                pressedElevation = theme.dimensions.paddingMedium,
                disabledElevation = theme.dimensions.paddingMedium,
            ),
        ) {
            Text(text = "Primary Color")
        }
        // Fills with screenBackground instead of buttonBackground and rounds its corners by
        // paddingLarge.
        Button(
            onClick = {},
            shape = RoundedCornerShape(theme.dimensions.paddingLarge),
            colors = ButtonDefaults.buttonColors(
                containerColor = theme.colors.screenBackground
            )
        ) {
            Text(text = "Secondary Color")
        }
    }

}
