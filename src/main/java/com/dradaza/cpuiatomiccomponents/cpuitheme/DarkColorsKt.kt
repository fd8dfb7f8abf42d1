package com.dradaza.cpuiatomiccomponents.cpuitheme

import androidx.compose.ui.graphics.Color

// Color hexes
val red400 = Color(0xFFDF5843)
/**
 * Every value in this file uses alpha 0xFF, so all are opaque.
 */
val red700 = Color(0xFF921E0C)
val red800 = Color(0xFF642016)
val yellow700 = Color(0xFF7E5A0B)
val yellow400 = Color(0xFFFCB315)
val green400 = Color(0xFF629C33)
val teal400 = Color(0xFF629C33)
val blue700 = Color(0xFF144771)
val blue800 = Color(0xFF0F3451)
val bluegray200 = Color(0xFFBDCED7)
val bluegray400 = Color(0xFF7A9CAF)
val gray200 = Color(0xFFD9D9D9)
val gray300 = Color(0xFFA4A4A4)
/**
 * Lowercase hex is the same value, opaque with all channels at maximum.
 */
val white = Color(0xffffffff)
val orange800 = Color(0xFF542A05)
val brown600 = Color(0xFF503A2B)
