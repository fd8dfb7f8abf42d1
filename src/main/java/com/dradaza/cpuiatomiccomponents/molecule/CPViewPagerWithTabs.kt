/*
 * Lays out a row of tabs above a horizontal pager, handing both the same PagerState. The preview
 * wires three titles to three simple pages, each built by TabContent, which centres a line of text
 * on a full white page.
 */
package com.dradaza.cpuiatomiccomponents.molecule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.dradaza.cpuiatomiccomponents.atomic.CPHorizontalViewPager
import com.dradaza.cpuiatomiccomponents.atomic.CPPagerTabs
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularLargePrimaryText

/**
 * The default state is remembered with initialPage and a page count equal to tabItemsTitles.size,
 * giving one page per title. enabled reaches only the tabs' scrollable flag.
 */
@Composable
fun CPHorizontalViewPagerWithTabs(initialPage: Int,
                                  tabItemsTitles: List<String>,
                                  state: PagerState = rememberPagerState(initialPage) { tabItemsTitles.size},
                                  enabled: Boolean = true,
                                  content: @Composable PagerScope.(page: Int) -> Unit){
Column(){
    // The third parameter of CPPagerTabs keeps its default value.
    CPPagerTabs(state, tabItemsTitles, scrollable = enabled)
    // This receives the same state instance as the tabs, so both children read one current page.
    CPHorizontalViewPager(state, content)
}
}

@Preview
@Composable
fun PreviewHorizontalViewPager() {
    CPHorizontalViewPagerWithTabs(0, listOf("Explore", "Recents", "My Spots")){
        // The when has no else branch, so any page index other than 0, 1 or 2 renders nothing.
        when (it) {
            0 -> TabContent("Tab 1")
            1 -> TabContent("Tab 2")
            2 -> TabContent("Tab 3")
        }

    }
}

@Composable
fun TabContent(text: String) {
    // Filling the full height and width lets the centred arrangement place the text in the middle
    // of the page.
    Column(modifier = Modifier
        .fillMaxHeight()
        .fillMaxWidth()
        .background(Color.White),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        CPRegularLargePrimaryText(text = text)
    }

}
