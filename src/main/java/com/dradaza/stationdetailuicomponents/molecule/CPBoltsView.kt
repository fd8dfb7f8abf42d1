package com.dradaza.stationdetailuicomponents.molecule

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSmallIcon
import com.dradaza.stationdetailuicomponents.R

import unnamed.CPTheme

/** Speed levels that a connector or a station can reach: below 25 kW, below 100 kW, 100 kW and more. */
private const val MAX_NO_OF_BOLTS = 3

/**
 * The speed of a charger as bolts: noOfBolts of the three are drawn in the icon tint, the others
 * faded, followed by the optional label (the power and distance range).
 */
@Composable
fun CPBoltsView(
    modifier: Modifier = Modifier,
    noOfBolts: Int,
    labelText: String = "",
    textColor: Color = CPTheme.colors.textPrimary,
    contentDescription: String? = null,
) {
    Row(
        modifier = if (contentDescription != null) {
            modifier.semantics { this.contentDescription = contentDescription }
        } else {
            modifier
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        for (bolt in 1..MAX_NO_OF_BOLTS) {
            val tint = if (bolt <= noOfBolts) CPTheme.colors.vectorIconTint else CPTheme.colors.textFade
            CPSmallIcon(
                drawableResId = R.drawable.ic_bolt,
                colorFilter = ColorFilter.tint(tint),
            )
        }
        if (!TextUtils.isEmpty(labelText)) {
            CPMediumSpacer()
            CPRegularMediumPrimaryText(text = labelText, color = textColor)
        }
    }
}
