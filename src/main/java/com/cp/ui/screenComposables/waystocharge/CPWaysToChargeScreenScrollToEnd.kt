/*
 * A suspending ScrollState extension that animates the scroll position to maxValue, the end of the
 * content, so it must be called from a coroutine.
 */
package com.cp.ui.screenComposables.waystocharge

import androidx.compose.foundation.ScrollState

internal suspend fun ScrollState.scrollToEnd() {
    animateScrollTo(this.maxValue)
}
