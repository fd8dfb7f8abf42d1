package com.dradaza.cpuicomponents.molecule.mySpots

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview

import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.atomic.CPCard
import com.dradaza.cpuiatomiccomponents.atomic.CPDropDownMenu
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRecyclerView
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuicomponents.R

import unnamed.CPTheme

/**
 * Represents a single My Spot card item in a list.
 * My Spots is a per driver feature that lets the driver have a list of stations associated to their account to which
 * they have given nick names like Work, Home, Family etc
 * The card shows the station address, the nick name and the current station status.
 * A menu icon opens a dropdown from which the user can delete the item or edit its nick name
 *
 * @param contentDescription - Content description of the menu icon
 * @param mySpotListItemData - Data Class that represents a single My Spot List Item
 * @param menuItemsList - Array of Strings which represents all the Menu Item of the the Menu Dropdown to be shown after click of the Menu icon
 * @param onClick - Lambda representing user tapping on the card area, no-op by default
 * @param onEdit - This lambda is invoked when the user picks the second menu item to edit their My spot nick name
 * @param onDelete - This lambda is invoked when the user picks the first menu item to delete their My spot
 */
@Composable
fun CPMySpotListItem(
    mySpotListItemData: MySpotListItemData,
    menuItemsList: Array<String>,
    contentDescription: String = "",
    onClick: (MySpotListItemData) -> Unit = {},
    onEdit: (MySpotListItemData) -> Unit = {},
    onDelete: (MySpotListItemData) -> Unit = {},
) {
    // Held with remember so that the open or closed state of the menu survives recomposition. The
    // menu always starts closed.
    val showDropdown = remember { mutableStateOf(false) }
    CPCard(
        clickable = true,
        onClick = { onClick(mySpotListItemData) }
    ) {
        // Merging descendants makes the card's texts one accessibility node, so they are read out
        // together.
        Row(
            modifier = Modifier
                .semantics {
                    // This exposes the "MySpotsListItem" test tag as a resource id, so UI
                    // automation outside Compose can find the card.
                    testTagsAsResourceId = true
                }
                .testTag("MySpotsListItem")
                .fillMaxWidth()
                .semantics(mergeDescendants = true) {}
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 1.8 and 0.2 weights split the row's width 90/10. For example, 360dp gives 324dp
            // to the text column and 36dp to the menu icon.
            Column(
                modifier = Modifier
                    .weight(1.8f)
                    .wrapContentHeight()
                    .padding(
                        start = CPTheme.dimensions.paddingExtraLarge,
                        top = CPTheme.dimensions.paddingLarge,
                        end = CPTheme.dimensions.paddingExtraLarge,
                        bottom = CPTheme.dimensions.paddingLarge,
                    )
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CPRegularMediumPrimaryText(
                    text = mySpotListItemData.stationAddress,
                    color = CPTheme.colors.cardItemMediumText
                )
                CPMediumSpacer()
                CPBoldLargePrimaryText(text = mySpotListItemData.name)
                CPMediumSpacer()
                CPRegularMediumPrimaryText(text = mySpotListItemData.stationStatus)
                CPMediumSpacer()
            }
            Row(
                modifier = Modifier
                    .weight(0.2f)
                    .focusable(enabled = true)
                    .align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val imagePainter: Painter =
                    painterResource(id = R.drawable.ic_kebab_menu)
                // Color.Unspecified leaves the drawable's own colors untouched instead of applying
                // a theme tint.
                Icon(
                    painter = imagePainter,
                    contentDescription = contentDescription,
                    modifier = Modifier.clickable {
                        // Only the icon opens the menu. Tapping elsewhere on the card calls
                        // onClick instead.
                        showDropdown.value = true
                    },
                    tint = Color.Unspecified
                )
                // The menu sits in the same Row as the icon, and showDropdown alone decides
                // whether it is visible.
                CPDropDownMenu(
                    expanded = showDropdown.value,
                    menuItemsList = menuItemsList,
                    onDismiss = {
                        // Hide the dropdown
                        showDropdown.value = false
                    },
                    onItemClick = { index, clickedItem ->
                        // User clicked on the item.
                        // Hide the dropdown
                        showDropdown.value = false
                        when(index) {
                            // Menu rows are matched by position: index 0 deletes and index 1
                            // edits, so menuItemsList must list delete first and edit second. Any
                            // further items only close the dropdown, and an empty array means
                            // neither callback can fire.
                            0 -> onDelete(mySpotListItemData)
                            1 -> onEdit(mySpotListItemData)
                        }
                    }
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewStationListItem() {
    val title = MySpotListItemData(
        stationAddress = "100 Example Street, Sampletown",
        name = "Work"
        ,stationStatus = "5/8 Available",
        uniqueItemId = 0,
        itemPosition = -1
    )
    // Every row shows the same sample data and ignores the item passed in. The menu order matches
    // the index mapping above.
    CPRecyclerView(
        mFeedList = listOf(title, title),
        modifier = Modifier.padding(CPTheme.dimensions.paddingMedium),
        content = { item: ListItemViewData ->
            CPMySpotListItem(
                mySpotListItemData = title,
                menuItemsList = arrayOf("Delete", "Edit")
            )
        }
    )
}
