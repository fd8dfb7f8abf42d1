/*
 * Bundles one touch pop-up row's measured label and value layouts, their draw offsets, an optional
 * bullet and a rectangle offset.
 */
package com.dradaza.cpuicomponents.molecule.graphs

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult

data class TouchPopUpRowUIHolder(
    val textLayoutResultLabel: TextLayoutResult,
    val offsetLabel: Offset,
    val textLayoutResultValue: TextLayoutResult,
    val offsetValue: Offset,
    var bulletRadius: Float?,
    var bulletCenter: Offset?,
    val rectOffset: Offset
)
