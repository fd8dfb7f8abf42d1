/*
 * Holds one graph coordinate in pixels, as built by GraphState.
 */
package com.dradaza.cpuicomponents.composablestates

data class GraphPoint(val x: Float, val y: Float)
