/*
 * Renders one card in the case list with Compose, plus its status pill and feedback banner.
 * CaseItemView lays out the ticket title, date, station, address, category and status. It then
 * decides from status, update date and existing feedback whether to add CaseFeedbackBanner.
 * CaseStatusView and the category row turn enum values into localized text through
 * PTRResourceMapping. No state is kept here: the caller passes every value and callback. The
 * opt-in covers testTagsAsResourceId, which each tagged element sets so its test tag is exposed as
 * a resource id.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.dradaza.ptr.components.ui.screenComposables.caseList

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.atomic.CPIconButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPPillTextView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.CaseFeedback
import com.dradaza.ptr.components.dataModels.CaseStatus
import com.dradaza.ptr.components.dataModels.CategoryTypes
import com.dradaza.ptr.components.dataModels.TypedStringResourceKey
import com.dradaza.ptr.components.util.PTRDateUtils
import com.dradaza.ptr.components.util.PTRResourceMapping

import unnamed.CPTheme

/**
 * Displays a single case in the case list with its status, issue details, and optional feedback banner.
 * The Like and Dislike options are offered for a resolved or closed case updated within the last two weeks.
 */
@Composable
fun CaseItemView(
    id: String,
    stationName: String,
    address: String,
    category: CategoryTypes,
    status: CaseStatus,
    date: String,
    feedbackType: String? = null,
    feedbackEnabled: Boolean = false,
    updatedDate: String? = null,
    onClick: () -> Unit,
    onLike: () -> Unit,
    onDislike: () -> Unit
) {
    // One shape is shared by the background, border and clip, so all three draw the same rounded
    // corners.
    val shape = RoundedCornerShape(CPTheme.dimensions.cornersLarge)

    // Modifier order matters here. Background and border come before padding, so they span the
    // whole card. Clickable comes after padding, so it only covers the area inside the padding.
    // Clip comes last, so it only shapes what is drawn inside that area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                CPTheme.colors.screenBackground, shape = shape
            )
            .border(CPTheme.dimensions.borderWidthThin, CPTheme.colors.cardBorder, shape)
            .padding(CPTheme.dimensions.paddingMedium)
            .clickable(onClick = onClick)
            .clip(shape = shape)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The row's vertical padding puts space above and below the title and date.
            // SpaceBetween pushes the date to the right edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = CPTheme.dimensions.paddingLarge,
                        horizontal = 0.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The id is added straight after the resource string, with no separator in
                // between. An empty id, as in the preview, leaves only the resource text.
                CPSemiBoldMediumLargeText(
                    text = stringResource(id = R.string.case_Ticket_title) + id,
                    modifier = Modifier
                        .weight(0.7f)
                        .padding(
                            vertical = 0.dp,
                            horizontal = CPTheme.dimensions.paddingLarge
                        )
                        .semantics { testTagsAsResourceId = true }
                        .testTag("CaseTicketTitle")
                )
                CPRegularMediumPrimaryText(
                    text = date,
                    modifier = Modifier
                        .padding(
                            vertical = 0.dp,
                            horizontal = CPTheme.dimensions.paddingLarge
                        )
                        .semantics { testTagsAsResourceId = true }
                        .testTag("CaseDateText"),
                    color = CPTheme.colors.textFadeOnLightNonWhiteBg
                )
            }

            // The station name is capped at two lines so a long name can't stretch the card
            // without limit.
            CPRegularMediumPrimaryText(
                text = stationName,
                modifier = Modifier
                    .padding(
                        vertical = 0.dp,
                        horizontal = CPTheme.dimensions.paddingLarge
                    )
                    .semantics { testTagsAsResourceId = true }
                    .testTag("CaseStationName"),
                maxLines = 2,
            )
            CPMediumSpacer()

            CPRegularMediumPrimaryText(
                text = address,
                modifier = Modifier
                    .padding(
                        vertical = 0.dp,
                        horizontal = CPTheme.dimensions.paddingLarge
                    )
                    .semantics { testTagsAsResourceId = true }
                    .testTag("CaseStationAddress"),
                maxLines = 2,
            )

            CPMediumSpacer()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = 0.dp,
                        horizontal = CPTheme.dimensions.paddingLarge
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The category goes back through fromType using its own type string. If that
                // lookup or the resource mapping below gives null, categoryMessage ends up as an
                // empty string instead of failing.
                val categoryType = CategoryTypes.fromType(category.type)?.let {
                    TypedStringResourceKey.CategoryType(it)
                }
                val categoryTextId = categoryType?.let { PTRResourceMapping.getStringResourceId(it) }
                // stringResource is only called when a resource id exists. Otherwise the text
                // falls back to an empty string.
                val categoryMessage = categoryTextId?.let { stringResource(it) } ?: ""

                // The tint uses textPrimary so the icon matches the issue text beside it.
                Image(
                    painter = painterResource(R.drawable.ic_report_issue_outline),
                    contentDescription = "",
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(
                        CPTheme.colors.textPrimary
                    )
                )
                CPRegularMediumPrimaryText(
                    text = categoryMessage,
                    modifier = Modifier
                        .padding(
                            vertical = 0.dp,
                            horizontal = CPTheme.dimensions.paddingMedium
                        )
                        .semantics { testTagsAsResourceId = true }
                        .testTag("CaseIssueText"),
                )
            }
            // The status pill always shows, whatever the feedback state.
            CaseStatusView(status = status)

            CPMediumSpacer()

            // The banner shows only when all four checks pass. The status must be RESOLVED or
            // CLOSED. updatedDate must be non-null. PTRDateUtils must find it within two weeks.
            // Either feedbackEnabled is true or no feedback has been given yet. Example: a
            // RESOLVED case updated recently, with feedbackEnabled false and feedbackType equal to
            // SATISFIED.type, shows no banner. The same case with feedbackType null shows it.
            if ((status == CaseStatus.RESOLVED || status == CaseStatus.CLOSED)
                    && updatedDate != null
                    && PTRDateUtils.isWithinTwoWeeksFrom(updatedDate)
                    && (feedbackEnabled || (feedbackType != CaseFeedback.SATISFIED.type && feedbackType != CaseFeedback.NOT_SATISFIED.type))) {

                // feedbackType is passed through unchanged so the banner can show which thumb is
                // already chosen. The banner's enabled parameter keeps its default of true.
                CaseFeedbackBanner(
                    feedbackType,
                    onLike = onLike,
                    onDislike = onDislike
                )
            }
        }
    }
}

/**
 * Banner asking for feedback on a case; a button whose feedback is already given does nothing when clicked.
 */
@Composable
fun CaseFeedbackBanner(
    feedbackType: String?,
    enabled: Boolean = true,
    onLike: () -> Unit,
    onDislike: () -> Unit
) {
    // A null feedbackType gives a null feedback. Then neither equality check matches, both icons
    // are outlined and both callbacks can fire.
    val feedback = feedbackType?.let { CaseFeedback.fromType(it) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(CPTheme.colors.describeIssueGrayBackground)
            .padding(vertical = CPTheme.dimensions.paddingMedium)
    ) {
        // SpaceBetween with a weighted inner row keeps the title on the left and the buttons on
        // the right.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is not weighted, so it is measured first. The button row then takes the
            // width that is left.
            CPRegularMediumPrimaryText(
                text = stringResource(R.string.case_tell_us_how_we_did),
                modifier = Modifier
                    .padding(CPTheme.dimensions.paddingLarge)
                    .semantics { testTagsAsResourceId = true }
                    .testTag("CaseFeedbackTitle")
            )
            // weight(1f) lets this row fill the leftover width. Arrangement.End then pushes both
            // buttons against the right edge.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = CPTheme.dimensions.paddingLarge),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is filled only when the existing feedback is NOT_SATISFIED. In every
                // other case it is outlined.
                CPIconButton(
                    icon = if (feedback == CaseFeedback.NOT_SATISFIED) R.drawable.ic_thumb_down else R.drawable.ic_thumb_down_outline,
                    modifier = Modifier.size(CPTheme.dimensions.feedbackIconSize),
                    testTag = "CaseDislikeButton",
                    contentDescription = stringResource(R.string.case_dislike),
                    enabled = enabled,
                    onClick = {
                        if (feedback != CaseFeedback.NOT_SATISFIED) {
                            // onDislike is skipped when dislike is already recorded. Switching
                            // from SATISFIED to dislike still calls it.
                            onDislike()
                        }
                    }
                )
                // The spacer keeps the two thumb buttons apart.
                CPLargeSpacer()
                // This mirrors the dislike button: the icon is filled for SATISFIED, and a click
                // is ignored when that is already the feedback.
                CPIconButton(
                    icon = if (feedback == CaseFeedback.SATISFIED) R.drawable.ic_thumb_up else R.drawable.ic_thumb_up_outline,
                    modifier = Modifier.size(CPTheme.dimensions.feedbackIconSize),
                    testTag = "CaseLikeButton",
                    contentDescription = stringResource(R.string.case_like),
                    enabled = enabled,
                    onClick = {
                        if (feedback != CaseFeedback.SATISFIED) {
                            // onLike runs only when the current feedback is not SATISFIED, which
                            // includes when there is no feedback at all.
                            onLike()
                        }
                    }
                )
            }
        }
    }
}

/**
 * Shows the status of the case using a colored pill based on current stage.
 */
@Composable
fun CaseStatusView(status: CaseStatus) {
    // The when is used as a value, so it must cover every CaseStatus. UNKNOWN uses the same yellow
    // as IN_PROGRESS.
    val backgroundColor = when (status) {
        CaseStatus.OPEN -> CPTheme.colors.caseStatusRedBackgroundColor
        CaseStatus.IN_PROGRESS -> CPTheme.colors.caseStatusYellowBackgroundColor
        CaseStatus.RESOLVED -> CPTheme.colors.caseStatusGreenBackgroundColor
        CaseStatus.CLOSED -> CPTheme.colors.caseStatusGrayBackgroundColor
        CaseStatus.UNKNOWN -> CPTheme.colors.caseStatusYellowBackgroundColor
    }

    // The status goes back through fromType using its own type string before the resource lookup.
    val typeOfStatus = TypedStringResourceKey.CaseStatusType(CaseStatus.fromType(status.type))
    val statusTextId = PTRResourceMapping.getStringResourceId(typeOfStatus)
    // A missing resource id gives an empty pill label instead of an error.
    val statusMessage = statusTextId?.let { stringResource(id = it) } ?: ""

    // The pill text uses buttonTextPrimary against the status color chosen above.
    CPPillTextView(
        text = statusMessage,
        modifier = Modifier
            .padding(
                vertical = CPTheme.dimensions.paddingMedium,
                horizontal = CPTheme.dimensions.paddingLarge
            )
            .semantics { testTagsAsResourceId = true }
            .testTag("CaseStatusText"),
        backgroundColor = backgroundColor,
        textColor = CPTheme.colors.buttonTextPrimary
    )
}

/**
 * The preview passes a null updatedDate, so the banner stays hidden even though feedbackEnabled is
 * true. The empty id leaves only the title prefix.
 */
@Preview
@Composable
private fun PreviewCaseItemView() {
    // The category is set to STATION_PHYSICALLY_DAMAGED so the category row has a value to look up
    // and display.
    CaseItemView(
        id = "",
        stationName = "Station",
        address = "Address Line 1",
        category = CategoryTypes.STATION_PHYSICALLY_DAMAGED,
        status = CaseStatus.RESOLVED,
        date = "2/24/24",
        feedbackType = "None",
        feedbackEnabled = true,
        updatedDate = null,
        onClick = {
        },
        onLike = {
        },
        onDislike = {
        },
    )
}

/**
 * This preview shows the banner on its own, with the default enabled value and callbacks that do
 * nothing.
 */
@Preview
@Composable
private fun PreviewCaseFeedbackBannerView() {
    // The string is passed as feedbackType. The banner then checks it with CaseFeedback.fromType
    // to decide which icon is filled.
    CaseFeedbackBanner(
        "Satisfied",
        onLike = {
        },
        onDislike = {
        })
}
