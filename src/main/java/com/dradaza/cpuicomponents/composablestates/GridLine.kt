/*
 * Holds a grid line's label and pixel offsets as made by GraphState.
 */
package com.dradaza.cpuicomponents.composablestates

data class GridLine(val label: String, val xOffset: Float, val yOffset: Float)
