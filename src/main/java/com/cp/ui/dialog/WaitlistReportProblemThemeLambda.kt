/*
 * Renders WaitlistReportProblemTitleLambda inside CPTheme, so the heading is drawn with that
 * theme.
 */
package com.cp.ui.dialog

import androidx.compose.runtime.Composable
import unnamed.CPTheme

internal object WaitlistReportProblemThemeLambda {
    @Composable
    operator fun invoke() {
        CPTheme {
            WaitlistReportProblemTitleLambda()
        }
    }
}
