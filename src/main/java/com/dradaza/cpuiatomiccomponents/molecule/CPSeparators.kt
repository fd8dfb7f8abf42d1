package com.dradaza.cpuiatomiccomponents.molecule

import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.CPTheme

/**
 * Reusable separator with design system styling
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
fun CPThinSeparator() {
    // Uses Divider's default thickness; only the shadow variant below sets borderWidthThin.
    Divider(
        color = CPTheme.colors.cardBorder
    )
}

/**
 * Reusable separator with design system styling and providable shadow elevation. Default is no elevation.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
fun CPThinSeparatorWithShadow(shadowElevation: Dp = 0.dp) {
    // clip = false lets the shadow draw outside the divider's bounds; the default 0.dp elevation
    // draws no shadow.
    HorizontalDivider(
        modifier = Modifier.shadow(shadowElevation, clip = false),
        thickness = CPTheme.dimensions.borderWidthThin,
        color = CPTheme.colors.cardBorder,
    )
}
