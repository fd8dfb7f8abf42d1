/*
 * Builds a case card around the caller's content. The header is the localized ticket title
 * followed directly by caseNumber, then come the content slot, a divider and the feedback row. The
 * feedback string goes to CaseFeedbackView unchanged, and each tap is turned into a fixed
 * CaseFeedback value for onFeedback. No state is kept here, so the caller must pass the new
 * feedback back in.
 */
package com.dradaza.ptr.components.ui.screenComposables.caseDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPHorizontalDivider
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.CaseFeedback
import com.dradaza.ptr.components.ui.screenComposables.caseList.CaseFeedbackView
import unnamed.CPTheme

/**
 * One case drawn as a ticket: a bordered card headed by its number, the caller's content, then
 * the thumbs prompt. A thumb reports SATISFIED or NOT_SATISFIED through onFeedback; the thumb
 * already given (feedback) is highlighted and a tap on it again does nothing.
 */
@Composable
fun PTRTicket(
    caseNumber: String,
    feedback: String?,
    content: @Composable ColumnScope.() -> Unit,
    onFeedback: (CaseFeedback) -> Unit
) {
    // One shape serves both the border and the clip, so the background cannot show past the
    // rounded border.
    val shape = RoundedCornerShape(CPTheme.dimensions.cornersLarge)
    // The modifiers apply in order: the border is drawn, the card is clipped to the shape, the
    // background is painted inside the clip, and the padding then moves the content inside the
    // border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(CPTheme.dimensions.borderWidthThin, CPTheme.colors.cardBorder, shape)
            .clip(shape)
            .background(CPTheme.colors.screenBackground)
            .padding(CPTheme.dimensions.paddingLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title and the number are joined with no separator, so the resource text must end
        // with any space it needs. For example, "Ticket " and "42" give "Ticket 42". The heading
        // semantics let screen readers jump to this line.
        CPSemiBoldMediumLargeText(
            text = stringResource(id = R.string.case_Ticket_title) + caseNumber,
            modifier = Modifier
                .padding(horizontal = CPTheme.dimensions.paddingLarge)
                .semantics { heading() }
                .testTag("CaseDetailsTicketNumber")
        )
        CPMediumSpacer()
        // The caller's content runs in this Column's scope, so it stacks between the header and
        // the divider and can use ColumnScope modifiers.
        content()
        CPExtraLargeSpace()
        CPHorizontalDivider()
        CPExtraLargeSpace()
        // Like always reports SATISFIED and dislike always reports NOT_SATISFIED. Which thumb
        // shows as chosen depends only on the feedback string passed in.
        CaseFeedbackView(
            selectedFeedback = feedback,
            onLike = { onFeedback(CaseFeedback.SATISFIED) },
            onDislike = { onFeedback(CaseFeedback.NOT_SATISFIED) }
        )
    }
}
