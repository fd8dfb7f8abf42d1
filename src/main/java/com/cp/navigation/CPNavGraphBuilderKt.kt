/*
 * Registers a navigation destination whose forward moves slide content left and whose back moves
 * slide it right, so every screen added through this helper animates the same way.
 */
package com.cp.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable as navComposable

fun NavGraphBuilder.composable(
  route: String,
  content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
  this.navComposable(
    route = route,
    enterTransition = SlideLeftEnter,
    exitTransition = SlideLeftExit,
    popEnterTransition = SlideRightEnter,
    popExitTransition = SlideRightExit,
    content = content
  )
}
