/*
 * Renders a centred column holding at most one power pill and an optional delay text line, each
 * preceded by an extra-large spacer. Reduced power takes precedence over shared power. When
 * neither flag is set and the text is empty, the column draws nothing.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.atomic.CPPillTextView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.stationdetailuicomponents.R
import unnamed.CPTheme

@Composable
fun CPSharedReducedPowerAndRandomizedDelay(
    isReducedPower: Boolean,
    isSharedPower: Boolean,
    randomizedDelayText: String
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Checked first, so with isReducedPower and isSharedPower both true only the reduced-power
        // pill appears.
        if (isReducedPower) {
            CPXExtraLargeSpace()
            CPPillTextView(
                text = stringResource(R.string.reduced_power),
                backgroundColor = CPTheme.colors.reducedPowerPillBgColor,
                textColor = CPTheme.colors.textSecondary
            )
        } else if (isSharedPower) {
            CPXExtraLargeSpace()
            CPPillTextView(
                text = stringResource(R.string.shared_power),
                backgroundColor = CPTheme.colors.sharedPowerPillBgColor,
                textColor = CPTheme.colors.textSecondary
            )
        }
        // TextUtils.isEmpty returns true for an empty string, so "" skips both the spacer and the
        // text rather than leaving a gap.
        if (!TextUtils.isEmpty(randomizedDelayText)) {
            CPXExtraLargeSpace()
            CPRegularMediumLargePrimaryText(text = randomizedDelayText, color = CPTheme.colors.textFade)
        }
    }
}
