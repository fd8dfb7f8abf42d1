/*
 * Enter animation for forward navigation: the incoming screen slides into the container moving
 * left, from the right edge, with tween's default timing, and is written as a reusable function
 * object.
 */
package com.cp.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object SlideLeftEnter :
  Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
  override fun invoke(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
    return transitionScope.slideIntoContainer(
      towards = AnimatedContentTransitionScope.SlideDirection.Left,
      animationSpec = tween()
    )
  }
}
