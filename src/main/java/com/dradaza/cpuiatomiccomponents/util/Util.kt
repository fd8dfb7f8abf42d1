/*
 * Standalone Compose and Android helpers for adjusting padding, adding a ripple click and parsing
 * color strings. Both color parsers rely on android.graphics.Color.parseColor, which throws
 * IllegalArgumentException for text it cannot read.
 */
package com.dradaza.cpuiatomiccomponents.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Each side left null keeps its current value. Start and end are read for the given
 * layoutDirection and written back as relative sides, so pass the direction the padding is laid
 * out in.
 */
fun PaddingValues.copy(
    layoutDirection: LayoutDirection,
    start: Dp? = null, top: Dp? = null, end: Dp? = null, bottom: Dp? = null
): PaddingValues {
    return PaddingValues(
        start = start ?: calculateStartPadding(layoutDirection),
        top = top ?: calculateTopPadding(), end = end ?: calculateEndPadding(layoutDirection),
        bottom = bottom ?: calculateBottomPadding()
    )
}

/**
 * composed gives each element its own remembered interaction source, so press state survives
 * recomposition, and the ripple is bounded to the element.
 */
fun Modifier.cpRippleClickable(onClick: () -> Unit): Modifier = composed {
    val indication = ripple(bounded = true)
    val interactionSource = remember { MutableInteractionSource() }
    clickable(interactionSource = interactionSource, indication = indication) { onClick() }
}

/**
 * Expects hex without a leading "#", since one is always added: "FF0000" parses, "#FF0000" does
 * not.
 */
fun getColor(colorString: String): Color {
    return androidx.compose.ui.graphics.Color(
        android.graphics.Color.parseColor("#$colorString")
    )
}

/**
 * Accepts "0x", "#" or bare hex: "0xFF112233" becomes "#FF112233", and "112233" gets a "#"
 * prepended.
 */
fun getColorFromHex(colorHexString: String): Color {
    val newString = colorHexString.replace("0x", "#")
    val colorString = if (newString.startsWith("#")) newString else "#$newString"
    return Color(android.graphics.Color.parseColor(colorString))
}
