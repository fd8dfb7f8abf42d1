/*
 * Data for one row of a touch popup: a label, a value and an optional colored bullet.
 */
package com.dradaza.cpuicomponents.composablestates

data class TouchPopUpLineItem(val label:String, val value:String, val drawBullet: Boolean, val bulletColor:GRAPH_COLORS)
