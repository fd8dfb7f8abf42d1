/*
 * Holds the mutable background, border and text colours of a home charger status pill.
 */
package com.cp.ui.screenComposables.bottomsheet

import androidx.compose.ui.graphics.Color

data class HomeChargerStatusPill(var pillBgColor: Color,
                                 var pillBorderColor: Color,
                                 var pillTextColor: Color
)
