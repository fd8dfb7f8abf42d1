/*
 * Lazy-list item renderer that accepts a list item and emits no UI for it, so the slot stays
 * blank.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

object CPRecyclerViewEmptyLambda {
	@Composable
	operator fun LazyItemScope.invoke(item: ListItemViewData) {
	}
}
