/*
 * Display data for a waitlist button: its status text and background color.
 */
package com.dradaza.cpuicomponents.molecule

import androidx.compose.ui.graphics.Color

class WaitlistFabViewData(
    val wlStatus: String,
    val background: Color
)
