/*
 * Draws one list entry as a clickable card showing a title, a subtitle and an optional slot of
 * extra content, with a sample that builds a demo entry. Taps on the card go to the caller's
 * handler along with the entry that was drawn, so a list can tell which entry was tapped.
 */
package com.dradaza.cpuicomponents.molecule.listitems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPCard
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRecyclerView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import unnamed.CPTheme

/**
 * The card is always clickable; with the default handler a tap does nothing.
 */
@Composable
fun CPCardListItem(
    listItemViewData: ListItemViewData,
    onClick: (ListItemViewData) -> Unit = {},
    hideContent: Boolean = false,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    CPCard(
        clickable = true,
        onClick = {
            onClick(listItemViewData)
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = CPTheme.dimensions.paddingExtraLarge,
                        end = CPTheme.dimensions.paddingExtraLarge,
                        top = CPTheme.dimensions.paddingLarge,
                        bottom = CPTheme.dimensions.paddingLarge
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CPBoldLargePrimaryText(text = listItemViewData.title)
                CPMediumSpacer()
                CPRegularMediumPrimaryText(text = listItemViewData.subtitle)
                CPMediumSpacer()
                // Only the slot is hidden: the spacer after the subtitle is still drawn, so a gap
                // stays at the bottom of the card.
                if (!hideContent) {
                    content()
                }
            }
        }
    )
}

@Composable
fun PreviewCardBasedListItem() {
    val item = ListItemViewData(
        title = "Demo Station / 1000-1",
        subtitle = "100 Sample Road, Exampleville",
        itemType = ItemType.CARD_LIST_ITEM
    )

    // The same item is listed twice, and the content lambda takes no element, so it always draws
    // the captured item.
    CPRecyclerView(
        listOf(item, item),
        Modifier.padding(CPTheme.dimensions.paddingMedium),
        content = {
            CPCardListItem(item)
        }
    )
}
