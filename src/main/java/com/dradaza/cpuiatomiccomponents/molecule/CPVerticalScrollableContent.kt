/*
 * Lays out a vertically scrolling feed of list items with a top bar drawn over it inside a Box.
 * One scroll state drives both the Column's scrolling and the bar's elevation. The Column's top
 * padding is held in remembered state. It starts at the theme's app bar height and is replaced by
 * the height the wrap-content bar reports, so content starts below whichever bar is drawn.
 */
package com.dradaza.cpuiatomiccomponents.molecule

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPSelectableListItem
import com.dradaza.cpuiatomiccomponents.molecule.listitems.SelectableListItemViewData
import unnamed.CPTheme
import unnamed.DimensionMath

@Composable
fun CPVerticalScrollableContentWithWrapHeightAndTopBar(mFeedList: List<ListItemViewData>, containerColor: Color,
                                                       fullScreen: Boolean = false,
                                                       onNavigationClick: (() -> Unit)? = null, showTopBar: Boolean = true, screenTitle: String) {
    // Shared by the Column's verticalScroll and the bar's elevation. It is remembered so the
    // offset survives recomposition.
    val scrollState = rememberScrollState()
    val defaultAppBarHeight = CPTheme.dimensions.appBarHeight
    // Top padding of the content; updated with the measured height of the wrap-content app bar
    var appBarHeight by remember {
        mutableStateOf(defaultAppBarHeight)
    }

    // The bar is the Box's last child, so it is drawn over the Column, and the Column's top
    // padding keeps the first items from starting under it. The interop connection lets this
    // scroll take part in nested scrolling with a hosting View.
    Box(contentAlignment = Alignment.TopStart, modifier = Modifier
        .nestedScroll(rememberNestedScrollInteropConnection())
        .background(color = Color.Transparent)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(start = 0.dp, top = appBarHeight, end = 0.dp, bottom = 0.dp)
                .verticalScroll(scrollState)
        ) {
            // Items render in list order, and any item type other than the two handled produces
            // nothing.
            mFeedList.forEach { listItemViewData ->
                when (listItemViewData.itemType) {
                    ItemType.THIN_SEPARATOR -> {
                        CPThinSeparator()
                    }

                    ItemType.SELECTABLE_LIST_ITEM -> {
                        // An item tagged SELECTABLE_LIST_ITEM that is not a
                        // SelectableListItemViewData is skipped without rendering.
                        if (listItemViewData is SelectableListItemViewData) {
                            CPSelectableListItem(
                                selectionOption = listItemViewData.selectionOption,
                                onOptionClicked = listItemViewData.onOptionClicked,
                                testTag = listItemViewData.testTag
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
        // The simple bar reports no height, so in this branch the top padding stays at the theme's
        // default app bar height.
        if (showTopBar && !fullScreen) {
                CPSimpleTopBar(
                    elevation = scrollState.elevation,
                    title = screenTitle,
                    containerColor = containerColor
                )
        } else {
            // Taken when fullScreen is true or showTopBar is false, and the close icon shows only
            // when fullScreen is true. The reported height replaces appBarHeight, which recomposes
            // the Column with the new top padding.
            CPAppBarWithWrapContent(
                elevation = scrollState.elevation,
                containerColor = containerColor,
                title = screenTitle,
                showCloseIcon = fullScreen,
                onCloseClick = onNavigationClick,
                onToolBarHeightCalculated = { appBarHeight = it }
            )
        }
    }

}

/**
 * Reads the scroll offset in pixels directly as dp, so 3 px scrolled gives 3.dp and no scroll
 * gives 0.dp. That value is passed with CPAppBarDefaults.topBarElevation to DimensionMath.minOf to
 * produce the bar's elevation.
 */
val ScrollState.elevation
    get() = DimensionMath.minOf((value.dp), CPAppBarDefaults.topBarElevation)
