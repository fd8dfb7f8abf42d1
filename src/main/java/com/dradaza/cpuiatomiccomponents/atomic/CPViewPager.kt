/*
 * Forwards a caller-owned PagerState and page lambda straight to HorizontalPager, so the current
 * page, scrolling and page count all come from the state the caller passes in.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CPHorizontalViewPager(pagerState: PagerState, content: @Composable PagerScope.(page: Int) -> Unit) {
    HorizontalPager(state = pagerState, pageContent = content)
}
