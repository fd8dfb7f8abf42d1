package com.dradaza.cpuiatomiccomponents.cpuitheme

import androidx.compose.ui.graphics.Color

// Color hexes
val red500 = Color(0xFFD12A11)
/**
 * Same RGB as red500 at alpha 0x4D, about 30%, so underlying content shows through.
 */
val red500_4D = Color(0x4DD12A11)
val red200 = Color(0xFFF1BFB8)
val red100 = Color(0xFFF9DAD6)
val yellow500 = Color(0xFFFFEBC0)
val yellow600 = Color(0xFFC48703)
val green500 = Color(0xFF3C8300)
val teal500 = Color(0xFF1993A3)
val blue200 = Color(0xFFA7C9E4)
val blue100 = Color(0xFFDCEAF5)
val bluegray800 = Color(0xFF2F3A42)
val bluegray700 = Color(0xFF3D5360)
val gray600 = Color(0xFF626262)
val black = Color(0xFF1A1A1A)
val orange600 = Color(0xFFFCF5EF)
