/*
 * Builds the header of a station details screen in Jetpack Compose from a single
 * StationDetailsHeaderViewData. The header has an address line, optionally joined with a distance,
 * then a status pill with an optional restricted-access icon, then a wrapping row of extra detail
 * cells. CPStationDetailsHeader chooses the pill's text and colors and passes the extra details
 * list to CPExtraStationDetailsInformation. getPillBackgroundColor and getPillTextColor pick light
 * or dark hex codes from a StationState according to the system theme, and fall back to theme
 * colors when a code is missing. A preview composable draws a fixed sample layout.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dradaza.core.data.map.StationState
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPPillTextView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSmallLogo
import com.dradaza.cpuiatomiccomponents.util.getColor
import com.dradaza.cpuiatomiccomponents.util.getColorFromHex
import com.dradaza.stationdetailuicomponents.R

import unnamed.CPTheme

/**
 * Separator placed between the address and the distance; the preview uses it too.
 */
const val bullet = "\u2022"

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CPStationDetailsHeader(stationDetailsHeaderViewData: StationDetailsHeaderViewData) {
    val paddingValues = PaddingValues(
        start = CPTheme.dimensions.paddingExtraLarge,
        end = CPTheme.dimensions.paddingExtraLarge,
        bottom = CPTheme.dimensions.paddingXExtraLarge,
    )
    // Address "12 Main St" and distance "3 mi" give "12 Main St\t\t•\t\t3 mi". An empty distance
    // leaves the bare address with no bullet.
    val addressDistText = if (stationDetailsHeaderViewData.stationDistance.isNotEmpty()) {
        "${stationDetailsHeaderViewData.stationAddress}\t\t$bullet\t\t${stationDetailsHeaderViewData.stationDistance}"
    } else {
        stationDetailsHeaderViewData.stationAddress
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CPTheme.colors.screenBackground)
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CPExtraLargeSpace()
        // The negative y offset only moves where the text is drawn, not its measured size. The
        // text therefore overlaps the extra-large space above it, while the following spacer keeps
        // its place.
        CPRegularMediumPrimaryText(
            modifier = Modifier
                .semantics {
                    // Exposes the test tag as a resource id, so UI automation outside Compose can
                    // find the node.
                    testTagsAsResourceId = true
                }
                .testTag("StationDetailStationAddress")
                .padding(end = CPTheme.dimensions.paddingMedium)
                .offset(y = -CPTheme.dimensions.paddingExtraLarge),
            text = addressDistText,
            color = CPTheme.colors.textFade,
        )
        CPMediumSpacer()
        Row(
            modifier = Modifier
                .semantics {
                    testTagsAsResourceId = true
                }
                .testTag("StationDetailStationstatus"),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A non-empty waitlist status wins and is shown with the default button background and
            // black text. The station status is used only when there is no waitlist text.
            var statusBgColor: Color = CPTheme.colors.buttonBackground
            var statusTxtColor: Color = Color.Black
            var statusTxt = stationDetailsHeaderViewData.waitlistStatus
            // TextUtils.isEmpty is true for both null and "". A null stationStatus then gives an
            // empty pill label and the fallback colors from the two helpers below.
            if (TextUtils.isEmpty(stationDetailsHeaderViewData.waitlistStatus)) {
                statusBgColor = getPillBackgroundColor(stationDetailsHeaderViewData.stationStatus)
                statusTxtColor = getPillTextColor(stationDetailsHeaderViewData.stationStatus)
                statusTxt = stationDetailsHeaderViewData.stationStatus?.displayText ?: ""
            }
            CPPillTextView(
                text = statusTxt,
                backgroundColor = statusBgColor,
                borderColor = CPTheme.colors.stationStatusPillBorder,
                textColor = statusTxtColor,
            )
            CPLargeSpacer()
            // The icon appears only for restricted stations. Its empty contentDescription gives
            // screen readers no label for it.
            if (stationDetailsHeaderViewData.restrictedAccess) {
                Image(
                    painter = painterResource(R.drawable.ic_remove_circle),
                    contentDescription = "",
                )
            }
        }
        CPLargeSpacer()
        CPExtraStationDetailsInformation(stationDetailsHeaderViewData.extraDetails)
    }
}

/**
 * The preview does not call CPStationDetailsHeader. It repeats the header's padding with sample
 * values, so changes to the real header are not reflected here.
 */
@Preview
@Composable
fun PreviewSDHeader() {
    val paddingValues = PaddingValues(
        start = CPTheme.dimensions.paddingExtraLarge,
        end = CPTheme.dimensions.paddingExtraLarge,
        bottom = CPTheme.dimensions.paddingXExtraLarge,
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CPTheme.colors.screenBackground)
            .padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CPRegularMediumPrimaryText(
            text = "34521 Dummy Address USA34521 " +
                    "Dummy Address USA 34521 Dummy Address USA" +
                    "\t$bullet\t122 mi",
            color = CPTheme.colors.textFade,
        )
        CPLargeSpacer()
        CPPillTextView(
            text = stringResource(R.string.in_use),
            backgroundColor = getColor("3C8300"),
            borderColor = getColor("D9D9D9"),
            textColor = CPTheme.colors.textSecondary,
        )
        CPLargeSpacer()
        CPExtraStationDetailsInformation(
            listOf(
                ExtraStationDetailsInformation(
                    imgUrl = "https://fastly.picsum.photos/id/" +
                            "260/200/300.jpg?hmac=_VpBxDn0" +
                            "zencTyMnssCV14LkW80zG7vw2rw7WCQ2uVo",
                    title = "Sample Network",
                ),
                ExtraStationDetailsInformation(
                    title = "6.6KW",
                    boltCount = 2,
                ),
                ExtraStationDetailsInformation(
                    title = "Paid",
                    priceText = "CA$",
                ),
            ),
        )
    }
}

@Composable
fun CPExtraStationDetailsInformation(extraDetails: List<ExtraStationDetailsInformation>) {
    // FlowRow wraps cells onto new lines when they don't fit. Each cell's weight(1f) splits the
    // width of its line evenly among the cells placed on that line.
    FlowRow(
        modifier = Modifier
            .padding(top = CPTheme.dimensions.paddingExtraLarge),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalArrangement = Arrangement.Top,
        content = {
            for (extraDetail in extraDetails) {
                // Merging descendants makes the icon and title of one cell read as a single
                // accessibility node.
                Column(
                    modifier = Modifier
                        .semantics(mergeDescendants = true) {}
                        .weight(1f)
                        .padding(
                            start = CPTheme.dimensions.paddingSmall,
                            end = CPTheme.dimensions.paddingSmall,
                        )
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only one visual goes above the title, checked in order: network image URL,
                    // then price text, then bolts, then logo. In the preview, "Sample Network"
                    // shows its image, "6.6KW" with boltCount 2 shows bolts, and "Paid" with "CA$"
                    // shows bold price text.
                    if (!extraDetail.imgUrl.isNullOrEmpty()) {
                        CPNetworkImageView(
                            imgUrl = extraDetail.imgUrl,
                            contentDescription = "",
                            modifier = Modifier
                                .width(CPTheme.dimensions.cpSmallLogoWidth)
                                .height(CPTheme.dimensions.cpSmallLogoHeight),
                            placeholder = painterResource(R.drawable.ic_photo_placeholder),
                        )
                    } else {
                        // A cell with a non-empty priceText never shows bolts or a logo, even if
                        // those fields are set.
                        if (extraDetail.priceText.isNotEmpty()) {
                            CPBoldLargePrimaryText(
                                modifier = Modifier
                                    .padding(
                                        bottom = CPTheme.dimensions.paddingSmall,
                                    ),
                                text = extraDetail.priceText,
                            )
                        }

                        else if (extraDetail.boltCount > 0) {
                            // Width wraps to however many bolts are drawn, while the height
                            // matches the small logo height so cells line up.
                            CPBoltsView(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .height(CPTheme.dimensions.cpSmallLogoHeight),
                                noOfBolts = extraDetail.boltCount,
                                contentDescription = "",
                            )
                        } else if (extraDetail.logoId != 0) {
                            // A logoId of 0 counts as "no logo". In that case the cell shows only
                            // its title.
                            CPSmallLogo(
                                logoResId = extraDetail.logoId,
                                colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint),
                            )
                        }
                    }
                    // Every cell has a title, whatever visual was chosen above it. Filling the
                    // cell width lets the centered text line up under the visual.
                    CPRegularMediumPrimaryText(
                        modifier = Modifier
                            .padding(top = CPTheme.dimensions.paddingMedium)
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        text = extraDetail.title,
                    )
                }
            }
        },
    )
}
/**
 * Marked composable because isSystemInDarkTheme and CPTheme are read during composition. A null
 * state, or a null code for the current theme, falls back to stationStatusOther.
 */
@Composable
fun getPillBackgroundColor(state: StationState?): Color =
    state?.run {
        // Starts from the light code and replaces it with the dark code in dark theme. No light
        // code is used as a fallback when the dark one is null.
        var statusBgTxtColor = lightBgColorCode
        if (isSystemInDarkTheme()) {
            statusBgTxtColor = darkBgColorCode
        }
        statusBgTxtColor?.let {
            // Converts the chosen hex code string into a Color.
            getColorFromHex(it)
        } ?: CPTheme.colors.stationStatusOther
    } ?: CPTheme.colors.stationStatusOther

/**
 * Works the same way as the background helper but reads lightColorCode and darkColorCode. It falls
 * back to textSecondary for a null state or a missing code.
 */
@Composable
fun getPillTextColor(state: StationState?): Color =
    state?.run {
        // In dark theme only darkColorCode is consulted. If it is null, the result is
        // textSecondary even when a light code exists.
        var statusBgTxtColor = lightColorCode
        if (isSystemInDarkTheme()) {
            statusBgTxtColor = darkColorCode
        }
        statusBgTxtColor?.let {
            getColorFromHex(it)
        } ?: CPTheme.colors.textSecondary
    } ?: CPTheme.colors.textSecondary
