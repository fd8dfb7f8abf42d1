/*
 * Renders one search result as a clickable card, with an icon column beside a text column and an
 * optional divider underneath. The caller passes in the data and a click handler, and a tap hands
 * that same data object back, so a list can tell which row was chosen. Test tags are exposed as
 * resource ids so UI tests can find rows and their text. A preview shows two copies of sample data
 * in a CPRecyclerView.
 */
package com.dradaza.cpuicomponents.molecule.search

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview

import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRecyclerView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.util.cpRippleClickable
import com.dradaza.cpuicomponents.R

import unnamed.CPTheme

/**
 * The opt-in is needed because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CPSearchListItem(
    showDivider: Boolean = false, @DrawableRes icon: Int = R.drawable.ic_search_item,
    searchListItemData: CPSearchListItemData, onClick: (CPSearchListItemData) -> Unit = {}
) {
    // The click modifier sits on the Card, so the whole row, divider included, takes the tap and
    // shows the ripple.
    Card(
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .testTag("SearchResultItem")
            .cpRippleClickable { onClick(searchListItemData) },
        colors = CardDefaults.cardColors(containerColor = CPTheme.colors.screenBackground)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = CPTheme.dimensions.paddingLarge,
                    top = CPTheme.dimensions.paddingLarge,
                    bottom = CPTheme.dimensions.paddingLarge,
                    end = CPTheme.dimensions.paddingLarge
                )
        ) {
            // Weights 0.3 and 1.7 share the row's inner width, so the icon column gets 0.3 / 2.0 =
            // 15% and the text column gets 85%.
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .weight(0.3f)
                    .align(Alignment.CenterVertically)
            ) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    tint = CPTheme.colors.vectorIconTint
                )
            }
            Column(
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("SearchResultText")
                    .wrapContentHeight()
                    .weight(1.7f)
            ) {
                // When area is empty, the address becomes the bold title. For example, area ""
                // with address "1 Main St" shows "1 Main St" twice, because the subtitle check
                // below only tests the address.
                if (searchListItemData.area.isNotEmpty()) {
                    CPBoldLargePrimaryText(text = searchListItemData.area)
                } else CPBoldLargePrimaryText(text = searchListItemData.address)
                CPMediumSpacer()
                if (searchListItemData.address.isNotEmpty())
                    CPRegularMediumPrimaryText(
                        text = searchListItemData.address,
                        color = CPTheme.colors.cardItemMediumText
                    )
                CPMediumSpacer()
            }
        }
        // The Card lays out its content in a column, so the divider is stacked below the row
        // inside the card's bounds.
        if (showDivider)
            Divider(color = CPTheme.colors.cardBorder)
    }
}


@Composable
@Preview
private fun PreviewSearchListItem() {
    val searchItem = CPSearchListItemData(
        placeId = "12344", area = "Pleasanton",
        address = "6150 Stoneridge Mall Rd, Pleasanton", itemPosition = -1
    )
    val datas = listOf(searchItem, searchItem)
    CPRecyclerView(
        mFeedList = datas,
        modifier = Modifier.padding(CPTheme.dimensions.paddingMedium)
    ) {
        CPSearchListItem(searchListItemData = searchItem)
    }
}
