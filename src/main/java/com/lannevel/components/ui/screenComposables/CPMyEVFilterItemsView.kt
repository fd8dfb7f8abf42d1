/*
 * Shows a horizontally scrolling row of filter chips, one per title, and tracks a single chosen
 * index in remembered Compose state. A tap stores the chip's index, which recomposes the row so
 * only that chip gets enabled set to true, and then reports the index to the caller. The preview
 * feeds in eight sample titles and flips a per-index flag on each tap.
 */
package com.lannevel.components.ui.screenComposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.atomic.CPFilterItemChip

import unnamed.CPTheme

@Composable
fun CPMyEVFilterItemsView(
    filterItemsTitles: List<String>,
    initialSelectedIndex: Int = -1,
    onFilterItemClick: (selectedIndex: Int) -> Unit
) {
    // Remembered without a key, so a later change to initialSelectedIndex does not reset the
    // choice; the default of -1 matches no index, so no chip starts enabled.
    val selectedIndex = remember { mutableIntStateOf(initialSelectedIndex) }

    LazyRow(
        modifier = Modifier
            .padding(
                start = CPTheme.dimensions.paddingExtraLarge,
                top = 0.dp,
                end = 0.dp,
                bottom = CPTheme.dimensions.paddingLarge
            ),
        horizontalArrangement = Arrangement.spacedBy(CPTheme.dimensions.paddingMediumLarge),
    ) {
        // On a tap the index is stored before the callback runs, so tapping the third chip passes
        // 2. Each chip's test tag is its title, so equal titles share a tag.
        itemsIndexed(filterItemsTitles) { itemIndex, item ->
            CPFilterItemChip(
                label = item,
                enabled = selectedIndex.intValue == itemIndex,
                containerColor = CPTheme.colors.tipsReplyByCPBackground,
                showLeadingIcon = false,
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag(item),
                selected = true,
                onClick = {
                    selectedIndex.intValue = itemIndex
                    onFilterItemClick(selectedIndex.intValue)
                },
            )
        }
    }
}

@Preview(name = "Light Mode")
@Composable
fun PreviewFilterItemsRow() {
    val filterItems = arrayListOf<String>(
        "Available", "Free", "DC Fast", "BC Hydro", "Blink",
        "ChargePoint", "EVgo", "Flo"
    )
    val map = remember {
        mutableStateMapOf<Int, Boolean>()
    }
    // Every item starts unselected
    map.putAll(List(filterItems.size) { index -> index to false }.toMap())
    // Keys 0 to 7 are filled just above, so every chip's index finds a stored flag to flip.
    CPMyEVFilterItemsView(filterItems,
        onFilterItemClick = {
            map[it] = !map[it]!!
        })
}
