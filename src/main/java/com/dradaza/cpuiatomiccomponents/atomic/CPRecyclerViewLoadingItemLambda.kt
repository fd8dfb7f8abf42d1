/*
 * Renders the loading row of a lazy list as a full-width linear progress bar in the theme's
 * progress tint.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import unnamed.CPTheme

object CPRecyclerViewLoadingItemLambda {
	@Composable
	fun LazyItemScope.renderLoadingItem() {
		// No progress value is given, so the bar animates with no end.
		LinearProgressIndicator(
			Modifier.fillMaxWidth(),
			color = CPTheme.colors.progressBarTint,
		)
	}
}
