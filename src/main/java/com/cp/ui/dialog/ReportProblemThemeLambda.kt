/*
 * Renders ReportProblemTitleLambda inside CPTheme so the report-a-problem heading takes that
 * theme.
 */
package com.cp.ui.dialog

import androidx.compose.runtime.Composable
import unnamed.CPTheme

internal object ReportProblemThemeLambda {
    @Composable
    operator fun invoke() {
        CPTheme {
            ReportProblemTitleLambda()
        }
    }
}
