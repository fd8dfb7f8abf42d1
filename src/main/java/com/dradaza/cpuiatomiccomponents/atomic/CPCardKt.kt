/*
 * Wraps a Material 3 Card with theme-derived defaults for border color, background, corner radius
 * and a thin border width, passing the caller's content straight into the card's column scope.
 * When clickable is true, a composed modifier adds a bounded ripple and forwards taps to onClick;
 * otherwise onClick is never invoked. A preview renders the card around a fixed-size shaded box.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.util.getColor

import unnamed.CPTheme

@Composable
fun CPCard(
    borderColor: Color = CPTheme.colors.cardBorder,
    backgroundColor: Color = CPTheme.colors.screenBackground,
    clickable: Boolean = false,
    elevation: CardElevation = CardDefaults.cardElevation(),
    cornerRadius: Dp = CPTheme.dimensions.cornersSmall,
    onClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // Modifier.composed lets remember and ripple run inside the modifier's own composition, so the
    // interaction source survives recomposition; when clickable is false, the plain Modifier adds
    // no click handling or ripple.
    val clickableModifier = if (clickable) Modifier.composed {
        val indication = ripple(bounded = true)
        val interactionSource = remember { MutableInteractionSource() }

        this.clickable(interactionSource = interactionSource, indication = indication) {
            onClick()
        }
    } else Modifier

    // Only the container color is supplied; every other card color keeps its CardDefaults value.
    val cardColors = CardDefaults.cardColors(backgroundColor)

    // The border width always comes from the theme; callers can change only its color.
    Card(
        modifier = clickableModifier,
        shape = RoundedCornerShape(cornerRadius),
        colors = cardColors,
        elevation = elevation,
        border = BorderStroke(CPTheme.dimensions.borderWidthThin, borderColor),
        content = content
    )
}

// region Preview

@Preview
@Composable
private fun PreviewCard() {
    CPCard(borderColor = getColor("EDEDED"), content = {
        Box(modifier = Modifier
            .padding(10.dp)
            .background(getColor("f2f2f2"))
            .size(180.dp))
    })
}

// endregion
