/*
 * Draws a station's connector parking section as an expandable list item that starts collapsed.
 * When collapsed, it shows one fixed string resource. When expanded, it shows up to two rows, each
 * made of a tinted check icon, a spacer and a line of parking text from ParkingSectionViewData,
 * and each row is drawn only if its text property is non-null.
 */
package com.dradaza.stationdetailuicomponents.molecule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource

import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSmallIcon
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPExpandableListItem
import com.dradaza.stationdetailuicomponents.R

import unnamed.CPTheme

@Composable
fun CPConnectorParkingListItem(connectorParkingSectionViewData: ParkingSectionViewData) {
    // Only the title comes from the view data. The text argument is null, and the collapsed
    // content below reads nothing from the view data, so every station shows the same collapsed
    // string.
    CPExpandableListItem(
        title = connectorParkingSectionViewData.title,
        text = null,
        expandable = true,
        initiallyExpanded = false,
        accessibilityId = "StationDetailConnectorParkingSection",
        expandedContent = {
            Column(modifier= Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start){
                    // takeIf returns the view data when parkingAccessibleText1 is non-null and
                    // null otherwise, so a null first text skips this block and leaves the
                    // expanded column empty. run makes the view data the receiver, so the bare
                    // property names below refer to it.
                    connectorParkingSectionViewData.takeIf { it.parkingAccessibleText1 != null }?.run {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // A null contentDescription keeps the icon out of accessibility
                            // services, so screen readers announce only the text beside it.
                            CPSmallIcon(
                                drawableResId = R.drawable.ic_material_check,
                                colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint),
                                contentDescription = null
                            )
                            CPMediumSpacer()
                            // orEmpty turns the nullable property into a String. The check above
                            // has already made it non-null, so the empty-string fallback is not
                            // expected to show.
                            CPRegularMediumPrimaryText(text = parkingAccessibleText1.orEmpty())
                        }
                        // The second line is only shown when the first one is present
                        takeIf { it.parkingAccessibleText2 != null }?.run {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                CPSmallIcon(
                                    drawableResId = R.drawable.ic_material_check,
                                    colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint),
                                    contentDescription = null
                                )
                                CPMediumSpacer()
                                CPRegularMediumPrimaryText(text = parkingAccessibleText2.orEmpty())
                            }

                        }

                    }
            }

        },
        collapsedStateContent = {
            CPRegularMediumPrimaryText(
                modifier = Modifier,
                color = Color.Unspecified,
                text = stringResource(id = R.string.connector_km_away)
            )
        }
    )
}
