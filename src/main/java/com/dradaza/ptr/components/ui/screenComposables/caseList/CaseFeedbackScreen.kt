/*
 * Renders a screen where the user rates a case, writes a comment and submits it.
 * CaseFeedbackScreen keeps the comment text and the app-bar height in remembered state and draws
 * the app bar. It passes the text and two callbacks, one for edits and one for submit, down to
 * CaseFeedbackScreenContentView, which draws a heading, a bordered text field and a submit button.
 * On submit, the outer function builds UpdateDriverIssueParams from the issue id, the rating and
 * the current text, sends them to the view model, then runs onSubmitted and onBackClick. Small
 * private extensions read and write the MutableState values.
 */
package com.dradaza.ptr.components.ui.screenComposables.caseList

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dradaza.core.log.Log
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuiatomiccomponents.atomic.CPTextField
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent
import com.dradaza.cpuiatomiccomponents.molecule.elevation
import com.dradaza.network.ptr.updateDriverIssue.UpdateDriverIssueParams
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.CaseFeedbackInput
import com.dradaza.ptr.components.ui.viewModel.CaseFeedbackViewModel

import unnamed.CPTheme

/**
 * Stateful entry point that owns the comment text and turns a submit press into a view model call
 * followed by the navigation callbacks.
 */
@Composable
fun CaseFeedbackScreen(
    viewModel: CaseFeedbackViewModel,
    issueId: String? = null,
    caseFeedbackInput: CaseFeedbackInput,
    onBackClick: (() -> Unit)? = null,
    onSubmitted: (() -> Unit)? = null
) {
    // The theme height is read outside remember and used only as the starting value; the app bar's
    // measured height later replaces it through onToolBarHeightCalculated.
    val initialAppBarHeight = CPTheme.dimensions.appBarHeight
    val cpAppBarHeight = remember {
        mutableStateOf(initialAppBarHeight)
    }
    // The scroll state is used only to derive the app bar elevation.
    val state = rememberScrollState()
    // The comment starts empty; remember keeps typed text across recompositions but not across
    // configuration changes.
    val message = remember {
        mutableStateOf("")
    }

    Box(
        modifier = Modifier
            .background(CPTheme.colors.screenBackground),
        Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CPAppBarWithWrapContent(
                elevation = state.elevation,
                title = stringResource(R.string.case_tell_us_how_we_did),
                containerColor = CPTheme.colors.screenBackground,
                showCloseIcon = true,
                onCloseClick = onBackClick,
                onToolBarHeightCalculated = { height -> cpAppBarHeight.setAppBarHeight(height) }
            )
            CaseFeedbackScreenContentView(
                description = message.getMessageText(),
                onDescriptionChanged = { it -> message.setMessageText(it.text) },
                onSubmit = {
                    onBackClick?.let {
                        // With a null issueId nothing is sent, but onSubmitted and onBackClick
                        // still run, so the screen closes either way.
                        if (issueId != null) {
                            val queryParams = UpdateDriverIssueParams(
                                id = issueId,
                                driverSurvey = caseFeedbackInput.type, // Like or Dislike
                                driverComments = message.getMessageText()
                            )
                            viewModel.submitCaseFeedback(queryParams)
                            Log.d("Dislike button clicked")
                        }
                        // onSubmitted runs before onBackClick, so the caller can react before
                        // navigating away.
                        onSubmitted?.invoke()
                        onBackClick.invoke()
                    }
                },
                caseFeedbackInput = caseFeedbackInput
            )
        }
    }
}

/**
 * Stateless: shows the text it is given and reports edits and the submit press back to the caller.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CaseFeedbackScreenContentView(
    description: String?,
    onDescriptionChanged: (TextFieldValue) -> Unit,
    onSubmit: () -> Unit,
    caseFeedbackInput: CaseFeedbackInput
) {
    val commentsInputTextFieldShape =
        RoundedCornerShape(CPTheme.dimensions.cornersLarge)
    Column(
        modifier = Modifier
            .padding(CPTheme.dimensions.paddingLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // DISLIKE selects the dislike heading; any other value, such as LIKE, selects the like
        // heading.
        CPSemiBoldMediumLargeText(
            text = if (caseFeedbackInput == CaseFeedbackInput.DISLIKE) stringResource(R.string.case_feedback_why_you_did_rate) else stringResource(
                R.string.case_feedback_why_you_did_rate_like
            ),
            modifier = Modifier
                .padding(
                    horizontal = CPTheme.dimensions.paddingLarge,
                    vertical = 0.dp
                )
                .semantics {
                    // Exposes the test tags below as resource ids so UI automation outside Compose
                    // can locate these nodes.
                    testTagsAsResourceId = true
                }
                .testTag("CaseFeedbackDescriptionTitle")
        )
        CPMediumSpacer()
        // Border, clip and background all use the same rounded shape, so the gray fill stays
        // inside the rounded outline.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = CPTheme.dimensions.paddingLarge,
                    vertical = 0.dp
                )
                .border(
                    CPTheme.dimensions.borderWidthThin,
                    CPTheme.colors.cardBorder,
                    commentsInputTextFieldShape
                )
                .clip(commentsInputTextFieldShape)
                .background(CPTheme.colors.describeIssueGrayBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // minLines and maxLines are both 4, which asks for a fixed height of four lines.
            CPTextField(
                value = description ?: "",
                label = "",
                maxLines = 4,
                testTag = "CaseFeedbackDescriptionText",
                placeholder = stringResource(R.string.case_feedback_briefly_describe_rating),
                onValueChange = { onDescriptionChanged(TextFieldValue(it)) },
                minLines = 4
            )
        }
        CPLargeSpacer()
        Box(
            Modifier
                .fillMaxWidth()
                .padding(
                    CPTheme.dimensions.paddingLarge
                )
                .background(CPTheme.colors.screenBackground)
            , contentAlignment = Alignment.Center
        ) {
            CPFullWidthFilledButton(
                text = stringResource(id = R.string.button_title_submit),
                testTag = "SubmitButton",
                onClick = onSubmit
            )
        }
    }

}

/**
 * Stores the height reported by the app bar's measurement callback.
 */
private fun MutableState<Dp>.setAppBarHeight(height: Dp) {
    this.value = height
}

/**
 * Reads the current comment text, so the submit handler sends whatever is in state at press time.
 */
private fun MutableState<String>.getMessageText(): String = this.value

private fun MutableState<String>.setMessageText(value: String) {
    this.value = value
}

/**
 * Shows the LIKE variant with no issue id and no callbacks; because onBackClick is null, the
 * submit button does nothing here.
 */
@Composable
fun PreviewCaseFeedbackScreen() {
    CaseFeedbackScreen(
        CaseFeedbackViewModel(),
        null,
        CaseFeedbackInput.LIKE)
}
