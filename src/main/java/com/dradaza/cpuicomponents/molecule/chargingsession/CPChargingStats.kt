/*
 * Renders a charging-session stats panel from a ChargingStatsViewData: stat items become centered
 * cells, each drawn by CPChargingStatItem, and visible footer links follow below them. Exactly
 * four items are arranged as a two-by-two grid with a spacer between the rows. Any other count
 * goes into a single FlowRow. Each cell merges its title and value into one accessibility node and
 * tags both for tests.
 */
package com.dradaza.cpuicomponents.molecule.chargingsession

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign

import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLinkText

import unnamed.CPTheme

/**
 * Single stat item composable that displays a title and value.
 *
 * @param title The stat title.
 * @param value The stat value.
 * @param testTag The test tag used for automation.
 */
@Composable
fun CPChargingStatItem(
  title: String,
  value: String,
  testTag: String = ""
) {
  // Merging descendants makes screen readers announce the title and value as one item. The title
  // shares the cell's testTag, while the value's tag gets a "Value" suffix, so a tag of "energy"
  // yields "energyValue" for the value text.
  Column(
    modifier = Modifier
      .semantics(mergeDescendants = true, properties = {})
      .fillMaxWidth()
      .testTag(testTag)
      .background(CPTheme.colors.screenBackground),
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    CPRegularMediumPrimaryText(
      text = title,
      modifier = Modifier
        .fillMaxWidth()
        .semantics(mergeDescendants = false, properties = {})
        .testTag(testTag),
      color = CPTheme.colors.textFade,
      textAlign = TextAlign.Center
    )
    // The spacer separates the faded title from the larger value text below it.
    CPMediumSpacer()
    CPRegularMediumLargePrimaryText(
      text = value,
      modifier = Modifier
        .fillMaxWidth()
        .semantics(mergeDescendants = false, properties = {})
        .testTag(testTag + "Value"),
      textAlign = TextAlign.Center
    )
  }
}

/**
 * CPChargingStats - Displays charging stats
 *
 * @param chargingStatsViewData Data that contains stat items and optional footer links.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CPChargingStats(
  chargingStatsViewData: ChargingStatsViewData
) {
  // Both lists are read once here and drive every layout decision below.
  val statItems = chargingStatsViewData.statItems
  val footerLinks = chargingStatsViewData.footerLinks
  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(CPTheme.colors.screenBackground)
      .padding(
        PaddingValues(
          CPTheme.dimensions.paddingExtraLarge,
          CPTheme.dimensions.paddingXExtraLarge,
          CPTheme.dimensions.paddingExtraLarge,
          CPTheme.dimensions.paddingXExtraLarge
        )
      ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // Four items are laid out as two rows of two.
    if (statItems.size == 4) {
      // Each pass builds one row of two cells. The spacer after the first pass keeps the two rows
      // apart.
      repeat(2) { row ->
        FlowRow(
          horizontalArrangement = Arrangement.Center,
          verticalArrangement = Arrangement.Top,
          maxItemsInEachRow = Int.MAX_VALUE
        ) {
          repeat(2) { col ->
            val statIndex = row * 2 + col
            // Row-major indexing maps row 0 to items 0 and 1 and row 1 to items 2 and 3. For
            // example, row 1 with col 0 gives 1*2+0 = 2.
            val data = statItems[statIndex]
            // A weight of 1f gives each cell in a row an equal share of the row width.
            Column(
              modifier = Modifier.weight(1f),
              horizontalAlignment = Alignment.CenterHorizontally
            ) {
              CPChargingStatItem(
                data.title,
                data.value,
                data.testTag
              )
            }
          }
        }
        // The check on row 0 puts the spacer only between the two rows, never after the last one.
        if (row == 0) CPXExtraLargeSpace()
      }
    } else {
      // No per-row item cap is set, so wrapping here depends only on the available width. An empty
      // list produces an empty row.
      FlowRow(
        horizontalArrangement = Arrangement.Center,
        verticalArrangement = Arrangement.Top,
        maxItemsInEachRow = Int.MAX_VALUE
      ) {
        statItems.forEach { data ->
          Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally
          ) {
            CPChargingStatItem(
              data.title,
              data.value,
              data.testTag
            )
          }
        }
      }
    }

    // A link whose showFooterLink is false is skipped entirely, including its spacer. Each shown
    // link gets a large spacer above it.
    footerLinks.forEach { link ->
      if (!link.showFooterLink) return@forEach

      CPLargeSpacer()
      CPRegularMediumLinkText(
        text = link.text,
        align = TextAlign.Center,
        onClick = link.onClick
      )
    }
  }
}
