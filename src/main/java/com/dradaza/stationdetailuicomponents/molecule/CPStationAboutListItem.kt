/*
 * Renders a station's about entries as one expandable list item, or nothing when the list is
 * empty. The first entry always shows in the collapsed content, and any later entries appear only
 * in the expanded content. StationAboutItem draws every entry as a title above a description.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPExpandableListItem
import com.dradaza.stationdetailuicomponents.R
import unnamed.CPTheme

@Composable
fun CPStationAboutListItem(
    aboutListItemViewData: StationAboutListItemViewData
) {

    // This check also keeps the index 0 read below from failing on an empty list.
    if (aboutListItemViewData.aboutList.isNotEmpty()) {
        // Expansion is on only when there are two or more entries: with three, entry 0 shows
        // collapsed and entries 1 and 2 appear when expanded.
        CPExpandableListItem(
            title = stringResource(id = R.string.about),
            startIcon = R.drawable.ic_info,
            expandable = aboutListItemViewData.aboutList.count() > 1,
            accessibilityId = "StationDetailAbout",

            //first item is always visible
            collapsedStateContent = { StationAboutItem(aboutListItemViewData.aboutList[0]) },

            expandedContent = {
                for (i in 1 until aboutListItemViewData.aboutList.count()) {
                    // The spacer comes before each extra entry, so it also separates entry 0 from
                    // entry 1.
                    CPLargeSpacer()
                    StationAboutItem(aboutItemViewData = aboutListItemViewData.aboutList[i])
                }
            }
        )
    }

}

@Composable
fun StationAboutItem(aboutItemViewData: StationAboutItemViewData) {

    Column(
        modifier = Modifier.background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        CPRegularMediumPrimaryText(
            text = aboutItemViewData.aboutItemTitle,
            color = CPTheme.colors.textPrimary
        )
        // The description uses the faded text colour, while the title above uses the primary
        // colour.
        CPRegularMediumPrimaryText(
            text = aboutItemViewData.aboutItemDesc,
            color = CPTheme.colors.textFade
        )
    }
}
