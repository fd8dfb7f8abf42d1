/*
 * Renders one clickable station card from a StationListItemData: address and distance on top, then
 * the station name, then an optional info line with a parking-accessible icon, then a wrapping row
 * with the network logo, a status pill and a restricted-access icon. The pill's text and colours
 * come from the data. A non-empty waitlist status replaces the status text and background and
 * turns the pill text black. A status equal to "OVERRIDE_SCHEDULE_IN_PROGRESS" shows a small
 * progress bar in an outlined pill instead of text. A tap hands the same data object back through
 * onClick.
 */
package com.dradaza.cpuicomponents.molecule.stationlist

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import com.dradaza.core.R
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPCard
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPPillTextView
import com.dradaza.cpuiatomiccomponents.atomic.CPProgressBarSmallest
import com.dradaza.cpuiatomiccomponents.atomic.CPRecyclerView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSmallIcon
import com.dradaza.cpuiatomiccomponents.atomic.setRoundedPillBackground
import unnamed.CPTheme

/**
 * The opt-in covers the FlowRow used for the logo and status row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CPStationListItem(
    stationListItemData: StationListItemData,
    onClick: ((StationListItemData) -> Unit)? = NoOpItemAction,
) {
    // Local copies let the waitlist case override the pill values without touching the data
    // object; the border colour keeps its data value in every case.
    var stationStatus = stationListItemData.stationStatus
    var stationStatusColor = stationListItemData.stationStatusColor
    var pillBorderColor = stationListItemData.pillBorderColor
    var pillTextColor = stationListItemData.pillTextColor
    // A waitlist status is shown in the pill instead of the station status
    if (stationListItemData.waitlistStatus.isNotEmpty()) {
        stationStatus = stationListItemData.waitlistStatus
        // For example, a non-empty waitlistStatus puts that text in the pill on the theme's button
        // background, with black text and the data's border colour.
        stationStatusColor = CPTheme.colors.buttonBackground
        pillTextColor = Color.Black
    }
    // The whole card is the tap target, and the callback receives the original data, not the
    // overridden pill values.
    CPCard(clickable = true, onClick = { onClick?.invoke(stationListItemData) }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(properties = TestTagsSemanticsAction)
                .testTag("StationListItem")
                .wrapContentHeight()
                .padding(
                    start = CPTheme.dimensions.paddingExtraLarge,
                    top = CPTheme.dimensions.paddingLarge,
                    end = CPTheme.dimensions.paddingExtraLarge,
                    bottom = CPTheme.dimensions.paddingLarge
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // A weight with fill set to true gives the address the width the distance text
                // leaves over, so a long address wraps instead of pushing the distance off the
                // row.
                CPRegularMediumPrimaryText(
                    modifier = Modifier.weight(1f, true),
                    color = CPTheme.colors.cardItemMediumText,
                    text = stationListItemData.stationAddress,
                )
                CPRegularMediumPrimaryText(
                    text = stationListItemData.distanceWithUnit,
                    color = CPTheme.colors.cardItemMediumText,
                )
            }
            CPMediumSpacer()
            CPBoldLargePrimaryText(
                text = stationListItemData.stationName,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // TextUtils.isEmpty is true for both null and "", so either value hides the info
                // text.
                if (!TextUtils.isEmpty(stationListItemData.additionalTextInfo)) {
                    CPRegularMediumPrimaryText(
                        text = stationListItemData.additionalTextInfo,
                    )
                }
                // The spacer comes before the icon whether or not any info text is shown.
                if (stationListItemData.showParkingAccessible) {
                    CPMediumSpacer()
                    // The bullet only separates the info text from the icon; its semantics are
                    // cleared and set to nothing, so screen readers skip it.
                    if (!TextUtils.isEmpty(stationListItemData.additionalTextInfo)) {
                        CPRegularMediumPrimaryText(
                            modifier = Modifier.clearAndSetSemantics(
                                properties = ClearAndSetSemanticsAction,
                            ),
                            text = "•",
                        )
                    }
                    CPSmallIcon(
                        drawableResId = R.drawable.ic_parking_accessible,
                        colorFilter = ColorFilter.tint(color = CPTheme.colors.vectorIconTint),
                        contentDescription = stationListItemData.parkingAccessibleContentDescription
                    )
                }
            }
            // The wrapping row and its spacer appear only when there is a logo URL or a status to
            // show; with neither, the restricted-access icon is also left out, even when
            // showRestrictedAccess is true.
            if (!TextUtils.isEmpty(
                    stationListItemData.networkImageUrl
                ) || !TextUtils.isEmpty(stationStatus)
            ) {
                CPMediumSpacer()
                // FlowRow moves children to a new line when they do not fit; with Int.MAX_VALUE
                // items per row, width is the only limit.
                FlowRow(
                    horizontalArrangement = Arrangement.Start,
                    verticalArrangement = Arrangement.Top,
                    maxItemsInEachRow = Int.MAX_VALUE,
                ) {
                    if (!TextUtils.isEmpty(stationListItemData.networkImageUrl)) {
                        CPNetworkImageView(
                            imgUrl = stationListItemData.networkImageUrl,
                            contentDescription = stationListItemData.networkImageContentDescription,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .width(CPTheme.dimensions.cpSmallLogoWidth)
                                .height(CPTheme.dimensions.cpSmallLogoHeight),
                            alignment = Alignment.CenterStart
                        )
                        CPMediumSpacer()
                    }
                    // An exact string match, also applied to a waitlist status that replaced the
                    // station status; in this branch the background and text colours are not used,
                    // only the border colour.
                    if (stationStatus == "OVERRIDE_SCHEDULE_IN_PROGRESS") {
                        Row(
                            modifier = Modifier
                                .setRoundedPillBackground(
                                    borderColor = pillBorderColor
                                )
                                .width(CPTheme.dimensions.loadingChargingStateFabPillWidth),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            CPProgressBarSmallest()
                        }
                    } else {
                        // This branch also runs when the status is empty but a logo URL is
                        // present, so a pill with empty text is drawn.
                        CPPillTextView(
                            text = stationStatus,
                            textColor = pillTextColor,
                            backgroundColor = stationStatusColor,
                            borderColor = pillBorderColor,
                        )
                    }
                    // The spacer follows the pill even when no restricted-access icon comes after
                    // it.
                    CPMediumSpacer()
                    if (stationListItemData.showRestrictedAccess) {
                        // Unlike the parking icon, its content description comes from a string
                        // resource rather than from the item data.
                        CPSmallIcon(
                            modifier = Modifier
                                .align(Alignment.CenterVertically),
                            drawableResId = R.drawable.ic_restricted,
                            contentDescription = stringResource(R.string.restricted_access_content_description)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds one sample item with a null first argument and no waitlist status. The list holds it
 * twice, and the content lambda renders the captured item rather than reading each list element.
 */
@Composable
private fun PreviewStationListItem() {
    val stationListItemData = StationListItemData(
        null,
        stationAddress = "100 Example Rd, Springfield",
        stationName = "100 EXR / 100-1",
        distanceWithUnit = "1.1 mi",
        networkImageContentDescription = "",
        networkImageUrl = """ExampleNetwork""",
        stationStatus = "Available",
        stationStatusColor = CPTheme.colors.stationStatusAvailable,
        pillBorderColor = CPTheme.colors.stationStatusPillBorder,
        pillTextColor = CPTheme.colors.textSecondary,
        additionalTextInfo = "6.6 kW • $ • 0.5 mi",
        showRestrictedAccess = true,
        parkingAccessibleContentDescription = "Parking Accessible",
        uniqueItemId = 1,
    )
    CPRecyclerView(
        modifier = Modifier.padding(CPTheme.dimensions.paddingMedium),
        mFeedList = listOf(stationListItemData, stationListItemData),
        content = { CPStationListItem(stationListItemData = stationListItemData) }
    )
}
