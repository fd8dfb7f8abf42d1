/*
 * Lazy-list placeholder renderer that accepts a list item and draws nothing for it.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

object CPRecyclerViewPlaceholderLambda {
	@Composable
	operator fun LazyItemScope.invoke(item: ListItemViewData) {
	}
}
