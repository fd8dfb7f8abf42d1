/*
 * The screen shows the driver's reported cases from CaseListViewModel and picks a loading, empty,
 * list or retry view from the status of its caseList state. A like or dislike opens a bottom-sheet
 * dialog. On submit, the case id joins a remembered set and the list view model stores the new
 * feedback. CaseFeedbackViewModel's result state then drives a toast, and on error the id is
 * removed and the feedback set back to NONE. Tapping a case launches the details activity for a
 * result, and when it returns OK after any feedback, the set and the review id are cleared and
 * cases reload. The first load is posted once, on entering composition.
 */
package com.dradaza.ptr.components.ui.screenComposables.caseList

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dradaza.core.util.ToastUtil
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRecyclerView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueParams
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.CaseData
import com.dradaza.ptr.components.dataModels.CaseDetailsCallbackParams
import com.dradaza.ptr.components.dataModels.CaseFeedback
import com.dradaza.ptr.components.dataModels.CaseFeedbackInput
import com.dradaza.ptr.components.dataModels.CaseListItemViewData
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.ui.activity.CaseDetailsActivity
import com.dradaza.ptr.components.ui.screenComposables.CPLoadingView
import com.dradaza.ptr.components.ui.screenComposables.CPRetryView
import com.dradaza.ptr.components.ui.viewModel.CaseFeedbackViewModel
import com.dradaza.ptr.components.ui.viewModel.CaseListViewModel

import unnamed.CPTheme

@Composable
fun CaseListScreen(viewModel: CaseListViewModel) {
    val caseListUIState by viewModel.caseList.collectAsState()
    // The state's data is read as a nullable list of cases; a null state or null data gives null
    // here, which the SUCCESS branch shows as the empty view.
    val caseList = caseListUIState?.data as List<CaseData>?
    val context = LocalContext.current
    // If the context is not a FragmentActivity, both activity and fragmentManager are null, and
    // like or dislike taps then open no dialog, because showFeedback only acts on a non-null
    // manager.
    val activity = (context as? FragmentActivity)
    val fragmentManager = activity?.supportFragmentManager
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same CaseFeedbackViewModel.
    val caseFeedbackViewModel: CaseFeedbackViewModel = viewModel()
    // Holds the ids of cases whose feedback was submitted from this list since the last reload; it
    // survives recomposition through remember but is rebuilt empty when the composable leaves
    // composition.
    val caseFeedbackState = remember { mutableStateOf(setOf<String>()) }
    // Id of the case last opened in the details screen; the empty string means no case was opened
    // since the last reload.
    var reviewCaseId by remember { mutableStateOf("") }

    // Each case is wrapped for the list view; a null list becomes an empty list so later code
    // never handles null.
    val caseListItemViewData = (caseList?.map { caseData ->
        CaseListItemViewData(
            caseData = caseData
        )
    }) ?: emptyList()

    val paddingExtraLarge = CPTheme.dimensions.paddingExtraLarge
    val paddingState = remember { mutableStateOf(paddingExtraLarge) }
    val density = LocalDensity.current

    val caseFeedbackUIState by caseFeedbackViewModel.caseFeedback.collectAsState()
    val ticketText = stringResource(R.string.case_Ticket_title)
    val feedbackLikeText = stringResource(R.string.case_like)
    val feedbackDislikeText = stringResource(R.string.case_dislike)
    val feedbackErrorText = stringResource(R.string.case_feedback_error)
    // The callback runs when the details activity finishes; any result code other than RESULT_OK
    // is ignored entirely.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val feedback =
                result.data?.getStringExtra(CaseDetailsCallbackParams.FEEDBACK.type)
            // Skip reloading when no feedback was given from the list or the opened case
            if (caseFeedbackState.value.isEmpty() && (reviewCaseId.isEmpty() || (feedback == null || feedback == CaseFeedback.NONE.type))){
                return@rememberLauncherForActivityResult
            }
            
            // Example: with the set empty, reviewCaseId "c1" and a returned feedback other than
            // NONE, the check above fails, so execution reaches here and both markers are cleared
            // before the reload.
            reviewCaseId = ""
            caseFeedbackState.value = emptySet()
            // Unlike the first load and the retry button, this path resets the load event before
            // posting it.
            viewModel.resetLoadCasesEvent()
            viewModel.postLoadCasesEvent()
        }
    }
    // Keyed on the feedback state, so the effect restarts and shows one toast each time a new
    // state object arrives.
    LaunchedEffect(caseFeedbackUIState) {
        val data: UpdateDriverIssueParams? = caseFeedbackUIState?.data
        when (caseFeedbackUIState?.status) {
            PTRUiState.Status.SUCCESS -> {
                // A survey value that is neither LIKE nor DISLIKE leaves feedback empty, so the
                // toast ends with a space and "!" after the case number.
                var feedback = ""
                val updatedCaseID = data?.id ?: ""
                val driverSurvey = data?.driverSurvey ?: ""
                if (driverSurvey == CaseFeedbackInput.LIKE.type) {
                    feedback = feedbackLikeText
                } else if (driverSurvey == CaseFeedbackInput.DISLIKE.type) {
                    feedback = feedbackDislikeText
                }
                // The case number comes from the currently loaded list; an unknown or empty id
                // gives "", so the toast is the ticket title followed directly by the feedback
                // word.
                val caseNumber = (caseListUIState?.data as List<CaseData>?)?.find { it.id == updatedCaseID }?.caseNumber ?: ""
                ToastUtil.showMessage(
                    context,
                    "$ticketText$caseNumber $feedback!"
                )
            }
            PTRUiState.Status.ERROR -> {
                val updatedCaseID = data?.id ?: ""
                val caseNumber = (caseListUIState?.data as List<CaseData>?)?.find { it.id == updatedCaseID }?.caseNumber ?: ""
                val message = "$ticketText$caseNumber $feedbackErrorText"
                // Rolls back the local mark and the stored feedback so the case reads as not yet
                // rated after a failed update.
                removeFeedbackSubmittedID(caseFeedbackState, updatedCaseID)
                viewModel.updateCaseFeedback(updatedCaseID, CaseFeedback.NONE.type)
                ToastUtil.showMessage(
                    context,
                    message
                )
            }
            else -> {
            }
        }
    }

    // The Unit key makes this run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.postLoadCasesEvent()
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(CPTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null status or any status not listed renders nothing inside the column.
        when (caseListUIState?.status) {
            PTRUiState.Status.LOADING -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = CPTheme.dimensions.paddingSmall),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CPLoadingView()
                }
            }

            PTRUiState.Status.SUCCESS -> {
                // A successful load with no cases shows the empty-state message instead of the
                // list.
                if (caseList == null || caseList.isEmpty()) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                horizontal = CPTheme.dimensions.paddingXExtraLarge,
                                vertical = CPTheme.dimensions.paddingXExtraLarge
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CPBoldLargePrimaryText(text = stringResource(R.string.case_empty_list_message_title))
                        CPRegularMediumLargePrimaryText(
                            text = stringResource(id = R.string.case_list_after_you_report_problem),
                            color = CPTheme.colors.textFade,
                            modifier = Modifier
                                .padding(vertical = CPTheme.dimensions.paddingLarge)
                                .semantics {
                                    heading()
                                    // This fixed English description replaces the visible text for
                                    // accessibility services.
                                    contentDescription = "No issues reported"
                                }
                                .testTag("CaseNoIssuesReportedYet"),
                            textAlign = TextAlign.Center
                        )
                    }
                } else {
                    // The list is shown in reverse of the loaded order, e.g. loaded [A, B, C]
                    // displays C, B, A.
                    val reversedCaseListItemViewData =
                        caseListItemViewData.reversed()
                    // The surface has no content; it draws only its elevation shadow as a band
                    // above the list.
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = CPTheme.dimensions.spaceForToolBarShadow),
                        color = CPTheme.colors.screenBackground,
                        shadowElevation = CPTheme.dimensions.topBarElevation
                    ) {}
                    CPRecyclerView(
                        mFeedList = reversedCaseListItemViewData,
                        modifier = Modifier
                            .background(CPTheme.colors.screenBackground)
                            .padding(
                                start = CPTheme.dimensions.paddingExtraLarge,
                                top = CPTheme.dimensions.paddingMediumLarge,
                                end = CPTheme.dimensions.paddingExtraLarge,
                                bottom = CPTheme.dimensions.paddingExtraLarge
                            )
                            .fillMaxSize(),
                    ) { item ->
                        val caseItem = item as CaseListItemViewData
                        // An empty station name or address is shown as the na_text string instead
                        // of a blank line.
                        val stationName =
                            caseItem.caseData.stationName.ifEmpty { stringResource(R.string.na_text) }
                        val address =
                            caseItem.caseData.address.ifEmpty { stringResource(R.string.na_text) }
                        CaseItemView(
                            id = caseItem.caseData.caseNumber,
                            stationName = stationName,
                            address = address,
                            category = caseItem.caseData.category,
                            status = caseItem.caseData.status,
                            date = caseItem.caseData.date,
                            feedbackType = caseItem.caseData.feedback,
                            feedbackEnabled = isFeedbackSubmitted(
                                caseFeedbackState,
                                caseItem.caseData.id
                            ),
                            updatedDate = caseItem.caseData.lastModifiedDate,
                            onClick = {
                                reviewCaseId = caseItem.caseData.id
                                openCaseFeedback(
                                    reviewCaseId,
                                    caseItem.caseData,
                                    context,
                                    launcher
                                )
                            },
                            onLike = {
                                likeCase(
                                    caseItem.caseData,
                                    fragmentManager,
                                    viewModel,
                                    caseFeedbackState
                                )
                            },
                            onDislike = {
                                dislikeCase(
                                    caseItem.caseData,
                                    fragmentManager,
                                    viewModel,
                                    caseFeedbackState
                                )
                            }
                        )
                        CPMediumSpacer()
                    }
                }
            }
            // The retry view uses the error's message, or a default string when the error or its
            // message is null.
            PTRUiState.Status.ERROR -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = CPTheme.dimensions.paddingSmall),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CPRetryView(
                        message = caseListUIState?.error?.message ?: stringResource(id = R.string.get_driver_issues_error_default_message),
                        buttonTitle = stringResource(R.string.get_driver_issues_retry),
                        onRetry = { viewModel.postLoadCasesEvent() },
                        testTagForMessage = "CaseListLoadingMessage",
                        testTagForButton = "CaseListRetryViewButton"
                    )
                }
            }
            null -> {
            }
            else -> {
            }
        }
    }
}

/**
 * Assigns a new Set built with plus so the state records a change; an id already present leaves
 * the state untouched, so duplicates never occur.
 */
internal fun addFeedbackSubmittedID(feedback: MutableState<Set<String>>, id: String) {
    if (!feedback.value.contains(id)) feedback.value = feedback.value.plus(id)
}

/**
 * Mirror of the add: a missing id is a no-op, otherwise a new Set without it is assigned.
 */
internal fun removeFeedbackSubmittedID(feedback: MutableState<Set<String>>, id: String) {
    if (feedback.value.contains(id)) feedback.value = feedback.value.minus(id)
}

/**
 * Reading value inside composition subscribes the caller to later changes of the set.
 */
internal fun isFeedbackSubmitted(feedback: MutableState<Set<String>>, id: String): Boolean =
    feedback.value.contains(id)

/**
 * Shows the feedback dialog for one case and applies the feedback only when the user submits it.
 */
internal fun showFeedback(
    fragmentManager: FragmentManager?,
    caseListViewModel: CaseListViewModel,
    feedbackSubmittedID: MutableState<Set<String>>,
    id: String,
    type: CaseFeedbackInput,
    feedback: CaseFeedback
) {
    // A null manager means no dialog appears and nothing is marked or updated.
    fragmentManager?.let { fm ->
        CaseFeedbackBottomSheetDialog.newInstance(id, type).apply {
            // Closing the dialog without submitting leaves both the local set and the view model
            // unchanged.
            onDismissAction = { isSubmit ->
                if (isSubmit) {
                    addFeedbackSubmittedID(feedbackSubmittedID, id)
                    caseListViewModel.updateCaseFeedback(id, feedback.type)
                }
            }
        }.show(fm, "CASE_FEEDBACK_DIALOG_TAG")
    }
}

/**
 * Opens the details of one case for review; the launcher's callback gets the feedback given there.
 */
internal fun openCaseFeedback(
    issueId: String,
    caseData: CaseData,
    context: Context,
    launcher: ActivityResultLauncher<Intent>
) {
    // The intent carries the issue id and case number; the activity's result is delivered to the
    // launcher's callback in CaseListScreen.
    launcher.launch(CaseDetailsActivity.createIntent(context, issueId, caseData.caseNumber))
}

/**
 * Asks for the reason of a thumbs-up on one case; the case is marked only once it is submitted.
 */
internal fun likeCase(
    caseData: CaseData,
    fragmentManager: FragmentManager?,
    caseListViewModel: CaseListViewModel,
    feedbackSubmittedID: MutableState<Set<String>>
) {
    // A thumbs-up shows the dialog in LIKE mode and is stored as SATISFIED once submitted.
    showFeedback(
        fragmentManager,
        caseListViewModel,
        feedbackSubmittedID,
        caseData.id,
        CaseFeedbackInput.LIKE,
        CaseFeedback.SATISFIED
    )
}

/**
 * Asks for the reason of a thumbs-down on one case; the case is marked only once it is submitted.
 */
internal fun dislikeCase(
    caseData: CaseData,
    fragmentManager: FragmentManager?,
    caseListViewModel: CaseListViewModel,
    feedbackSubmittedID: MutableState<Set<String>>
) {
    // A thumbs-down shows the dialog in DISLIKE mode and is stored as NOT_SATISFIED once
    // submitted.
    showFeedback(
        fragmentManager,
        caseListViewModel,
        feedbackSubmittedID,
        caseData.id,
        CaseFeedbackInput.DISLIKE,
        CaseFeedback.NOT_SATISFIED
    )
}

@Preview
@Composable
fun PreviewCaseListScreen() {
    // The preview builds the view model with its no-argument constructor instead of obtaining it
    // from a ViewModelStoreOwner.
    CaseListScreen(CaseListViewModel())
}
