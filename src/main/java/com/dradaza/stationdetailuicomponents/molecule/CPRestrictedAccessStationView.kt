/*
 * Draws one full-width row for a station with restricted access: a restricted icon, a large
 * spacer, then restrictedAccessDescription from the view data, shown as given.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSmallIcon
import com.dradaza.stationdetailuicomponents.R

import unnamed.CPTheme

/**
 * The charger tab row of a station with restricted access: the restricted icon and the station's
 * own description of who may charge there.
 */
@Composable
fun CPRestrictedAccessStationView(data: RestrictedAccessStationItemViewData) {
    // The background comes before the padding, so the screen colour also fills the padded area.
    // Vertical padding uses the larger XExtraLarge step and horizontal padding the ExtraLarge one.
    // The test tag lets UI tests find the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("StationDetailRestrictedAccess")
            .background(CPTheme.colors.screenBackground)
            .padding(
                start = CPTheme.dimensions.paddingExtraLarge,
                top = CPTheme.dimensions.paddingXExtraLarge,
                end = CPTheme.dimensions.paddingExtraLarge,
                bottom = CPTheme.dimensions.paddingXExtraLarge,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon gets a content description from a string resource, so screen readers announce
        // it; the text after it is read as it is.
        CPSmallIcon(
            drawableResId = R.drawable.ic_restricted,
            contentDescription = stringResource(R.string.restricted_access_content_description),
        )
        CPLargeSpacer()
        CPRegularMediumPrimaryText(text = data.restrictedAccessDescription)
    }
}
