/*
 * Wraps the Material3 TooltipBox in a rich tooltip with the theme's screen background colour and
 * text drawn by CPRegularMediumPrimaryText, then builds an info-icon trigger on top of it.
 * CPToolTipOnInfoIcon hands its TooltipState down to CPRichToolTip, so one state object both
 * anchors the tooltip and is shown from the icon's click handler. Showing suspends, so the click
 * runs inside a coroutine scope tied to the composition.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.dradaza.cpuiatomiccomponents.R
import kotlinx.coroutines.launch
import unnamed.CPTheme

/**
 * The default state is remembered without a key, so its persistence is fixed on first composition:
 * passing an action makes it persistent, so it stays open for the action, and adding or removing
 * the action later does not change that.
 */
@Suppress("DEPRECATION")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CPRichToolTip(
    text: String,
    action: @Composable (() -> Unit)? = null,
    state: TooltipState = remember { TooltipState(isPersistent = action != null) },
    content: @Composable () -> Unit,
) {
    TooltipBox(
        positionProvider = TooltipDefaults.rememberRichTooltipPositionProvider(),
        state = state,
        tooltip = {
            RichTooltip(
                colors = TooltipDefaults.richTooltipColors(
                    containerColor = CPTheme.colors.screenBackground,
                ),
                text = {
                    CPRegularMediumPrimaryText(text = text)
                },
                action = action,
            )
        },
        content = content,
    )
}

/**
 * The default state starts hidden and non-persistent, so once shown the tooltip dismisses on its
 * own; iconSize sets both width and height, giving a square icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CPToolTipOnInfoIcon(
    text: String,
    state: TooltipState = rememberTooltipState(
        initialIsVisible = false,
        isPersistent = false
    ),
    iconSize: Dp = CPTheme.dimensions.cpSmallLogoWidth,
    onClick: (() -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    CPRichToolTip(
        text = text,
        state = state,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_info_blue),
            contentDescription = stringResource(id = R.string.charging_update_info),
            modifier = Modifier
                .clickable {
                    // TooltipState.show() is a suspend function, hence the launch; onClick runs
                    // first inside the same coroutine, so the caller's callback happens before the
                    // tooltip appears.
                    scope.launch {
                        onClick?.invoke()
                        state.show()
                    }
                }
                .width(iconSize)
                .height(iconSize),
            alignment = Alignment.BottomStart,
        )
    }
}
