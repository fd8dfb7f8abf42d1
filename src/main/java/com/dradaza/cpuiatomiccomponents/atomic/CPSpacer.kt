/*
 * Draws fixed-size blank gaps and thin divider lines sized and colored from the theme. Every
 * spacer gives width and height the same theme value, so one call leaves a square gap that works
 * in a Row or a Column. The dividers wrap the Material 3 divider composables.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import unnamed.CPTheme

@Composable
fun CPExtraLargeSpace() {
  Spacer(
    modifier =
      Modifier.width(CPTheme.dimensions.paddingExtraLarge)
        .height(CPTheme.dimensions.paddingExtraLarge),
  )
}

@Composable
fun CPXExtraLargeSpace() {
  Spacer(
    modifier =
      Modifier.width(CPTheme.dimensions.paddingXExtraLarge)
        .height(CPTheme.dimensions.paddingXExtraLarge),
  )
}

@Composable
fun CPXXExtraLargeSpace() {
  Spacer(
    modifier =
      Modifier.width(CPTheme.dimensions.paddingXXExtraLarge)
        .height(CPTheme.dimensions.paddingXXExtraLarge),
  )
}

@Composable
fun CPLargeSpacer() {
  Spacer(
    modifier =
      Modifier.width(CPTheme.dimensions.paddingLarge).height(CPTheme.dimensions.paddingLarge),
  )
}

@Composable
fun CPListTopBottomExtraLargeSpace() {
  // Sized by appBarHeight rather than a padding value, so the gap matches the app bar's height.
  Spacer(
    modifier =
      Modifier.width(CPTheme.dimensions.appBarHeight).height(CPTheme.dimensions.appBarHeight),
  )
}

@Composable
fun CPRegularSpacer() {
  // Despite the name, this uses paddingSmall, not a regular-sized padding value.
  Spacer(
    modifier =
      Modifier.width(CPTheme.dimensions.paddingSmall).height(CPTheme.dimensions.paddingSmall),
  )
}

@Composable
fun CPMediumSpacer() {
  Spacer(
    modifier =
      Modifier.width(CPTheme.dimensions.paddingMedium).height(CPTheme.dimensions.paddingMedium),
  )
}

/**
 * Callers may override color and thickness; defaults come from the theme's cardBorder and
 * borderWidthThin.
 */
@Composable
fun CPHorizontalDivider(
  modifier: Modifier = Modifier,
  color: Color = CPTheme.colors.cardBorder,
  thickness: Dp = CPTheme.dimensions.borderWidthThin,
) {
  HorizontalDivider(
    modifier = modifier,
    thickness = thickness,
    color = color,
  )
}

@Composable
fun CPDivider() {
  // Uses the library's default color and thickness, not the theme values that CPHorizontalDivider
  // applies.
  Divider()
}
