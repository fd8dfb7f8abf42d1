/*
 * Builds the wizard from two WizardStep entries, each with two sub-steps that draw a view bound to
 * the shared view model and a navigator. These go to StepWizard together with the positions to
 * restore and two callbacks. onPageChange stores every reported page and sub-step in saveable
 * state, which is passed back as initialPage and initialSubStep, so after recreation the wizard
 * reopens where it was. Titles are resolved here and pushed to the activity through onTitleChange.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.WizardStep
import com.dradaza.ptr.components.dataModels.WizardSubStep
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.describeIssue.DescribeIssueMainView
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.locateStation.IdentifyStationMainView
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.locateStation.LocateStationMainView
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.selectIssue.SelectIssueMainView
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel

/**
 * The report-a-problem wizard. Step 0 locates the station (the display question, then the photo
 * that identifies it); step 1 selects and describes the issue. A station found by geolocation
 * jumps straight to step 1, sub-step 0. The page and sub-step are kept across recreation, and the
 * activity title follows the current step.
 */
@Composable
fun ReportAProblemWizard(
    viewModel: ReportAProblemWizardViewModel,
    onFlowFinished: () -> Unit,
) {
    // The cast is nullable: when the context is not an Activity, activity is null and title
    // changes are ignored.
    val activity = LocalContext.current as? Activity
    // rememberSaveable keeps both ints across recreation. Both start at 0, which is the first
    // sub-step of the first step.
    var savedPage by rememberSaveable { mutableIntStateOf(0) }
    var savedSubStep by rememberSaveable { mutableIntStateOf(0) }

    // stringResource can only be called in a composable, so the titles are read here and captured
    // by the step definitions below.
    val identifyStationTitle = stringResource(id = R.string.title_identify_station)
    val selectIssueTitle = stringResource(id = R.string.title_select_issue)
    val reportProblemTitle = stringResource(id = R.string.title_report_a_problem)

    // The positions in these lists are what savedPage and savedSubStep index. Page 0 is the
    // station and page 1 the issue, and sub-step 1 of page 1 uses the report-a-problem title
    // instead of its step's title.
    val steps = listOf(
        WizardStep(
            title = identifyStationTitle,
            subSteps = listOf(
                WizardSubStep(identifyStationTitle) { navigator ->
                    LocateStationMainView(viewModel, navigator)
                },
                WizardSubStep(identifyStationTitle) { navigator ->
                    IdentifyStationMainView(viewModel, navigator)
                },
            )
        ),
        WizardStep(
            title = selectIssueTitle,
            subSteps = listOf(
                WizardSubStep(selectIssueTitle) { navigator ->
                    SelectIssueMainView(viewModel, navigator)
                },
                WizardSubStep(reportProblemTitle) { navigator ->
                    DescribeIssueMainView(viewModel, navigator)
                },
            )
        ),
    )

    // A null subStep is saved as 0. For example, page 1 with a null sub-step restores to the
    // select-issue view.
    StepWizard(
        steps = steps,
        onFinish = onFlowFinished,
        onPageChange = { page, subStep ->
            savedPage = page
            savedSubStep = subStep ?: 0
        },
        onTitleChange = { title -> activity?.title = title },
        initialPage = savedPage,
        initialSubStep = savedSubStep,
    )
}
