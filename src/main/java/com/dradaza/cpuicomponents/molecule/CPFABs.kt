/*
 * Builds two tappable summary cards, one for a charging session and one for a waitlist entry. Each
 * is a transparent CPCard holding a row with a status pill, optional text and a forward arrow. The
 * charging card subscribes to its three LiveData inputs with observeAsState, so it recomposes
 * whenever any of them emits. The waitlist card reads its inputs' current values during
 * composition and never subscribes to them. prepareWaitlistStatusString chooses the waitlist
 * pill's background from the state, and the read helpers unwrap Compose State values.
 */
package com.dradaza.cpuicomponents.molecule

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dradaza.core.data.charging.ChargingStatus
import com.dradaza.core.data.waitlist.State as WaitlistState
import com.dradaza.cpuiatomiccomponents.atomic.CPCard
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPPillTextView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuicomponents.R
import com.dradaza.cpuicomponents.molecule.chargingsession.ChargingStatusPill

import unnamed.CPTheme

@Composable
fun CPChargingFAB(
    chargingStatus: LiveData<ChargingStatus>,
    additionalInfo: LiveData<String>,
    chargingDelayed: LiveData<String>,
    onChargingFabClick: () -> Unit
) {
    // observeAsState starts from each LiveData's current value, so a State can hold null until the
    // first emission; the read helpers pass that null straight on to the pill and the text.
    val status = chargingStatus.observeAsState()
    val info = additionalInfo.observeAsState()
    val delayed = chargingDelayed.observeAsState()
    // Taps are handled on the inner Row, which also supplies the click label for accessibility
    // services; sizeIn keeps that tap area at least the theme's minimum touch target in both
    // directions.
    CPCard(
        backgroundColor = Color.Transparent,
        clickable = true,
        content = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("ChargingFab")
                    // Merge child semantics so the FAB is read as a single element
                    .semantics(mergeDescendants = true) {}
                    .sizeIn(
                        minWidth = CPTheme.dimensions.minimumTouchTargetSize,
                        minHeight = CPTheme.dimensions.minimumTouchTargetSize
                    )
                    .padding(CPTheme.dimensions.paddingMediumLarge)
                    .clickable(
                        onClickLabel = stringResource(id = R.string.click_label_charging_fab),
                        onClick = { onChargingFabClick() }
                    )
            ) {
                // Weight with fill set to false lets the pill shrink when the row is crowded but
                // never grow past its content, leaving room for the text and the arrow.
                ChargingStatusPill(
                    modifier = Modifier.weight(1F, fill = false),
                    chargingStatus = readChargingStatus(status),
                    chargingDelayed = readChargingDelayed(delayed)
                )
                CPMediumSpacer()
                // A null info string renders as empty text, so the row keeps the same children
                // either way.
                CPRegularMediumPrimaryText(text = readAdditionalInfo(info) ?: "")
                CPMediumSpacer()
                Image(painter = painterResource(id = R.drawable.ic_arrow_forward), contentDescription = "")
            }
        }
    )
}

@Preview
@Composable
fun CPPillFABPreview() {
    // Preview input: FAULT status, a power reading as the info text and an empty delay string.
    CPChargingFAB(
        MutableLiveData(ChargingStatus.FAULT),
        MutableLiveData("17.1 Kw"),
        MutableLiveData(""),
        {}
    )
}

@Composable
fun CPWaitlistFAB(
    wlState: MutableLiveData<out WaitlistState?>,
    wlStateTitle: MutableLiveData<out String?>,
    timerInfo: LiveData<out String?>,
    onClick: () -> Unit = {}
) {
    // These values are read once per composition and are not observed, so a later postValue only
    // appears once something else recomposes this card.
    val data = prepareWaitlistStatusString(state = wlState.value, wlStateTitle.value)
    CPCard(
        backgroundColor = Color.Transparent,
        clickable = true,
        onClick = onClick,
        content = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .semantics { testTagsAsResourceId = true }
                    .testTag("WaitlistFab")
                    .padding(CPTheme.dimensions.paddingMediumLarge)
            ) {
                // The pill appears only when a state is present. Its text always comes from the
                // title, while only its colour comes from data; for example, BLOCKED with the
                // title "x" draws "x" on a transparent background.
                wlState.value?.let {
                    CPPillTextView(
                        modifier = Modifier.weight(1F, fill = false),
                        textColor = CPTheme.colors.textPrimary,
                        text = wlStateTitle.value ?: "",
                        backgroundColor = data.background,
                        maxLines = 1
                    )
                }
                CPMediumSpacer()

                // A null timer skips both the text and its trailing spacer, but an empty string,
                // as in the preview, still adds an empty text and a spacer.
                timerInfo.value?.let {
                    CPRegularMediumPrimaryText(text = it)
                    CPMediumSpacer()
                }

                Image(painter = painterResource(id = R.drawable.ic_arrow_forward), contentDescription = "")
            }
        }
    )
}

@Preview
@Composable
fun CPWaitlistFABPreview() {
    CPWaitlistFAB(
        MutableLiveData(WaitlistState.ACCEPT_PENDING),
        MutableLiveData("You're Up!"),
        MutableLiveData("")
    )
}

/**
 * Each helper runs during composition, so reading State.value here still registers the read and
 * the calling composable recomposes when the value changes.
 */
private fun readChargingStatus(state: State<ChargingStatus?>): ChargingStatus? {
    return state.value
}

private fun readAdditionalInfo(state: State<String?>): String? {
    return state.value
}

private fun readChargingDelayed(state: State<String?>): String? {
    return state.value
}

/**
 * Composable because it reads CPTheme colours. Queue, pending and charging states pair the title
 * with the button background; for example, CHARGING with a null title gives empty text on
 * buttonBackground.
 */
@Composable
fun prepareWaitlistStatusString(state: WaitlistState?, title: String?): WaitlistFabViewData {
    // With no state, the view data has empty text and a transparent background.
    return if (state == null) {
        WaitlistFabViewData("", Color.Transparent)
    } else {
        when (state) {
            WaitlistState.UNKNOWN,
            WaitlistState.NOT_QUEUED,
            WaitlistState.DIB_WAITING,
            WaitlistState.WAITING,
            WaitlistState.PENDING,
            WaitlistState.ACCEPT_PENDING,
            WaitlistState.DIB_PENDING_PLUG_IN,
            WaitlistState.PENDING_PLUG_IN,
            WaitlistState.PASS,
            WaitlistState.CHARGING -> WaitlistFabViewData(title
                ?: "", CPTheme.colors.buttonBackground)
            // These states clear both text and colour, the same result as a null state.
            WaitlistState.DIB_PLUG_OUT,
            WaitlistState.CHARGING_FAULT,
            WaitlistState.BLOCKED,
            WaitlistState.OVER_STAYED,
            WaitlistState.PENDING_PLUG_OUT -> WaitlistFabViewData("", Color.Transparent)
        }
    }
}
