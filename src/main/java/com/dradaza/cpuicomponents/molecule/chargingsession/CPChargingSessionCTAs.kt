/*
 * Draws the charging-session call-to-action buttons in a padded, full-width column, in list order.
 * Each entry picks a filled or outlined full-width button from its button type, gets a test tag
 * from its CTA type, and is followed by a large spacer unless it is the last entry.
 */
package com.dradaza.cpuicomponents.molecule.chargingsession

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dradaza.cpuiatomiccomponents.atomic.BUTTON_TYPE
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import unnamed.CPTheme

@Composable
fun CPChargingDetailCTAs(
    ctaViewData: ChargingDetailsCTAViewData
) {
    // Positional padding runs start, top, end, bottom, so the sides get the extra-large inset and
    // the top and bottom get the XExtraLarge one.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                CPTheme.dimensions.paddingExtraLarge,
                CPTheme.dimensions.paddingXExtraLarge,
                CPTheme.dimensions.paddingExtraLarge,
                CPTheme.dimensions.paddingXExtraLarge
            ),
    ) {
        ctaViewData.ctas.forEachIndexed { index, cta ->
            val contentDescription = when (cta.ctaType) {
                // Only report-bug and stop-session CTAs get a test tag, and every other type gets
                // an empty one.
                CTA_TYPE.REPORT_BUG -> "ReportBug"
                CTA_TYPE.STOP_SESSION -> "StopSession"
                else -> ""
            }
            // Button types other than these two draw nothing, but the spacer check below still
            // runs for them.
            if (cta.buttonType == BUTTON_TYPE.FILLED_FULL_WIDTH) {
                CPFullWidthFilledButton(
                    text = cta.label,
                    testTag= contentDescription,
                    onClick = cta.onClick
                )
            } else if (cta.buttonType == BUTTON_TYPE.OUTLINED_FULL_WIDTH) {
                CPFullWidthOutlinedButton(
                    text = cta.label,
                    testTag= contentDescription,
                    onClick = cta.onClick
                )
            }
            // Space between buttons, none after the last one
            if (index < ctaViewData.ctas.size - 1) {
                // With three CTAs, spacers follow indices 0 and 1 only, and an empty list draws
                // nothing.
                CPLargeSpacer()
            }
        }
    }
}
