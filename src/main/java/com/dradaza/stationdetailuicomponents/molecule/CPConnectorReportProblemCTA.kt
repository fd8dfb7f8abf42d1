/*
 * Places the report-problem call to action in a top-aligned column with the theme's extra-large
 * start and end padding, followed by extra-large trailing space.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace

import unnamed.CPTheme

@Composable
fun CPConnectorReportProblemCTA(onClick:()->Unit) {
    Column(
        modifier = Modifier
            .padding(
                start = CPTheme.dimensions.paddingExtraLarge,
                end = CPTheme.dimensions.paddingExtraLarge
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click handler is passed through unchanged, and this wrapper handles no clicks
        // itself.
        CPReportProblemCTA(onClick)
        CPXExtraLargeSpace()
    }
}
