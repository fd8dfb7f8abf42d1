/*
 * Declares shared palette colors as ARGB longs, where the top byte is alpha and 0xFF is opaque;
 * suffixes such as _4D and _CC match the lower alpha byte in that value.
 */
package com.dradaza.cpuiatomiccomponents.cpuitheme

import androidx.compose.ui.graphics.Color

val gray800 = Color(0xFF3B3B3B)
val gray500 = Color(0xff767676)
/**
 * Same RGB as gray500 at alpha 0x4D; both palettes use it for powerGraphFillNotCharging.
 */
val gray500_4D = Color(0x4D767676)
val gray100 = Color(0xFFE4E4E4)
val gray400 = Color(0xFF909090)
val gray800_CC = Color(0xCC3B3B3B)
val gray350 = Color(0xFF9F9F9E)
val gray900 = Color(0xFF383838)
/**
 * Built from Compose's Color.Gray with alpha set to half, not from a hex literal.
 */
val gray_80 = Color.Gray.copy(alpha = 0.5f)
val gray450 = Color(0xFFC8C8C8)
val blue500 = Color(0xFF2277BC)
val blue500_4D = Color(0x4D2277BC)
val blue400 = Color(0xFF4E91C9)
val blue400_4D = Color(0x4D4E91C9)
val bluegray600 = Color(0xFF4E6878)
val bluegray300 = Color(0xFF9BB5C3)
val orange500 = Color(0xFFF06800)
val orange400 = Color(0xFFFF7A14)
val redErrorLegacy = Color(0xFFFF5722)
val black100_1A = Color(0x33000000)
val green300 = Color(0xFFB1CD99)
val red300 = Color(0xFFEDABA1)
val yellow300 = Color(0xFFFED98A)
