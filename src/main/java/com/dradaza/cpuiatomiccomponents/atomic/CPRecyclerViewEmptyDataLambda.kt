/*
 * Item renderer for empty list data that takes a list item, ignores it and draws nothing.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.runtime.Composable

import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData

object CPRecyclerViewEmptyDataLambda {
	@Composable
	fun renderEmptyItem(item: ListItemViewData) {
	}
}
