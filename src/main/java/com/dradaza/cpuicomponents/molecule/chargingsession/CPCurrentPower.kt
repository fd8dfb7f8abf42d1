/*
 * Shows a horizontally centered current-power readout. A row holds a dot tinted with the theme's
 * actual-power-line color and the title in the faded text color. A spacer comes next, then the
 * power value in the large primary text style.
 */
package com.dradaza.cpuicomponents.molecule.chargingsession

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import com.dradaza.cpuiatomiccomponents.atomic.CPDot
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import unnamed.CPTheme

@Composable
fun CPCurrentPowerView(currentPower: String, title: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tint comes from the theme, not from a parameter, so callers can't recolor the
            // dot.
            CPDot(
                colorFilter = ColorFilter.tint(CPTheme.colors.actualPowerLine)
            )
            CPMediumSpacer()
            CPRegularMediumPrimaryText(
                text = title,
                color = CPTheme.colors.textFade,
            )
        }
        CPMediumSpacer()
        // The string is shown exactly as passed, so any unit or number formatting must already be
        // in it.
        CPRegularLargePrimaryText(
            text = currentPower
        )
    }
}
