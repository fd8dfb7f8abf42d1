/*
 * Renders a vertical list or a grid with a top app bar drawn over it in a Box, for use inside a
 * nested-scroll parent. Each content area starts with top padding equal to the theme's app bar
 * height, kept in remembered state. When the wrap-content bar reports its measured height, the
 * state updates and the content recomposes with matching top padding. The two elevation properties
 * turn the scroll position into the bar's shadow depth.
 */
package com.dradaza.cpuiatomiccomponents.molecule

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.atomic.CPGridRecyclerView
import com.dradaza.cpuiatomiccomponents.atomic.CPRecyclerView
import unnamed.CPTheme

/**
 * Grid variant, which always uses the wrap-content bar, so its measured height always feeds the
 * grid's top padding.
 */
@Composable
fun CPGridRecyclerViewWithTopBar(
    mFeedList: List<ListItemViewData>,
    verticalArrangement: Arrangement.Vertical? = Arrangement.Top,
    color: Color,
    title: String,
    showNavigation: Boolean = false,
    wrapContent: Boolean = false,
    onNavigationClick: (() -> Unit)? = null,
    itemKey: ((item: ListItemViewData) -> Any)? = null,
    itemContent: @Composable (item: ListItemViewData) -> Unit = {}
) {
    val lazyGridState = rememberLazyGridState()

    val defaultAppBarHeight = CPTheme.dimensions.appBarHeight
    // The theme value is only the first-composition value; after that, the bar's height callback
    // replaces it.
    var appBarHeight by remember { mutableStateOf(defaultAppBarHeight) }

    // No bottom padding in portrait orientation
    val bottomPadding =
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) 0.dp else CPTheme.dimensions.paddingXXXExtraLarge

    // Horizontal padding sits on the grid itself, unlike the list variant, which uses zero start
    // and end padding.
    var padding = Modifier
        .background(CPTheme.colors.screenBackground)
        .fillMaxHeight()
        .padding(
            start = CPTheme.dimensions.paddingLarge,
            top = appBarHeight,
            end = CPTheme.dimensions.paddingLarge,
            bottom = bottomPadding
        )

    // Identical to the default modifier except that wrapContentHeight replaces fillMaxHeight, so
    // the grid sizes to its items instead of filling the screen.
    if (wrapContent)
        padding = Modifier
            .background(CPTheme.colors.screenBackground)
            .wrapContentHeight()
            .padding(
                start = CPTheme.dimensions.paddingLarge,
                top = appBarHeight,
                end = CPTheme.dimensions.paddingLarge,
                bottom = bottomPadding
            )

    // Box stacks its children in order, so the bar is drawn on top of the grid's padded area; the
    // interop connection passes nested scroll to a View-based parent.
    Box(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .background(
                color = Color.Transparent
            ),
        contentAlignment = Alignment.TopStart
    ) {
        CPGridRecyclerView(
            mFeedList,
            padding,
            state = lazyGridState,
            verticalArrangement = verticalArrangement,
            key = itemKey,
            content = itemContent
        )
        // Both the bar and the grid read the same grid state, so the shadow follows the grid's
        // scroll position.
        CPAppBarWithWrapContent(
            lazyGridState.elevation,
            title,
            color,
            showCloseIcon = showNavigation,
            onCloseClick = onNavigationClick,
            onToolBarHeightCalculated = { height -> appBarHeight = height }
        )
    }
}

/**
 * List variant: the caller may supply its own LazyListState to keep or control the scroll
 * position.
 */
@Composable
fun CPRecyclerViewWithTopBar(
    mFeedList: List<ListItemViewData>,
    verticalArrangement: Arrangement.Vertical? = Arrangement.Top,
    color: Color,
    title: String,
    lazyListState: LazyListState = rememberLazyListState(),
    useSimpleTopBar: Boolean = true,
    showNavigation: Boolean = false,
    onNavigationClick: (() -> Unit)? = null,
    itemKey: ((item: ListItemViewData) -> Any)? = null,
    subTitle: String? = "",
    bottomPadding: Dp = 0.dp,
    itemContent: @Composable LazyItemScope.(item: ListItemViewData) -> Unit = {}
) {
    val defaultAppBarHeight = CPTheme.dimensions.appBarHeight
    // Stays at the theme's app bar height when the simple bar is shown, because only the
    // wrap-content bar's callback changes it.
    var scrollPadding by remember { mutableStateOf(defaultAppBarHeight) }
    Box(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize()
            .background(
                color = Color.Transparent
            ),
        contentAlignment = Alignment.TopStart
    ) {
        CPRecyclerView(
            mFeedList,
            Modifier
                .background(CPTheme.colors.screenBackground)
                .fillMaxHeight()
                .padding(
                    start = 0.dp,
                    top = scrollPadding,
                    end = 0.dp,
                    bottom = bottomPadding
                ),
            verticalArrangement = verticalArrangement,
            key = itemKey,
            state = lazyListState,
            content = itemContent
        )

        // A navigation button forces the wrap-content bar, even when useSimpleTopBar is true.
        if (useSimpleTopBar && !showNavigation) {
            CPSimpleTopBar(lazyListState.elevation, title, color)
        } else {
            // A null subtitle becomes an empty string before it is passed on.
            CPAppBarWithWrapContent(
                lazyListState.elevation,
                title,
                color,
                subTitle.orEmpty(),
                showNavigation,
                onNavigationClick,
                onToolBarHeightCalculated = { height -> scrollPadding = height }
            )
        }
    }
}

/**
 * The shadow grows while the first item scrolls off, capped at the default, and stays at the
 * default once a later item is first. The pixel offset is used as a dp count: if topBarElevation
 * were 4.dp, an offset of 2 gives 2.dp, and 10 gives 4.dp.
 */
val LazyListState.elevation: Dp
    get() = if (firstVisibleItemIndex == 0)
        minOf(CPAppBarDefaults.topBarElevation, firstVisibleItemScrollOffset.dp)
    else CPAppBarDefaults.topBarElevation

/**
 * Same rule as the list version, applied to grid scroll state.
 */
val LazyGridState.elevation: Dp
    get() = if (firstVisibleItemIndex == 0)
        minOf(CPAppBarDefaults.topBarElevation, firstVisibleItemScrollOffset.dp)
    else CPAppBarDefaults.topBarElevation
