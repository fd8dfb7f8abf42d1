/*
 * Draws a horizontally scrolling row of filter chips. The first cell groups a favourite icon chip
 * and a filter icon chip. Each later cell is one title chip. A chip's selected state comes from a
 * snapshot map keyed by the chip's position in the extended list. Clicks are reported back by that
 * position, so the caller updates the map and Compose redraws the affected chips. The preview
 * shows this loop by toggling its own map.
 */
package com.dradaza.cpuicomponents.molecule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dradaza.core.log.Log
import com.dradaza.cpuiatomiccomponents.atomic.CPFilterIconChip
import com.dradaza.cpuiatomiccomponents.atomic.CPFilterItemChip
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuicomponents.R

import unnamed.CPTheme

/**
 * Map keys are 1-based relative to filterItemsTitles, because position 0 is taken by the icon
 * group; a missing or null value renders the chip unselected.
 */
@Composable
fun CPHorizontalFilterItemsView(
  filterItemSnapshotState: SnapshotStateMap<Int?, Boolean?>,
  filterItemsTitles: ArrayList<String>,
  selectedFiltersCountContentDescription: String,
  filterIconContentDescription: String,
  favouriteIconContentDescription: String,
  clickLabelForFavouritesChip: String,
  clickLabelForFiltersChip: String,
  filterIconLabel: String,
  onHeartIconClick: () -> Unit,
  onFilterIconClick: () -> Unit,
  onFilterItemClick: (Int) -> Unit,
) {
  Log.d("Recomposition", "CPHorizontalFilterItemsView")
  // Index 0 is a placeholder entry rendered as the favourite and filter icon chips.
  val updatedList = ArrayList(filterItemsTitles)
  // Inserting at 0 shifts every title by one, so filterItemsTitles[k] is drawn at index k+1; for
  // example, "Free" at k=1 reads key 2 and reports 2 on click.
  updatedList.add(0, "Favourite Icon and Filter Icon")
  // Only the map instance from the first composition is kept and read afterwards. Entry reads are
  // still observed, so toggling a value recomposes the chip.
  val filterItemSnapshotStateUpdated = remember { filterItemSnapshotState }
  LazyRow(
    modifier = Modifier.padding(
      start = CPTheme.dimensions.paddingExtraLarge,
      top = 0.dp,
      end = CPTheme.dimensions.paddingMedium,
      bottom = 0.dp
    ),
    horizontalArrangement = Arrangement.spacedBy(CPTheme.dimensions.paddingMediumLarge),
  ) {
    // Items are keyed by position only, so inserting or removing titles moves the selection state
    // with the index rather than with the title.
    itemsIndexed(updatedList) { index, item ->
      if (index == 0) {
        // A thin vertical divider sits between the two icon chips. It is a Spacer as wide as the
        // thin border, as tall as a filter chip, inset by small vertical padding and filled with
        // the card border colour.
        Row(
          modifier = Modifier,
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Start,
          content = {
            CPFilterIconChip(
              iconRes = R.drawable.ic_favourite,
              contentDescription = favouriteIconContentDescription,
              onClickLabel = clickLabelForFavouritesChip,
              testTag = "FavIcon",
              onClick = onHeartIconClick
            )
            CPLargeSpacer()
            Spacer(
              modifier = Modifier
                .width(CPTheme.dimensions.borderWidthThin)
                .height(FilterChipDefaults.Height)
                .padding(
                  start = 0.dp,
                  top = CPTheme.dimensions.paddingSmall,
                  end = 0.dp,
                  bottom = CPTheme.dimensions.paddingSmall
                )
                .background(CPTheme.colors.cardBorder),
            )
            CPLargeSpacer()
            CPFilterIconChip(
              iconRes = R.drawable.ic_filter_chip, contentDescription = filterIconContentDescription,
              stateDescription = selectedFiltersCountContentDescription, onClickLabel = clickLabelForFiltersChip, label = filterIconLabel, testTag = "FilterIcon",
              onClick = onFilterIconClick
            )
          }
        )
      } else {
        // Titles are compared with localized strings, so the tag follows the current locale's
        // text. Any title that matches none of the four falls through to "AvailableQuickFilter",
        // so several chips can share that tag.
        val testTagValue = when (item) {
          stringResource(R.string.free) -> "FreeQuickFilter"
          stringResource(R.string.dc_fast) -> "DCFastQuickFilter"
          stringResource(R.string.parking_accessible_text) -> "AccessibleFilter"
          stringResource(R.string.parking_van_accessible_text) -> "VanAccessibleFilter"
          else -> "AvailableQuickFilter"
        }
        CPFilterItemChip(
          label = item, modifier = Modifier.semantics {
            // Exposes the test tag as a resource id so UI automation outside Compose tests can
            // find the chip.
            testTagsAsResourceId = true
          }.testTag(testTagValue),
          enabled = filterItemSnapshotStateUpdated[index]
          ?: false, onClick = {
            onFilterItemClick(index)
          })
      }
    }
  }

}

@Preview
@Composable
private fun PreviewFilterItemsRow() {
  // The count becomes the filter chip label; 3 shows "3", and 0 shows an empty label.
  var count by remember { mutableStateOf(3) }
  val pairList = arrayListOf("Available", "Free", "DC Fast", "BC Hydro", "Blink", "ChargePoint", "EVgo", "Flo")
  val snapshotMap: SnapshotStateMap<Int?, Boolean?> = remember {
    mutableStateMapOf()
  }
  // Runs on every composition of the preview and writes false for keys 1 through 8, matching the
  // shifted indices of the eight titles.
  snapshotMap.putAll(pairList.mapIndexed { index, _ -> index + 1 to false }.toMap())
  // The click handler is remembered so its lambda identity stays stable across recompositions; it
  // flips the value stored under the reported index.
  CPHorizontalFilterItemsView(
    snapshotMap, pairList,
    selectedFiltersCountContentDescription = "",
    filterIconContentDescription = "",
    favouriteIconContentDescription = "",
    clickLabelForFavouritesChip = "",
    clickLabelForFiltersChip = "",
    filterIconLabel = if (count == 0) "" else count.toString(),
    onHeartIconClick = {},
    onFilterIconClick = {},
    onFilterItemClick = remember {
      { index ->
        snapshotMap[index] = !snapshotMap[index]!!
      }
    })
}
