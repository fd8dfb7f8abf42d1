/*
 * Display data for a charging button: status text, background, waiting flag, and a changeable
 * content description that starts empty.
 */
package com.dradaza.cpuicomponents.molecule

import androidx.compose.ui.graphics.Color

class ChargingFabViewData(
    val chargingStatus: String,
    val background: Color,
    val isWaiting: Boolean,
    var contentDescription: String = ""
)
