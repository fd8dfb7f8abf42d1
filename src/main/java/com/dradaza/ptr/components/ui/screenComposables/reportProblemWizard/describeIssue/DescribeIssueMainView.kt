/*
 * Builds the "describe issue" step of the report-a-problem wizard: it shows the identified
 * station's name, draws one IssueItemView per subcategory of the view model's selected issue data,
 * and pins a submit button to the bottom. Both values are read from view-model state flows through
 * collectAsState, so new emissions recompose the screen. A LaunchedEffect recomputes validity
 * through validateIssueData and validateIssue whenever the selected data changes. The category id
 * decides which item callbacks are passed and which are null. Submitting hands a
 * SubmitDriverIssueCallback to the view model; an invalid tap instead turns on per-item error
 * display.
 */
package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.describeIssue

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity

import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.CategoryTypes
import com.dradaza.ptr.components.dataModels.Issue
import com.dradaza.ptr.components.dataModels.IssueData
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.IssueItemView
import com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard.StepWizardNavigator
import com.dradaza.ptr.components.ui.viewModel.ReportAProblemWizardViewModel

import unnamed.CPTheme

@Composable
fun DescribeIssueMainView(
    viewModel: ReportAProblemWizardViewModel,
    navigator: StepWizardNavigator?
) {
    // The screen is split by percentages of the device height. For an 800dp screen, the main box
    // is 800 - 160 = 640dp and the bottom bar is 80dp.
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val mainDynamicHeight = screenHeight - screenHeight * 0.2f
    val blurHeight = screenHeight * 0.1f
    val context = LocalContext.current
    val identifiedStation = viewModel.identifiedStation.collectAsState()
    // When no station has been identified, the localized "unknown" string is shown instead of a
    // name.
    val stationTitle = identifiedStation.value?.stationName ?: stringResource(id = R.string.unknown)
    val selectedIssueData = viewModel.selectedIssueData.collectAsState()
    // Starts false, so the submit button is drawn disabled until the effect below has validated
    // the data.
    val isValid = remember { mutableStateOf(false) }
    // Within this screen it is only ever set to true, so once a submit has been refused, errors
    // stay visible and update live as items change.
    val showErrors = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // This is null when the context is not a FragmentActivity, as in the preview, and it is passed
    // on as null to IssuePhotoAction.
    val fragmentManager = (context as? FragmentActivity)?.supportFragmentManager

    //Confirmation Delete File Message
    val confirmationMessageRemoveFileTitle =
        stringResource(id = R.string.confirmation_delete_file_title)
    val confirmationMessageRemoveFileMessage =
        stringResource(id = R.string.confirmation_delete_file_message)
    val confirmationMessageRemoveFileConfirm =
        stringResource(id = R.string.confirmation_delete_file_confirmation_button_text)
    val confirmationMessageRemoveFileDismiss =
        stringResource(id = R.string.confirmation_delete_file_dismiss_button_text)

    //Confirmation Delete Issue Message
    val confirmationMessageRemoveIssueMessage =
        stringResource(id = R.string.confirmation_delete_issue_message)
    val confirmationMessageRemoveIssueConfirm =
        stringResource(id = R.string.confirmation_delete_issue_confirm_button_text)
    val confirmationMessageRemoveIssueDismiss =
        stringResource(id = R.string.confirmation_delete_issue_dismiss_button_text)

    // Keyed on the current IssueData value, so validation reruns each time the flow emits a value
    // that differs from the previous one.
    LaunchedEffect(selectedIssueData.value) {
        isValid.value =
            validateIssueData(selectedIssueData.value, selectedIssueData.value?.categoryId)
    }

    // A Box is used so the submit bar can be aligned over the bottom of the scrolling content
    // rather than placed after it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(mainDynamicHeight)
            .background(CPTheme.colors.screenBackground)
            .padding(CPTheme.dimensions.paddingLarge, 0.dp),
        contentAlignment = Alignment.TopStart
    ) {

        Column {

            val shape = RoundedCornerShape(CPTheme.dimensions.cornersLarge)

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CPTheme.colors.screenBackground, shape)
                    .border(CPTheme.dimensions.borderWidthThin, CPTheme.colors.cardBorder, shape)
                    .padding(CPTheme.dimensions.paddingLarge)
                    .clip(shape)
            ) {
                // Station title
                CPSemiBoldMediumLargeText(
                    modifier = Modifier
                        .padding(CPTheme.dimensions.paddingLarge, 0.dp)
                        .semantics(
                            mergeDescendants = false,
                            properties = {
                                contentDescription = "Station Title"
                            }
                        )
                        .testTag("StationLocatedStationTitle"),
                    text = stringResource(id = R.string.station_located_station_title),
                )

                CPRegularMediumLargePrimaryText(
                    modifier = Modifier
                        .padding(CPTheme.dimensions.paddingLarge, 0.dp)
                        .semantics(
                            mergeDescendants = false,
                            properties = {
                                contentDescription = "Station Name"
                            }
                        )
                        .testTag("StationLocatedStationName"),
                    text = stationTitle,
                    color = CPTheme.colors.textPrimary
                )
            }

            CPExtraLargeSpace()

            // The bottom padding equals the bar height, so the last issue can scroll fully above
            // the overlaid submit bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(0.dp, 0.dp, 0.dp, blurHeight)
            ) {
                // If no issue data is selected, the list stays empty and validation keeps the
                // button disabled.
                selectedIssueData.value?.let { issueData ->
                    issueData.subcategories.forEach { issue ->
                        IssueItemView(
                            titleId = issueData.categoryId,
                            issue = issue,
                            isError = showErrors.value && !validateIssue(
                                issue,
                                issueData.categoryId
                            ),
                            description = issue.description,
                            photos = issue.photos,
                            onDescriptionChanged = issueData.categoryId.let {
                                // Physically damaged stations get no description handler (null),
                                // which matches validateIssue checking only photos for that
                                // category.
                                if (!listOf(
                                        CategoryTypes.STATION_PHYSICALLY_DAMAGED.type,
                                    ).contains(it)
                                ) { textFieldValue: TextFieldValue ->
                                    viewModel.updateIssueDescription(issue, textFieldValue.text)
                                } else null
                            },

                            onAddPhotoClick = issueData.categoryId.let {

                                // The lambda is wrapped in parentheses because bare braces after
                                // the if condition would be parsed as the if body, not as a
                                // function value.
                                if (!listOf(
                                        CategoryTypes.UNABLE_TO_CHARGE.type,
                                        CategoryTypes.STATION_PARKING_BLOCKED.type,
                                        CategoryTypes.REQUEST_REFUND.type
                                    ).contains(it)
                                ) ({
                                    viewModel.postAddPhotoClickEvent(issue)
                                }) else null
                            },

                            onPhotoRemove = issueData.categoryId.let { categoryId ->

                                if (!listOf(
                                        CategoryTypes.UNABLE_TO_CHARGE.type,
                                    ).contains(categoryId)
                                ) DeleteFileAction(
                                    confirmationMessageRemoveFileTitle,
                                    confirmationMessageRemoveFileMessage,
                                    confirmationMessageRemoveFileConfirm,
                                    confirmationMessageRemoveFileDismiss,
                                    viewModel,
                                    issue,
                                    coroutineScope,
                                    context
                                ) else null

                            },

                            onDropdownClick = issueData.categoryId.let {

                                // The category dropdown handler is dropped only for
                                // UNABLE_TO_CHARGE.
                                if (!listOf(
                                        CategoryTypes.UNABLE_TO_CHARGE.type,
                                    ).contains(it)
                                ) IssueCategoryAction(
                                    context,
                                    viewModel,
                                    issue
                                ) else null

                            },

                            onHeaderClose = if (issueData.subcategories.size > 1) DeleteIssueAction(
                                confirmationMessageRemoveIssueMessage,
                                confirmationMessageRemoveIssueConfirm,
                                confirmationMessageRemoveIssueDismiss,
                                viewModel,
                                context,
                                issue
                            ) else null,

                            onPhotoClick = issueData.categoryId.let {
                                // Tapping a photo opens IssuePhotoAction for all categories except
                                // STATION_OTHER and STATION_PARKING_BLOCKED.
                                if (!listOf(
                                        CategoryTypes.STATION_OTHER.type,
                                        CategoryTypes.STATION_PARKING_BLOCKED.type,
                                    ).contains(it)
                                ) IssuePhotoAction(
                                    viewModel, issue, fragmentManager
                                ) else null
                            },

                            isOptional = listOf(
                                CategoryTypes.STATION_PARKING_BLOCKED.type,
                                CategoryTypes.REQUEST_REFUND.type
                            ).contains(issueData.categoryId)
                        )

                        CPExtraLargeSpace()
                    }
                }
            }
        }

        // This bar has the same background as the screen and is sized to blurHeight, so it covers
        // whatever content scrolls beneath it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(blurHeight)
                .background(CPTheme.colors.screenBackground),
            contentAlignment = Alignment.Center
        ) {

            // Submit button
            CPFullWidthFilledButton(
                text = stringResource(id = R.string.button_title_submit),
                testTag = "SubmitButton",
                textColor = if (isValid.value)
                    CPTheme.colors.buttonTextPrimary
                else
                    CPTheme.colors.disabledButtonTextColor,
                backgroundColor = if (isValid.value) {
                    CPTheme.colors.buttonBackground
                } else {
                    CPTheme.colors.disabledButtonBackground
                },
                onClick = {
                    if (isValid.value) {
                        // The callback receives the State holder itself rather than a snapshot, so
                        // it reads the issue data as it is when the callback runs.
                        viewModel.submitDriverIssue(
                            SubmitDriverIssueCallback(
                                navigator,
                                viewModel,
                                context,
                                selectedIssueData
                            )
                        )
                    } else {
                        showErrors.value = true // Show error messages only when the button is clicked
                    }
                }
            )
        }
    }
}

/**
 * Uses a fresh view model and a null navigator, so the submit callback gets no navigator in the
 * preview.
 */
@Preview(name = "DescribeIssueMainView", showBackground = true)
@Composable
fun PreviewDescribeIssueMainView() {
    val viewModel = ReportAProblemWizardViewModel()
    DescribeIssueMainView(viewModel, null)
}

/**
 * The per-issue rule depends on the category. Parking-blocked and refund issues always pass.
 * Physically damaged issues need at least one photo, and every photo's state must be SUCCESS, so
 * zero photos fail, and two photos with one still pending also fail. Any other category needs a
 * non-empty description, plus all photos SUCCESS if there are any; for example, description "x"
 * with no photos passes, while an empty description fails.
 */
fun validateIssue(option: Issue, categoryId: String): Boolean {
    if (listOf(
            CategoryTypes.STATION_PARKING_BLOCKED.type,
            CategoryTypes.REQUEST_REFUND.type
        ).contains(categoryId)
    ) return true
    if (CategoryTypes.STATION_PHYSICALLY_DAMAGED.type == categoryId) return (if (option.photos.isNotEmpty()) {
        option.photos.all { it.state.status == PTRUiState.Status.SUCCESS }
    } else false)
    if (CategoryTypes.STATION_PHYSICALLY_DAMAGED.type != categoryId) return (!option.description.isNullOrEmpty()) && (if (option.photos.isNotEmpty()) {
        option.photos.all { it.state.status == PTRUiState.Status.SUCCESS }
    } else true)
    return false
}

/**
 * Returns false for a null category, null data or an empty subcategory list, and otherwise
 * requires every subcategory to pass validateIssue. For example, three issues with one failing
 * give false.
 */
fun validateIssueData(issueData: IssueData?, categoryId: String?): Boolean {
    //validate issues first before enabling the button
    return if (categoryId != null && !issueData?.subcategories.isNullOrEmpty()) {
        issueData?.subcategories?.all { validateIssue(it, categoryId) } ?: false
    } else false
}
