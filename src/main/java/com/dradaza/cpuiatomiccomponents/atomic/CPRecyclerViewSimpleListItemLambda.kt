/*
 * Renders each list item as a simple row built from its title and subtitle, and always draws a
 * divider below it, including under the last row.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPSimpleListItem

object CPRecyclerViewSimpleListItemLambda {
	@Composable
	operator fun LazyItemScope.invoke(item: ListItemViewData) {
		CPSimpleListItem(item.title, item.subtitle, hasBottomDivider = true)
	}
}
