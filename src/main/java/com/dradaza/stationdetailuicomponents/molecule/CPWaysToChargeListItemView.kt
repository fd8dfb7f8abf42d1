/*
 * Renders the ways-to-charge section as an expandable list item whose collapsed content lists
 * every entry of the given view data. Each entry becomes a row with a tinted check icon followed
 * by its text. The entry's showAsLink flag decides how that text is drawn. Linked entries use link
 * text wired to the entry's onLinkClicked, and the other entries use plain primary text.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource

import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLinkText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSmallIcon
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPExpandableListItem

import com.dradaza.stationdetailuicomponents.R

import unnamed.CPTheme

@Composable
fun CPWaysToChargeListItem(cpWaysToChargeListItemViewData: CPWaysToChargeListItemViewData) {
    CPExpandableListItem(
        title = stringResource(id = R.string.ways_to_charge_title),
        collapsedStateContent = {
            Column(Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Leading space above the first row; each row adds its own gap after itself, so no
                // separate spacing between rows is needed.
                CPLargeSpacer()
                // An empty list leaves only the leading spacer under the title.
                for (listItem in cpWaysToChargeListItemViewData.waysToChargeList) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The icon size comes from fixed theme dimensions, so the check mark is
                        // the same size in every row whatever the text length.
                        CPSmallIcon(
                            modifier = Modifier.width(CPTheme.dimensions.smallIconWidth)
                                .height(CPTheme.dimensions.smallIconHeight),
                            drawableResId = R.drawable.ic_ways_to_charge_check,
                            colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint)
                        )
                        CPLargeSpacer()
                        // Only linked entries receive the click handler; for plain entries
                        // onLinkClicked is never passed on.
                        if (listItem.showAsLink) {
                            // Every linked entry uses the same linkTag string.
                            CPRegularMediumLinkText(
                                text = listItem.waysToChargeText,
                                color = CPTheme.colors.linkTextColor,
                                linkTag = "WaysToChargeText",
                                onClick = listItem.onLinkClicked
                            )
                        } else {
                            CPRegularMediumPrimaryText(
                                text = listItem.waysToChargeText
                            )
                        }
                    }
                    // This gap follows every row, including the last one.
                    CPExtraLargeSpace()
                }
            }
        },
        startIcon = R.drawable.ic_ways_to_charge_bolt,
        accessibilityId = "StationDetailWaysToCharge",
    ) {}
}
