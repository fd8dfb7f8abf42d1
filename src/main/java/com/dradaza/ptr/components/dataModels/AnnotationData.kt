/*
 * Holds a text resource id and its x and y offsets in Dp.
 */
package com.dradaza.ptr.components.dataModels

import androidx.compose.ui.unit.Dp

data class AnnotationData(
    val textResId: Int,
    val xOffset: Dp,
    val yOffset: Dp
)
