/*
 * Composable heading that shows the report_a_problem string as semi-bold heading text;
 * ReportProblemThemeLambda wraps it in CPTheme.
 */
package com.cp.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldHeadingText
import com.coulombtech.R

internal object ReportProblemTitleLambda {
    @Composable
    operator fun invoke() {
        CPSemiBoldHeadingText(text = stringResource(R.string.report_a_problem))
    }
}
