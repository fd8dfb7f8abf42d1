/*
 * Shows report_a_problem as a semi-bold heading, the same text as ReportProblemTitleLambda;
 * WaitlistReportProblemThemeLambda renders it within CPTheme.
 */
package com.cp.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldHeadingText
import com.coulombtech.R

internal object WaitlistReportProblemTitleLambda {
    @Composable
    operator fun invoke() {
        CPSemiBoldHeadingText(text = stringResource(R.string.report_a_problem))
    }
}
