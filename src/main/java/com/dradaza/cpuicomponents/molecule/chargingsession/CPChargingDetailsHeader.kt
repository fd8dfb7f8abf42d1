/*
 * Draws the charging-session header: a status pill, an optional delay note, the large
 * socDistanceOrEnergy figure, an optional time-remaining line, and a last-updated line that can
 * carry an info tooltip. CPChargingDetailsHeader reads every value from one
 * ChargingDetailsHeaderViewData. It passes the status and delay string to ChargingStatusPill. That
 * function turns them, through prepareChargingStatusString, into either a spinner pill or a text
 * pill. The header background follows the charging status. A preview composes the header with the
 * hint, stats and power views using sample data.
 */
package com.dradaza.cpuicomponents.molecule.chargingsession

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.cpuiatomiccomponents.atomic.CPProgressBarSmallest
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBold42Text
import com.dradaza.cpuiatomiccomponents.atomic.CPToolTipOnInfoIcon
import com.dradaza.cpuiatomiccomponents.atomic.CPPillTextView
import com.dradaza.cpuiatomiccomponents.atomic.setRoundedPillBackground
import com.dradaza.stationdetailuicomponents.molecule.CPStationDetailHintView
import com.dradaza.stationdetailuicomponents.molecule.HintViewData
import unnamed.CPTheme
import unnamed.ParentBackgroundColorWrtSessionStatus
import unnamed.prepareChargingStatusString

/**
 * The column is centred, and its background colour is chosen from chargingStatus. Its bottom
 * padding uses a larger dimension token than the other three sides. The delay note and time
 * remaining appear only when their strings are non-empty, but the figure and lastUpdated are
 * always drawn, even when empty. The opt-ins cover testTagsAsResourceId and rememberTooltipState.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
@Composable
fun CPChargingDetailsHeader(
    chargingDetailsHeaderViewData: ChargingDetailsHeaderViewData
) {
    // These are plain reads with no remembering, so passing a new view data object recomposes with
    // its values. The tooltip text is the only exception.
    val socDistanceOrEnergy = chargingDetailsHeaderViewData.socDistanceOrEnergy
    val timeRemaining = chargingDetailsHeaderViewData.timeRemaining
    val lastUpdated = chargingDetailsHeaderViewData.lastUpdated
    val chargingStatus = chargingDetailsHeaderViewData.chargingStatus
    val chargingDelayed = chargingDetailsHeaderViewData.chargingDelayed
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ParentBackgroundColorWrtSessionStatus(chargingStatus))
            .padding(CPTheme.dimensions.let {
                PaddingValues(
                    start = it.paddingXExtraLarge,
                    top = it.paddingXExtraLarge,
                    end = it.paddingXExtraLarge,
                    bottom = it.paddingXXXExtraLarge
                )
            }),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The pill gets the raw status and delay string and builds its own text, colours and
        // description from them.
        ChargingStatusPill(chargingStatus = chargingStatus, chargingDelayed = chargingDelayed)

        // The padding here is top-only, which keeps the note apart from the pill above it. The
        // figure below adds its own top gap as well.
        if (chargingDetailsHeaderViewData.chargingDelayedExtraInfoString.isNotEmpty()) {
            CPRegularMediumPrimaryText(
                modifier = Modifier
                    .padding(
                        PaddingValues(
                            start = 0.dp,
                            top = CPTheme.dimensions.paddingExtraLarge,
                            end = 0.dp,
                            bottom = 0.dp
                        )
                    )
                    .semantics {}
                    .testTag("ChargingDelayed"),
                textAlign = TextAlign.Center,
                text = chargingDetailsHeaderViewData.chargingDelayedExtraInfoString,
                color = CPTheme.colors.textFadeOnLightNonWhiteBg
            )
        }
        // The figure is always shown. Its semantics block sets titleContentDescription as the
        // accessibility description alongside the visible text.
        CPSemiBold42Text(socDistanceOrEnergy,
            modifier = Modifier
                .padding(
                    PaddingValues(
                        start = 0.dp,
                        top = CPTheme.dimensions.paddingExtraLarge,
                        end = 0.dp,
                        bottom = CPTheme.dimensions.paddingLarge
                    )
                )
                .semantics(mergeDescendants = false) {
                    // testTagsAsResourceId exposes the testTag values in this subtree as resource
                    // ids, so UI Automator-style tools can find them by tag.
                    testTagsAsResourceId = true
                    contentDescription =
                        chargingDetailsHeaderViewData.titleContentDescription
                }
                .testTag("SocDistanceEnergy"))
        // When timeRemaining is empty, this line and its bottom padding are omitted. The
        // last-updated row then sits directly under the figure's paddingLarge gap.
        if (timeRemaining.isNotEmpty()) {
            CPRegularMediumPrimaryText(
                modifier = Modifier
                    .padding(
                        PaddingValues(
                            start = 0.dp,
                            top = 0.dp,
                            end = 0.dp,
                            bottom = CPTheme.dimensions.paddingExtraLarge
                        )
                    )
                    .semantics(mergeDescendants = false) {
                        testTagsAsResourceId = true
                        contentDescription =
                            chargingDetailsHeaderViewData.timeRemainingContentDescription
                    }
                    .testTag("TimeRemaining"),
                text = timeRemaining
            )
        }
        // ConstraintLayout lets the info icon be attached to the trailing edge of the last-updated
        // text, wherever that text ends up.
        ConstraintLayout {
            val (lastUpdateRef, toolTipRef) = createRefs()
            CPRegularMediumPrimaryText(modifier = Modifier
                .constrainAs(lastUpdateRef) {
                    centerHorizontallyTo(toolTipRef)
                }
                .semantics(mergeDescendants = false) {
                    // The accessibility description is the same lastUpdated string that is
                    // displayed.
                    this.contentDescription = chargingDetailsHeaderViewData.lastUpdated
                }
                .testTag("LastUpdated"),
                text = lastUpdated,
                color = CPTheme.colors.textFadeOnLightNonWhiteBg)
            // When this flag is false, no composable is constrained to toolTipRef, and only the
            // text is laid out.
            if (chargingDetailsHeaderViewData.shouldShowInfoIconForChargingUpdate) {
                // remember has no keys, so the first toolTipText state object is kept for the life
                // of this composition. The by delegate reads its current value, so changes to that
                // state update the tooltip. A different state object passed on a later
                // recomposition is not picked up.
                val chargingUpdateInformation by remember {
                    chargingDetailsHeaderViewData.toolTipText
                }
                // A persistent tooltip stays shown until it is dismissed, rather than closing on a
                // timeout.
                val tooltipState = rememberTooltipState(isPersistent = true)
                // Hide the tooltip when it is not visible or has nothing to show
                if (!tooltipState.isVisible || chargingUpdateInformation.isEmpty()) {
                    tooltipState.onDispose()
                }
                Row(
                    modifier = Modifier.constrainAs(toolTipRef) {
                        // The row starts 2dp after the text's end and shares its top and bottom
                        // edges, so the icon lines up with the text line.
                        this.start.linkTo(lastUpdateRef.end, margin = 2.dp)
                        this.top.linkTo(lastUpdateRef.top)
                        this.bottom.linkTo(lastUpdateRef.bottom)
                    },
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The spacer widens the gap before the icon beyond the 2dp margin.
                    CPLargeSpacer()
                    // The click handler only forwards to onInfoIconClick. The tooltip's text and
                    // state come from the values remembered above.
                    CPToolTipOnInfoIcon(
                        text = chargingUpdateInformation,
                        state = tooltipState,
                        onClick = {
                            chargingDetailsHeaderViewData.onInfoIconClick.invoke()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Both parameters are nullable and are passed unchanged to prepareChargingStatusString. That
 * function decides the waiting flag, text, background and description. The modifier parameter is
 * applied only in the text-pill branch.
 */
@Composable
fun ChargingStatusPill(
    modifier: Modifier = Modifier,
    chargingStatus: ChargingStatus?,
    chargingDelayed: String?
) {
    val statusPillViewData =
        prepareChargingStatusString(
            chargingStatus,
            chargingDelayed
        )

    // Inside with, an unqualified chargingStatus would still resolve to the function parameter.
    // For that reason the text below uses this.chargingStatus to take the prepared string instead.
    with(statusPillViewData) {
        // In the waiting state, the pill is a fixed-width rounded row on a faded background with a
        // small progress bar and no text. Its description is still set for accessibility.
        if (isWaiting) {
            Row(
                modifier = Modifier
                    .semantics(mergeDescendants = false) {
                        this.contentDescription = statusPillViewData.contentDescription
                    }
                    .setRoundedPillBackground(backgroundColor = CPTheme.colors.textFade)
                    .width(CPTheme.dimensions.loadingChargingStateFabPillWidth),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                CPProgressBarSmallest()
            }
        } else {
            // The text pill is limited to one line. Its background comes from the prepared data,
            // and the text colour is always textSecondary.
            CPPillTextView(
                modifier = modifier.semantics(mergeDescendants = false) {
                    this.contentDescription = statusPillViewData.contentDescription
                },
                text = this.chargingStatus,
                backgroundColor = background,
                textColor = CPTheme.colors.textSecondary,
                maxLines = 1
            )
        }
    }
}

/**
 * The preview shows the header in FAULT status with a delay note, a 70% figure, a remaining-time
 * line and an enabled info icon. It then shows the hint, stats and power views beneath.
 */
@Preview
@Composable
fun CPSocDistancePreview() {
    MutableLiveData("")
    // The tooltip text starts empty, so the condition above calls onDispose on the tooltip state
    // during composition.
    val toolTipText = remember { mutableStateOf("") }
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start
    ) {

        // The arguments are positional, so their order must match the
        // ChargingDetailsHeaderViewData constructor.
        CPChargingDetailsHeader(
            ChargingDetailsHeaderViewData(
                0L,
                ChargingStatus.FAULT,
                "",
                "Due to UK regulations, your charging session will begin at the above mentioned time.",
                "70%",
                "",
                "22m 55s Remaining",
                "",
                "Last Updated: June 30th, 2:34 PM",
                "",
                true,
                toolTipText,
                {}
            )
        )
        // The hint texts are read from the string resources of the station-detail components
        // module.
        CPStationDetailHintView(
            HintViewData(
                desc = stringResource(id = com.dradaza.stationdetailuicomponents.R.string.rfid_hint),
                linktext = stringResource(id = com.dradaza.stationdetailuicomponents.R.string.dont_have_a_card)
            ) {}
        )
        // The stats view gets three items and one footer link. Its click lambda is empty.
        CPChargingStats(
            chargingStatsViewData = ChargingStatsViewData(
                uniqueItemId = 1,
                statItems = arrayListOf(
                    ChargingStatItemViewData(
                        title = "Energy",
                        value = "36.0000KWh"
                    ),
                    ChargingStatItemViewData(
                        title = "Est Distance",
                        value = "32 mi"
                    ),
                    ChargingStatItemViewData(
                        title = "Cost",
                        value = "$1.27"
                    )
                ),
                footerLinks = arrayListOf(
                    FooterLinkViewData(
                        text = "Based on 2019 Nissan Leaf SL Plus",
                        footerType = "BASED_ON_EV"
                    ) {}
                )
            )
        )
        // The power view takes a value string followed by a label string.
        CPCurrentPowerView("10 Kw", "Actual Power")
    }
}
