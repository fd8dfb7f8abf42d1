/*
 * Enter animation when popping back: the revealed screen slides in moving right, from the left
 * edge, with tween's default timing, undoing the forward slide of SlideLeftExit.
 */
package com.cp.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

object SlideRightEnter :
  Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {
  override fun invoke(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
    return transitionScope.slideIntoContainer(
      towards = AnimatedContentTransitionScope.SlideDirection.Right,
      animationSpec = tween()
    )
  }
}
