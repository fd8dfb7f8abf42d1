/*
 * Shows one support case from CaseDetailsViewModel's state flow, either as a loading spinner, a
 * scrollable ticket with overview and issue sections, or a retry view on error. A feedback tap on
 * the ticket opens a bottom-sheet dialog. Submitting that dialog writes the feedback into the case
 * view model and passes it to the caller's callback. A separate CaseFeedbackViewModel's state is
 * watched to show a success or error toast, and an error resets the case's feedback. Tapping a
 * photo opens CaseImageViewerActivity at that photo's index, and previews at the end render each
 * piece with sample data.
 */
package com.dradaza.ptr.components.ui.screenComposables.caseDetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dradaza.core.util.ToastUtil
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldHeadingText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueParams
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.CaseData
import com.dradaza.ptr.components.dataModels.CaseFeedback
import com.dradaza.ptr.components.dataModels.CaseFeedbackInput
import com.dradaza.ptr.components.dataModels.CaseStatus
import com.dradaza.ptr.components.dataModels.CategoryTypes
import com.dradaza.ptr.components.dataModels.Subcategory
import com.dradaza.ptr.components.dataModels.SubcategoryTypes
import com.dradaza.ptr.components.dataModels.TypedStringResourceKey
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.ui.activity.CaseImageViewerActivity
import com.dradaza.ptr.components.ui.screenComposables.CPLoadingView
import com.dradaza.ptr.components.ui.screenComposables.CPRetryView
import com.dradaza.ptr.components.ui.screenComposables.caseList.CaseFeedbackBottomSheetDialog
import com.dradaza.ptr.components.ui.screenComposables.caseList.CasePhotos
import com.dradaza.ptr.components.ui.screenComposables.caseList.CaseStatusView
import com.dradaza.ptr.components.ui.viewModel.CaseDetailsViewModel
import com.dradaza.ptr.components.ui.viewModel.CaseFeedbackViewModel
import com.dradaza.ptr.components.util.PTRResourceMapping
import com.dradaza.ptr.error.PTRError
import unnamed.CPTheme

/**
 * Screen entry point: recomposes on every new case state and on every new feedback state. The
 * optional callback runs only after a feedback dialog is submitted.
 */
@Composable
fun CaseDetailsScreen(
    viewModel: CaseDetailsViewModel,
    onFeedbackSubmitted: ((CaseFeedback) -> Unit)? = null
) {
    val caseDetailsUiState = viewModel.getCase().collectAsState()
    val showFeedbackSuccessDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // If the context is not a FragmentActivity, the fragment manager is null and feedback taps
    // open no dialog.
    val activity = context as? FragmentActivity
    val fragmentManager = activity?.supportFragmentManager
    // Scoped to the current ViewModelStoreOwner, so recompositions get the same instance. It
    // throws at once when no owner is provided.
    val caseFeedbackViewModel: CaseFeedbackViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    )
    val caseFeedbackUiState = caseFeedbackViewModel.caseFeedback.collectAsState()

    // These strings are resolved during composition because stringResource is composable and
    // cannot be called inside the LaunchedEffect coroutine below.
    val ticketTitle = stringResource(id = R.string.case_Ticket_title)
    val likeText = stringResource(id = R.string.case_like)
    val dislikeText = stringResource(id = R.string.case_dislike)
    val errorText = stringResource(id = R.string.case_feedback_error)

    // The effect restarts only when the feedback state value changes, so each new status produces
    // at most one toast and an equal re-emission does not repeat it.
    LaunchedEffect(caseFeedbackUiState.value) {
        // A null state or any unlisted status falls to the empty else branch, and LOADING also
        // does nothing.
        when (caseFeedbackUiState.value?.status) {
            PTRUiState.Status.LOADING -> {
            }
            PTRUiState.Status.SUCCESS -> {
                // The message word comes from the submitted survey value: a value equal to
                // LIKE.type gives likeText, and DISLIKE.type gives dislikeText. Any other value,
                // or data that is not UpdateDriverIssueParams, gives an empty word.
                val feedbackText = when ((caseFeedbackUiState.value?.data as? UpdateDriverIssueParams)?.driverSurvey) {
                    CaseFeedbackInput.LIKE.type -> likeText
                    CaseFeedbackInput.DISLIKE.type -> dislikeText
                    else -> ""
                }
                val issueId = (caseDetailsUiState.value?.data as? CaseData)?.caseNumber ?: ""
                // The title and case number are joined with no space. For example, title "Ticket
                // #", number "AH-1" and likeText "liked" give "Ticket #AH-1 liked!". With no case
                // number or no word, the parts simply shrink.
                val toastMessage = "$ticketTitle$issueId $feedbackText!"
                ToastUtil.showMessage(context, toastMessage)
            }
            PTRUiState.Status.ERROR -> {
                val issueId = (caseDetailsUiState.value?.data as? CaseData)?.caseNumber ?: ""
                val toastMessage = "$ticketTitle$issueId $errorText"
                // Rolls the case's feedback back to CaseFeedback.NONE's type, undoing the value
                // written by showCaseFeedbackDialog when the dialog was submitted.
                viewModel.updateCaseFeedback(CaseFeedback.NONE.
                type
                )
                ToastUtil.showMessage(context, toastMessage)
            }
            else -> {
            }
        }
    }

    // A null state or a status not listed here renders nothing.
    when(caseDetailsUiState.value?.status){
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
            // The whole ticket sits in one lazy item, so the list only supplies scrolling and
            // padding.
            LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .background(CPTheme.colors.screenBackground)
                .padding(
                    horizontal = CPTheme.dimensions.paddingLarge,
                    vertical = CPTheme.dimensions.paddingLarge,
                )) {
                item {
                    // A SUCCESS state is expected to carry CaseData. The cast is unchecked and
                    // throws if it carries anything else.
                    val currentCase = caseDetailsUiState.value?.data as CaseData
                    val caseNumber = currentCase.caseNumber
                    // Only the first issue of the case is shown, and later issues are ignored.
                    val issue = currentCase.issues.firstOrNull()
                    val category = currentCase.category
                    val subcategory = issue?.subcategory?.id
                    // All four values are required. If any is null, the item draws nothing and the
                    // screen shows an empty padded list.
                    if (caseNumber != null && issue != null && category != null && subcategory != null) {
                        // The ticket gets the case's current feedback, which
                        // showCaseFeedbackDialog and the error branch above update through the
                        // view model.
                        PTRTicket(
                            caseNumber = caseNumber,
                            feedback = currentCase.feedback,
                            content = {
                                CaseHeaderView(
                                    title = stringResource(id = R.string.case_details_overview_title),
                                    icon = R.drawable.ic_overview
                                )
                                CaseOverviewContentView(currentCase)

                                CaseHeaderView(
                                    title = stringResource(id = R.string.case_details_issue_title),
                                    icon = R.drawable.ic_issue
                                )
                                CaseIssueContentView(category, issue)
                            },
                            onFeedback = { feedback ->
                                val input = if (feedback == CaseFeedback.SATISFIED) CaseFeedbackInput.LIKE else CaseFeedbackInput.DISLIKE
                                showCaseFeedbackDialog(
                                    fragmentManager,
                                    viewModel,
                                    onFeedbackSubmitted,
                                    showFeedbackSuccessDialog,
                                    caseNumber,
                                    input,
                                    feedback
                                )
                            }
                        )
                    }
                }
            }
        }
        // Error layout mirrors the loading one: a full-size centered column.
        PTRUiState.Status.ERROR -> {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = CPTheme.dimensions.paddingSmall),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When the error or its message is null, the default error string from resources
                // is shown instead.
                val errorData: PTRError? = caseDetailsUiState.value?.error
                val errorMessage = errorData?.message
                // Retry refetches using the view model's stored issue id. If that id is null, the
                // button does nothing.
                CPRetryView(
                    message =  errorMessage ?: stringResource(id = R.string.get_driver_issue_details_error_default_message),
                    buttonTitle =  stringResource(id = R.string.get_driver_issue_details_retry),
                    onRetry = {
                        viewModel.issueId.value?.let { viewModel.getDriverIssueDetails(it) }
                    },
                    testTagForMessage = "CaseDetailsLoadingMessage",
                    testTagForButton = "CaseDetailsRetryViewButton"
                )
            }
        }
        else -> {
            //DO NOTHING
        }
    }
}

/**
 * Row with a tinted icon followed by a heading title. It is used twice by CaseDetailsScreen to
 * label the overview and issue sections.
 */
@Composable
fun CaseHeaderView(title:String, icon: Int){
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = CPTheme.dimensions.paddingSmall),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {
        // The icon is tinted with the primary text color so it matches the title.
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(CPTheme.colors.textPrimary)
        )
        CPSemiBoldHeadingText(
            text = title,
            modifier = Modifier
                .padding(horizontal = CPTheme.dimensions.paddingLarge)
                .semantics { contentDescription = "case details ticket header title" }
                .testTag("CaseDetailsHeaderTitle")
        )
    }
}

/**
 * Builds the overview section in this order: status, station and address, optional notes, optional
 * photos, optional owner, then one row per status update.
 */
@Composable
fun CaseOverviewContentView(case: CaseData) {
    val context = LocalContext.current
    // Built once for this composition instance and handed to the image viewer so it can page
    // through every overview photo.
    val photoUris = remember {
        case.photos.map { it.uri.toString() } as ArrayList<String>
    }
    // Empty station names and addresses are replaced by the "not available" text. Only emptiness
    // is checked, so blank strings made of spaces pass through.
    val stationName = if (case.stationName.isNotEmpty()) case.stationName else stringResource(id = R.string.na_text)
    val address = if (case.address.isNotEmpty()) case.address else stringResource(id = R.string.na_text)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CPTheme.dimensions.paddingXXExtraLarge,
                vertical = CPTheme.dimensions.paddingLarge,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            CPSemiBoldMediumLargeText(
                text = stringResource(id = R.string.case_status_title),
                modifier = Modifier
                    .padding(
                        horizontal = CPTheme.dimensions.paddingLarge,
                        vertical = CPTheme.dimensions.paddingMedium,
                    )
                    .semantics { contentDescription = "case details status title" }
                    .testTag("CaseDetailsStatusTitle")
            )
            CaseStatusView(status = case.status)
        }
        // Station and address share one row, split by a newline. For example, "Sample Station
        // 42-22" appears on the first line and the address on the second.
        CaseContentItemView(title = stringResource(id = R.string.station_located_station_title), description = "$stationName\n$address")

        // Notes and owner rows appear only when those fields are non-null. An empty string still
        // renders a row.
        case.notes?.let {
            CaseContentItemView(title = stringResource(id = R.string.case_resolved_ticket_notes_title), description = it)
        }
        if(case.photos.isNotEmpty()) {
            CPMediumSpacer()
            CasePhotos(case.photos) { photo ->
                val position = case.photos.indexOf(photo)
                CaseImageViewerActivity.startActivity(context, position, photoUris)
            }
        }

        case.owner?.let {
            CaseContentItemView(title = stringResource(id = R.string.case_station_owner_title), description = it)
        }
        // Each update becomes its own titled row with its date as the text. A status other than
        // open, in progress or resolved gets the unknown label.
        if (case.updates.isNotEmpty()) {
            case.updates.forEach { update ->
                val updateLabelText = when (update.status) {
                    CaseStatus.OPEN -> R.string.case_details_status_open
                    CaseStatus.IN_PROGRESS -> R.string.case_details_status_in_progress
                    CaseStatus.RESOLVED -> R.string.case_details_status_resolved
                    else -> R.string.case_details_status_unknown
                }
                CaseContentItemView(
                    title = stringResource(id = updateLabelText),
                    description = update.date
                )
            }
        }
    }
}

/**
 * Builds the issue section: category and subcategory rows when they map to string resources, a
 * titled photo strip when there are photos, and a description row that always appears.
 */
@Composable
fun CaseIssueContentView(category: CategoryTypes, issue: CaseData.Issue) {
    val context = LocalContext.current
    // PTRResourceMapping may return no resource id for a category. In that case categoryText is
    // null and the category row is left out.
    val categoryText = PTRResourceMapping.getStringResourceId(TypedStringResourceKey.CategoryType(category))?.let { stringResource(it) }
    // The subcategory id is turned into a SubcategoryTypes value. An id fromType does not
    // recognise yields null, so the subcategory row is skipped.
    val subcategoryType = SubcategoryTypes.fromType(issue.subcategory.id)
    val subcategoryText = subcategoryType?.let {
        PTRResourceMapping.getStringResourceId(TypedStringResourceKey.SubcategoryType(it))?.let { resId -> stringResource(resId) }
    }
    // This works the same way as the overview's list, but covers only the issue's photos, so
    // viewer positions index into issue.photos.
    val photoUris = remember {
        issue.photos.map { it.uri.toString() } as ArrayList<String>
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = CPTheme.dimensions.paddingXXExtraLarge,
                vertical = CPTheme.dimensions.paddingMedium,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        categoryText?.let {
            CaseContentItemView(title = stringResource(id = R.string.case_category_title), description = it)
        }
        subcategoryText?.let {
            CaseContentItemView(title = stringResource(id = R.string.case_subcategory_title), description = it)
        }
        // The photos title and strip appear together only when the issue has photos.
        if(issue.photos.isNotEmpty()) {
            CPLargeSpacer()
            // Photos Title
            CPSemiBoldMediumLargeText(
                text = stringResource(id = R.string.case_photos_title),
                modifier = Modifier
                    .padding(
                        horizontal = CPTheme.dimensions.paddingLarge,
                        vertical = CPTheme.dimensions.paddingMedium
                    )
                    .semantics { contentDescription = "case details photos title" }
                    .testTag("CaseDetailsPhotosTitle"),
            )
            CasePhotos(issue.photos) { photo ->
                val position = issue.photos.indexOf(photo)
                CaseImageViewerActivity.startActivity(context, position, photoUris)
            }
        }

        // A null or empty description is shown as the "not available" text, so the description row
        // is always present.
        if (issue.description != null && issue.description.isNotEmpty()) {
            CaseContentItemView(title = stringResource(id = R.string.case_description_title), description = issue.description)
        } else {
            CaseContentItemView(
                title = stringResource(id = R.string.case_description_title),
                description = stringResource(id = R.string.na_text)
            )
        }
        // The trailing spacer gives the last row bottom room inside the ticket.
        CPLargeSpacer()
    }
}

/**
 * Emits a spacer, a title and a faded description without a container of its own, so the pieces
 * stack inside whatever Column calls it.
 */
@Composable
fun CaseContentItemView(title: String, description:String) {
    CPLargeSpacer()
    CPSemiBoldMediumLargeText(
        text = title,
        modifier = Modifier
            .padding(
                horizontal = CPTheme.dimensions.paddingLarge,
                vertical = CPTheme.dimensions.paddingMedium
            )
            .semantics { contentDescription = "case details items content item title" }
            .testTag("CaseDetailsItemTitle"),
    )
    CPRegularMediumLargePrimaryText(
        text = description,
        modifier = Modifier
            .padding(horizontal = CPTheme.dimensions.paddingLarge)
            .semantics { contentDescription = "case details items content item text" }
            .testTag("CaseDetailsItemText"),
        color = CPTheme.colors.textFadeOnLightNonWhiteBg
    )
}

/**
 * Does nothing when the fragment manager is null. Otherwise it shows the feedback sheet for this
 * case with the chosen input.
 */
private fun showCaseFeedbackDialog(
    fragmentManager: FragmentManager?,
    viewModel: CaseDetailsViewModel,
    onFeedbackSubmitted: ((CaseFeedback) -> Unit)?,
    showFeedbackSuccessDialog: MutableState<Boolean>,
    caseNumber: String,
    input: CaseFeedbackInput,
    feedback: CaseFeedback
) {
    fragmentManager?.let {
        val dialog = CaseFeedbackBottomSheetDialog.newInstance(caseNumber, input)
        // The dismiss action receives whether submit was tapped, and a dismissal without submit
        // changes nothing. On submit, the order is: set the flag, store the feedback type in the
        // view model, then notify the caller.
        dialog.onDismissAction = { isSubmitTapped ->
            if (isSubmitTapped) {
                showFeedbackSuccessDialog.value = true
                viewModel.updateCaseFeedback(feedback.type)
                onFeedbackSubmitted?.invoke(feedback)
            }
        }
        // The dialog is added under a fixed tag in the given fragment manager.
        dialog.show(it, "CASE_FEEDBACK_DIALOG_TAG")
    }
}
/**
 * Previews the full screen backed by a newly built CaseDetailsViewModel.
 */
@Preview(name = "default")
@Composable
fun PreviewCaseDetailsScreen(){
    CaseDetailsScreen(viewModel = CaseDetailsViewModel())
}

@Preview(name = "default", locale = "en")
@Composable
fun PreviewCaseHeaderView(){
    CaseHeaderView("Overview", R.drawable.ic_overview)
}

@Preview(name = "default", locale = "en")
@Composable
fun PreviewCaseIssueContentView(){
    // The sample issue has no photos, so the preview skips the photo title and strip and shows the
    // given description.
    val issue = CaseData.Issue(
        subcategory = Subcategory("connector_no_release", "Connector did not release"),
        photos = emptyList(),
        description = "This is description"
    )
    CaseIssueContentView(CategoryTypes.STATION_PHYSICALLY_DAMAGED, issue)
}

@Preview(name = "default", locale = "en")
@Composable
fun PreviewCaseOverviewContentView(){
    // CaseData is built from positional arguments, so their order must match the constructor's
    // parameter order.
    CaseOverviewContentView(
        case = CaseData(
            "123",
            "AH-KJHHJ-LKL",
            "Sample Station 42-22",
            "SAMPLE 254-17-AC-CP6K 100 Example Ave, Sampletown, ST 00000",
            CategoryTypes.STATION_PHYSICALLY_DAMAGED,
            CaseStatus.OPEN,
            "2/23/24",
            emptyList(),
            "This is description",
            "123 Corporation",
            emptyList(),
            emptyList()
        )
    )
}
