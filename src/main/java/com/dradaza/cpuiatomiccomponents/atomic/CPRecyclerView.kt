/*
 * Turns a list of ListItemViewData, or a paging source, into lazy Compose lists and grids. The
 * vertical and horizontal lists choose a built-in row composable from each item's itemType and
 * pass every other type to the caller's content lambda. The grid always uses content. An optional
 * key lambda is turned into an index-based key by looking the item up in the same list. The paging
 * column draws caller content by index and adds a spinner while the refresh load is running.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey

import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.core.log.Log
import com.dradaza.cpuiatomiccomponents.molecule.CPThinSeparator
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPSelectableListItem
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPSimpleListItem
import com.dradaza.cpuiatomiccomponents.molecule.listitems.SelectableListItemViewData

import unnamed.CPTheme

@Composable
@Suppress("MagicNumber", "LongParameterList")
fun CPRecyclerView(
	mFeedList: List<ListItemViewData>,
	modifier: Modifier = Modifier,
	verticalArrangement: Arrangement.Vertical? = Arrangement.spacedBy(CPTheme.dimensions.paddingLarge),
	state: LazyListState = rememberLazyListState(),
	key: ((ListItemViewData) -> Any)? = null,
	content: (@Composable LazyItemScope.(ListItemViewData) -> Unit) = {}
) {
	// The Scaffold's inner padding is passed to the LazyColumn as contentPadding, so the list
	// keeps clear of the Scaffold's insets; a null verticalArrangement falls back to
	// Arrangement.Top.
	Scaffold {
		LazyColumn(
			modifier = modifier,
			state = state,
			contentPadding = it,
			reverseLayout = false,
			verticalArrangement = verticalArrangement ?: Arrangement.Top,
		) {
			// With no key lambda the key is null, so items are tracked by position. With one, each
			// index is mapped back into mFeedList, so key = { it.title } gives "Benefit" at index
			// 0. contentType is always null, so all rows share one reuse pool.
			items(
				count = mFeedList.size,
				key = if (key == null) {
					null
				} else {
					{ index -> key(mFeedList[index]) }
				},
				contentType = { null }
			) { index ->
				val data = mFeedList[index]
				// An item with showItem false still takes an index and a key but draws nothing.
				if (data.showItem) {
					// Types not listed here reach content, with the item as its argument.
					when (data.itemType) {
						ItemType.SIMPLE_LIST_ITEM -> {
							CPSimpleListItem(
								title = data.title,
								subtitle = data.subtitle,
								isClickable = data.isClickable,
								onClick = data.onClick,
								testTag = data.testTag
							)
						}
						ItemType.SELECTABLE_LIST_ITEM -> {
							// A SELECTABLE_LIST_ITEM whose data is not a
							// SelectableListItemViewData draws nothing and does not go to content.
							if (data is SelectableListItemViewData) {
								CPSelectableListItem(
									selectionOption = data.selectionOption,
									onOptionClicked = data.onOptionClicked,
									testTag = data.testTag,
								)
							}
						}
						ItemType.LIST_TOP_OR_BOTTOM_SPACE_EXTRA_LARGE -> CPListTopBottomExtraLargeSpace()
						ItemType.LIST_TOP_OR_BOTTOM_SPACE_MEDIUM -> CPMediumSpacer()
						ItemType.THIN_SEPARATOR -> CPThinSeparator()
						ItemType.LIST_ITEM_PAGINATION_ARROWS -> {
							// Items of this type must be PaginatedArrowsListItemViewData; any
							// other class fails this cast during composition.
							PaginationArrows(data as PaginatedArrowsListItemViewData)
						}
						else -> content(data)
					}
				}
			}
		}
	}
}

@Composable
@Suppress("MagicNumber", "LongParameterList")
fun CPHorizontalRecyclerView(
	mFeedList: List<ListItemViewData>,
	modifier: Modifier = Modifier,
	horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(CPTheme.dimensions.paddingLarge),
	state: LazyListState = rememberLazyListState(),
	key: ((ListItemViewData) -> Any)? = null,
	content: (@Composable LazyItemScope.(ListItemViewData) -> Unit) = {}
) {
	// Unlike the vertical list, this has no Scaffold and no showItem check, so every item is
	// composed, and the arrangement has no null fallback.
	LazyRow(
		modifier = modifier,
		state = state,
		reverseLayout = false,
		horizontalArrangement = horizontalArrangement,
	) {
		items(
			count = mFeedList.size,
			key = if (key == null) {
				null
			} else {
				{ index -> key(mFeedList[index]) }
			},
			contentType = { null }
		) { index ->
			val data = mFeedList[index]
			// Only SIMPLE_LIST_ITEM is built in here, without a testTag; spacers, separators and
			// all other types go to content.
			when (data.itemType) {
				ItemType.SIMPLE_LIST_ITEM -> {
					// Horizontal simple items are always marked clickable and use the item's
					// onClick.
					CPSimpleListItem(
						title = data.title,
						subtitle = data.subtitle,
						isClickable = true,
						onClick = data.onClick
					)
				}
				else -> content(data)
			}
		}
	}
}

@Composable
@Suppress("MagicNumber", "LongParameterList")
fun <T : Any> CPLazyLoadingColumn(
	items: LazyPagingItems<T>,
	modifier: Modifier = Modifier,
	key: ((item: T) -> Any),
	itemContent: @Composable LazyItemScope.(index: Int) -> Unit
) {
	// Logs on every composition of this function.
	Log.d("Recomposition", "CPRecyclerView LazyPagingItems")
	Scaffold {
		LazyColumn(
			modifier = modifier,
			contentPadding = it,
			reverseLayout = false,
			verticalArrangement = Arrangement.spacedBy(CPTheme.dimensions.paddingLarge),
		) {
			// itemKey applies the caller's key to the item at each index, and itemContent gets
			// only the index, so the caller reads the item from items itself.
			items(
				count = items.itemCount,
				key = items.itemKey(key),
				contentType = items.itemContentType(),
				itemContent = itemContent,
			)
			// Show a loading item while the refresh is in progress
			when (items.loadState.refresh) {
				is LoadState.Error -> Unit
				is LoadState.Loading -> {
					item {
						CPCircularProgressBar()
					}
				}
				else -> Unit
			}
		}
	}
}

/**
 * Shows the items in a vertical grid with a fixed number of columns.
 */
@Suppress("MagicNumber", "LongParameterList")
@Composable
fun CPGridRecyclerView(
	mFeedList: List<ListItemViewData>,
	modifier: Modifier,
	columns: Int = 2,
	state: LazyGridState = rememberLazyGridState(),
	key: ((ListItemViewData) -> Any)? = null,
	verticalArrangement: Arrangement.Vertical? = Arrangement.spacedBy(CPTheme.dimensions.paddingLarge),
	content: (@Composable (ListItemViewData) -> Unit) = {}
) {
	// Each cell comes from content, with no itemType handling; span null gives every item one
	// cell, so 5 items in 2 columns make 3 rows with one cell in the last.
	LazyVerticalGrid(
		columns = GridCells.Fixed(columns),
		modifier = modifier,
		state = state,
		reverseLayout = false,
		verticalArrangement = verticalArrangement ?: Arrangement.Top,
	) {
		items(
			count = mFeedList.size,
			key = if (key == null) {
				null
			} else {
				{ index -> key(mFeedList[index]) }
			},
			span = null,
			contentType = { null }
		) { index ->
			content(mFeedList[index])
		}
	}
}

/**
 * Sample screen with two title/subtitle items drawn through CPRecyclerView with medium padding.
 */
@Suppress("MagicNumber", "LongParameterList")
@Composable
fun DefaultPreview() {
	Column {
		CPRecyclerView(
			mFeedList = listOf(
				ListItemViewData(
					"Benefit",
					"Free Charging"
				), ListItemViewData(
					"Eligibility",
					"Employees only"
				)
			),
			modifier = Modifier.padding(CPTheme.dimensions.paddingMedium)
		) {
			// This trailing lambda is the content fallback, used for any item whose itemType the
			// vertical list does not handle itself.
			CPSimpleListItem(
				title = it.title,
				subtitle = it.subtitle,
				testTag = it.testTag,
				isClickable = it.isClickable,
				onClick = it.onClick
			)
		}
	}
}
