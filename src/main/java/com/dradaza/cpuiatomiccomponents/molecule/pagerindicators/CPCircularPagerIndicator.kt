/*
 * Draws a centred row of circles, one per index. The circle whose index equals the pager's current
 * page gets the selected theme colour, and the others get the unselected colour.
 */
package com.dradaza.cpuiatomiccomponents.molecule.pagerindicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import unnamed.CPTheme

@Composable
fun CPCircularPagerIndicator(indexCount: Int, pagerState: PagerState) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
        // Iterations run from 0 until indexCount. A count of zero draws nothing, and pages at or
        // beyond indexCount never get a highlighted dot.
        repeat(indexCount) { iteration: Int ->
            val color = if (pagerState.currentPage == iteration) {
                CPTheme.colors.circularPagerIndicatorSelected
            } else {
                CPTheme.colors.circularPagerIndicatorUnSelected
            }
            // Padding comes before clip and background, so only the sized inner area is clipped to
            // a circle and coloured.
            Box(modifier = Modifier
                .padding(CPTheme.dimensions.paddingMedium)
                .clip(CircleShape)
                .background(color)
                .size(CPTheme.dimensions.circularPagerIndicatorSmall))
        }
    }
}
