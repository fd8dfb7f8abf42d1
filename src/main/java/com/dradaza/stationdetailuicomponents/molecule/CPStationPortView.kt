/*
 * Renders a station's connectors as a two-column grid of port cards, with an optional header above
 * and pricing, report-a-problem and hint content below. CPPortsViewGrid reads
 * StationPortGridViewData, works out the row count, and places CPStationPortView cards row by row.
 * When more than three rows would be needed and the header is shown, the third row ends in a
 * SeeAllPortsView tile instead of a second card. That tile takes its height from the card beside
 * it, which reports its measured height through onHeightChanged into remembered state, so the card
 * must lay out before the tile gets a non-zero height. The two colour helpers at the end map a
 * connector status and a port status to a card's header background and text colours.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.text.TextUtils
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dradaza.core.data.map.StatusV2
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSmallIcon
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.util.cpRippleClickable
import com.dradaza.stationdetailuicomponents.R
import unnamed.CPTheme

/**
 * Lays out the whole connector section. With hideHeader true it shows only the grid: no prompt
 * text, no power notice, no see-all collapse, no footer and no vertical padding around the grid
 * column, though the outer padding stays.
 */
@Composable
fun CPPortsViewGrid(
    stationPortGridViewData: StationPortGridViewData,
    hideHeader: Boolean = false,
) {
    val connectorList = stationPortGridViewData.connectors
    // The row count is the connector count divided by two, rounded up. For example, 5 connectors
    // give 2 plus 1 for the odd one, so 3 rows, and an empty list gives 0 rows and an empty grid.
    var numOfRows = connectorList.size / 2
    if (connectorList.size % 2 != 0) {
        numOfRows += 1
    }
    // This is computed over the whole list, so each card knows whether any card in the grid has an
    // alternate name, and CPStationPortView uses it to decide on extra bottom padding.
    val showZeldaName = connectorList.any { it.zeldaConnectorName != null }
    // More than three rows collapse into three, the last one ending with a "see all" tile
    val showSeeAllPorts = numOfRows > 3 && !hideHeader
    // Holds the height reported by the card next to the see-all tile. It starts at 0.dp, so the
    // tile has no height until that card's first layout callback writes this state and triggers a
    // recomposition.
    var savedCardHeight by remember { mutableStateOf(0.dp) }
    // The cap is applied after showSeeAllPorts is computed. For example, 7 connectors give 4 rows,
    // so the flag is set and the rows drop to 3, showing connectors 0 to 4 plus the tile.
    if (showSeeAllPorts) {
        numOfRows = 3
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(
            start = CPTheme.dimensions.paddingExtraLarge,
            top = CPTheme.dimensions.paddingXExtraLarge,
            end = CPTheme.dimensions.paddingExtraLarge,
            bottom = CPTheme.dimensions.paddingXExtraLarge
        )
    ) {

        if (!hideHeader) {
            if (stationPortGridViewData.showSelectConnectorsString) {
                val selectConnectorsString =
                    stringResource(id = R.string.select_a_connector_to_start_charging)
                // TextUtils.isEmpty is true for both null and zero-length text, so either case
                // falls back to the generic select-a-connector string.
                CPRegularMediumLargePrimaryText(
                    text = if (!TextUtils.isEmpty(stationPortGridViewData.startChargeOptionDisplayName)) stationPortGridViewData.startChargeOptionDisplayName else selectConnectorsString,
                    modifier = Modifier.semantics {
                        // Sets the semantics focused flag on the prompt only while the connectors
                        // are flashing, and leaves it unset otherwise.
                        if (stationPortGridViewData.shouldFlashConnectors) {
                            focused = true
                        }
                    }
                )
            }
            // Shown whenever the header is shown, whether or not the prompt text above it is.
            CPSharedReducedPowerAndRandomizedDelay(
                stationPortGridViewData.showReducedPower,
                stationPortGridViewData.showSharedPower,
                stationPortGridViewData.randomizedDelayedString
            )
        }

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = if (hideHeader) Modifier
            else Modifier.padding(
                top = CPTheme.dimensions.paddingXExtraLarge,
                bottom = CPTheme.dimensions.paddingXExtraLarge,
            ),
        ) {
            // index walks the connector list across rows and cells. It is only advanced inside the
            // bounds check below, so it never goes past connectorList.size.
            var index = 0
            for (i in 0 until numOfRows) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each row has exactly two cells, each weighted 1f, so the two cells split the
                    // row width equally.
                    for (j in 0 until 2) {
                        if (index < connectorList.size) {
                            when {
                                // Only the last shown row of a collapsed grid takes this branch.
                                // Its first cell is a normal card that also reports its height,
                                // and its second cell is the see-all tile in place of the next
                                // connector.
                                showSeeAllPorts && i == numOfRows - 1 -> {
                                    when (j) {
                                        0 -> {
                                            CPStationPortView(
                                                modifier = Modifier.weight(1f),
                                                connector = connectorList[index],
                                                isZeldaShown = showZeldaName,
                                                onHeightChanged = { height: Dp -> savedCardHeight = height }
                                            )
                                        }

                                        // The label is formatted with the total connector count,
                                        // not with the number of hidden connectors, so 7
                                        // connectors give a label built with 7.
                                        1 -> {
                                            SeeAllPortsView(
                                                modifier = Modifier.weight(1f),
                                                height = savedCardHeight,
                                                label = stringResource(
                                                    R.string.see_all_ports,
                                                    connectorList.size
                                                ),
                                                stationPortGridViewData.seeAllPortsClickListener,
                                            )
                                        }
                                    }
                                }

                                else -> {
                                    // Regular cards pass no onHeightChanged, so they get the
                                    // default no-op and never write savedCardHeight.
                                    CPStationPortView(
                                        modifier = Modifier.weight(1f),
                                        connector = connectorList[index],
                                        isZeldaShown = showZeldaName
                                    )
                                }
                            }
                            // The horizontal gap goes only after the first cell of a row, never
                            // after the second.
                            index++
                            if (j < 1)
                                CPXExtraLargeSpace()
                        } else {
                            // This is reached only for the second cell of the last row when the
                            // connector count is odd. The weighted Spacer keeps the lone card at
                            // half the row width instead of letting it stretch across the row.
                            if (j == 1) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
                // The vertical gap goes between rows only, never after the last row.
                if (i < numOfRows - 1)
                    CPXExtraLargeSpace()
            }
        }
        if (!hideHeader) {

            // Footer items appear only with the header, in this order: pricing text, report
            // button, then hint. Null or empty pricing text is skipped.
            if (!TextUtils.isEmpty(stationPortGridViewData.footerPricingText)) {
                CPRegularMediumPrimaryText(
                    text = stationPortGridViewData.footerPricingText,
                    color = CPTheme.colors.textFade,
                )
            }
            if (stationPortGridViewData.showReportProblem) {
                CPReportProblemCTA(stationPortGridViewData.reportProblemClickListener)
            }
            // The hint and the spacer before it appear only when hintViewData is non-null.
            stationPortGridViewData.hintViewData?.let {
                CPMediumSpacer()
                CPStartChargeConfigHint(it)
            }
        }
    }
}

/**
 * Wraps the full-width outlined report button in the same extra-large spacing above and below it.
 * The test tag gives the button a fixed identifier for UI tests.
 */
@Composable
fun CPReportProblemCTA(onClick: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.Start
    ) {
        CPXExtraLargeSpace()
        val reportAProblemString = stringResource(id = R.string.report_a_problem_button_text)
        CPFullWidthOutlinedButton(
            text = reportAProblemString,
            testTag = "StationDetailReportProblem",
            onClick = onClick,
        )
        CPXExtraLargeSpace()
    }
}

/**
 * Draws one port card: a coloured top section with the status, an optional accessibility icon and
 * the connector name, and a bordered lower section with bolts, compatibility and a price note. The
 * whole card is clickable and passes its own connector back to connector.onClick. A null modifier
 * falls back to a plain Modifier, and a null onHeightChanged is skipped.
 */
@Composable
fun CPStationPortView(
    modifier : Modifier? = Modifier,
    connector: PortConnectorViewItemData,
    isZeldaShown: Boolean = false,
    onHeightChanged : ((Dp) -> Unit)? = {},
) {
    val density = LocalDensity.current

    // The transition runs for every card, but its colour is used only when connector.shouldFlash
    // is true. A 1000 ms tween with Reverse fades from the screen background to the pill border
    // colour and back, a two-second cycle that repeats without end.
    val infiniteTransition = rememberInfiniteTransition()
    val white = CPTheme.colors.screenBackground
    val lightErrorRed = CPTheme.colors.stationStatusPillBorder
    val titleColor by infiniteTransition.animateColor(
        initialValue = white,
        targetValue = lightErrorRed,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse
        ),
        label = "portsAnimation"
    )
    val backgroundColorHighlightEffect =
        if (connector.shouldFlash) titleColor else CPTheme.colors.screenBackground

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = (modifier?: Modifier).fillMaxWidth()
            .background(CPTheme.colors.screenBackground, shape = RoundedCornerShape(CPTheme.dimensions.cornersSmall))
            .onGloballyPositioned { coordinates ->
                with(density) {
                    // This runs after every placement, not only the first, so the see-all tile
                    // keeps following the card's current height. The height in pixels is converted
                    // to Dp with the density read at the top of the function.
                    onHeightChanged?.invoke(coordinates.size.height.toDp())
                }
            }
            .cpRippleClickable { connector.onClick(connector) }
    ) {
        // The top section's background comes from getConnectorStatusColor. Only its top corners
        // are rounded, so it meets the lower section flush.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .background(
                    color = getConnectorStatusColor(
                        connector.connectorStatus,
                        connector.portStatus
                    ),
                    shape = RoundedCornerShape(
                        topStart = CPTheme.dimensions.cornersSmall,
                        topEnd = CPTheme.dimensions.cornersSmall,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .padding(
                    top = CPTheme.dimensions.paddingLarge,
                    bottom = CPTheme.dimensions.paddingLarge,
                )
                .fillMaxWidth()
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Parking accessible icon
                if (connector.showParkingAccessibleIcon) {
                    // The icon and its trailing spacer appear only when showParkingAccessibleIcon
                    // is true. The icon is tinted with the theme's parking icon colour and
                    // described by the connector's own content description.
                    CPSmallIcon(
                        drawableResId = com.dradaza.core.R.drawable.ic_parking_accessible,
                        colorFilter = ColorFilter.tint(CPTheme.colors.portParkingVectorIconTint),
                        contentDescription = connector.parkingAccessiblePortIconContentDescription,
                    )
                    CPMediumSpacer()
                }
                // The status text colour comes from getStatusDisplayTextColor, which gives black
                // for WAITLIST and the port status text colour for any other status.
                CPSemiBoldMediumPrimaryText(
                    text = connector.statusDisplayText,
                    textColor = getStatusDisplayTextColor(connector.connectorStatus, connector.portStatus),
                    modifier = Modifier
                        .semantics {
                        }
                        .testTag("PortStatusDisplay")
                )
            }

            CPMediumSpacer()

            // Extra bottom padding is added only when some card in the grid has an alternate name
            // and this card's name is null or empty. Such a card then gets paddingXExtraLarge
            // under its name text.
            var topSpacing = 0.dp
            if (isZeldaShown) {
                val zeldaName = connector.zeldaConnectorName
                if (zeldaName == null || zeldaName.isEmpty()) {
                    topSpacing = CPTheme.dimensions.paddingXExtraLarge
                }
            }

            // A null zeldaConnectorName falls back to connectorName. An empty string is still
            // shown as it is, because ?: only replaces null.
            CPRegularMediumPrimaryText(
                text = connector.zeldaConnectorName ?: connector.connectorName,
                color = getStatusDisplayTextColor(connector.connectorStatus, connector.portStatus),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .semantics { }
                    .padding(bottom = topSpacing)
                    .testTag("PortConnectorName")
            )
        }


        // Lower card; its background flashes when the connector should flash
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .border(
                    width = 1.dp, color = CPTheme.colors.cardBorder,
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = CPTheme.dimensions.cornersSmall,
                        bottomStart = CPTheme.dimensions.cornersSmall
                    )
                )
                .background(
                    backgroundColorHighlightEffect, shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = CPTheme.dimensions.cornersSmall,
                        bottomStart = CPTheme.dimensions.cornersSmall
                    )
                )
                .fillMaxWidth()
                .padding(
                    top = CPTheme.dimensions.paddingExtraLarge,
                    bottom = CPTheme.dimensions.paddingXExtraLarge
                )
        ) {

            // The bolt count and the power range label come straight from the connector, with
            // large horizontal padding inside the lower card.
            CPBoltsView(
                noOfBolts = connector.noOfBolts,
                labelText = connector.powerRange,
                textColor = CPTheme.colors.textFade,
                modifier = Modifier
                    .padding(
                        start = CPTheme.dimensions.paddingLarge,
                        end = CPTheme.dimensions.paddingLarge
                    )
                    .semantics { }
                    .testTag("PortBoltsView")
            )
            CPLargeSpacer()
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The check icon and compatibility text appear only for compatible connectors. For
                // any other connector this Row has no content.
                if (connector.isConnectorCompatible) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_check_circle),
                        contentDescription = ""
                    )
                    CPMediumSpacer()
                    val connectorCompatibleString =
                        if (connector.isConnectorCompatible) stringResource(id = R.string.ev_compatible_text_port_view) else ""
                    CPRegularMediumPrimaryText(
                        text = connectorCompatibleString,
                        color = CPTheme.colors.textFade
                    )
                }
            }

            // Shows the fixed price-varies message, not the estimatedPrice text itself.
            // estimatedPrice only decides whether the message and its trailing spacer appear.
            if (connector.estimatedPrice.isNotEmpty()) {
                CPRegularMediumPrimaryText(
                    text = stringResource(id = R.string.price_varies_over_time),
                    textAlign = TextAlign.Center,
                    color = CPTheme.colors.textFade,
                    modifier = Modifier
                        .padding(
                            start = CPTheme.dimensions.paddingLarge,
                            end = CPTheme.dimensions.paddingLarge
                        )
                        .semantics { }
                        .testTag("PortEstimatedPrice")
                )
                CPMediumSpacer()
            }
        }
    }
}

/**
 * A tile whose height is set by the caller, holding a centred more icon above the label. Clicking
 * anywhere on it calls onClick, and with a height of 0.dp it takes no vertical space.
 */
@Composable
fun SeeAllPortsView(
    modifier: Modifier? = Modifier,
    height: Dp,
    label : String,
    onClick : () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = (modifier?: Modifier)
            .fillMaxWidth()
            .height(height)
            .background(CPTheme.colors.screenBackground , shape = RoundedCornerShape(CPTheme.dimensions.cornersSmall))
            .border(1.dp, CPTheme.colors.cardBorder,shape = RoundedCornerShape(CPTheme.dimensions.cornersSmall))
            .cpRippleClickable { onClick() }
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_more_horizontal),
            contentDescription = "",
            colorFilter = ColorFilter.tint(CPTheme.colors.vectorIconTint)
        )
        CPLargeSpacer()
        CPRegularMediumPrimaryText(
            text = label,
        )
    }
}

/**
 * Preview data with four connectors, which gives two full rows and no see-all tile. hideHeader
 * keeps its default of false, so the prompt, power notice and report button paths are drawn.
 */
@Composable
@Preview(showBackground = true)
fun PreviewConnectorsGrid() {
    val connectorList: List<PortConnectorViewItemData> = mutableListOf(
        PortConnectorViewItemData(
            statusDisplayText = "Available",
            connectorStatus = CONNECTOR_STATUS.AVAILABLE,
            powerRange = "6.6KW",
            estimatedPrice = "$4.00/1hr*",
            distanceRange = "20mi/hr",
            connectorName = "J1772",
            zeldaConnectorName = "J1772",
            evseId = "CH*ION*E213604",
            noOfBolts = 1,
            isConnectorCompatible = true,
            connectorValue = 0,
            portStatus = StatusV2("available"),
            onClick = {},
        ),

        PortConnectorViewItemData(
            statusDisplayText = "Available",
            connectorStatus = CONNECTOR_STATUS.AVAILABLE,
            powerRange = "6.6KW",
            estimatedPrice = "$4.00/1hr*",
            distanceRange = "20mi/hr",
            connectorName = "CCS",
            zeldaConnectorName = "CCS",
            evseId = "CH*ION*E213604",
            noOfBolts = 2,
            isConnectorCompatible = true,
            connectorValue = 1,
            portStatus = StatusV2("available"),
            onClick = {},
        ),
        PortConnectorViewItemData(
            statusDisplayText = "In use",
            connectorStatus = CONNECTOR_STATUS.IN_USE,
            powerRange = "6.6KW",
            estimatedPrice = "$4.00/1hr*",
            distanceRange = "20mi/hr",
            connectorName = "CCS",
            zeldaConnectorName = "CCS",
            evseId = "CH*ION*E213604",
            noOfBolts = 2,
            isConnectorCompatible = true,
            connectorValue = 2,
            portStatus = StatusV2("in_use"),
            onClick = {},
        ),
        PortConnectorViewItemData(
            statusDisplayText = "In use",
            connectorStatus = CONNECTOR_STATUS.IN_USE,
            powerRange = "6.6KW",
            estimatedPrice = "$4.00/1hr*",
            distanceRange = "20mi/hr",
            connectorName = "CCS",
            zeldaConnectorName = "CCS",
            evseId = "CH*ION*E213604",
            noOfBolts = 3,
            isConnectorCompatible = true,
            connectorValue = 1,
            portStatus = StatusV2("in_use"),
            onClick = {},
        ),
    )

    CPPortsViewGrid(stationPortGridViewData = StationPortGridViewData(
        connectors = connectorList,
        showReportProblem = true,
        showReducedPower = true,
        randomizedDelayedString = "Random Delay",
        showSharedPower = true, showSelectConnectorsString = true
    ))
}

/**
 * WAITLIST always uses the theme button background, whatever the port status is. Any other status
 * uses the port status pill colour.
 */
@Composable
fun getConnectorStatusColor(connectorStatus: CONNECTOR_STATUS, portStatus: StatusV2?): Color {
    if (connectorStatus == CONNECTOR_STATUS.WAITLIST) {
        return CPTheme.colors.buttonBackground
    } else {
        // Falls back to the theme's "other" colour when the port status or its pill colour is
        // null. The value is read as ARGB.
        val bgColorV2 = portStatus?.pillBgColor()?.let { Color(it) }
        return bgColorV2 ?: CPTheme.colors.stationStatusOther
    }
}

/**
 * Unlike getConnectorStatusColor, portStatus here is non-null and there is no theme fallback.
 * WAITLIST gives black, and any other status gives the colour built from textColor().
 */
@Composable
fun getStatusDisplayTextColor(connectorStatus: CONNECTOR_STATUS, portStatus: StatusV2): Color {
    return if (connectorStatus == CONNECTOR_STATUS.WAITLIST) {
        Color.Black
    } else {
        Color(portStatus.textColor())
    }
}
