/*
 * Exit animation for forward navigation: the outgoing screen slides out of the container toward
 * the left edge with tween's default timing, moving in step with SlideLeftEnter.
 */
package com.cp.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object SlideLeftExit : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
  override fun invoke(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
    return transitionScope.slideOutOfContainer(
      towards = AnimatedContentTransitionScope.SlideDirection.Left,
      animationSpec = tween()
    )
  }
}
