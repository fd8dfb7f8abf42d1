/*
 * Shows the screen for a resolved case and the parts it is built from: a summary card, optional
 * notes, a row of photo thumbnails and a like/dislike feedback block. CaseResolvedScreen reads the
 * case list from CaseListViewModel, picks the case whose id matches caseDetailId and hands it to
 * CaseResolvedScreenContentView. That view lays out the sections and hands the like/dislike
 * callbacks down to both CaseItemView and CaseFeedbackView. Each PhotoThumbnail keeps its own
 * loading, error and retry state in remembered Compose state, and CPNetworkImageView drives it
 * through its callbacks.
 */
package com.dradaza.ptr.components.ui.screenComposables.caseList

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.atomic.CPBoldExtraLargePrimaryTextWithoutFontPadding
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPHorizontalDivider
import com.dradaza.cpuiatomiccomponents.atomic.CPIconButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPOutlinedImageButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent
import com.dradaza.cpuiatomiccomponents.molecule.elevation
import com.dradaza.ptr.components.dataModels.CaseData
import com.dradaza.ptr.components.dataModels.CaseFeedback
import com.dradaza.ptr.components.ui.viewModel.CaseListViewModel
import com.dradaza.ptr.R

import unnamed.CPTheme

/**
 * Shows the "how did we do" title, subtitle and two equal-width thumb buttons; only the feedback
 * passed in decides which thumb is highlighted, since this composable keeps no selection state of
 * its own.
 */
@Composable
fun CaseFeedbackView(
    selectedFeedback: String?,
    isEditable: Boolean = true,
    onLike: () -> Unit,
    onDislike: () -> Unit
) {
    // Turns the stored feedback string into a CaseFeedback through CaseFeedback.fromType; a null
    // string skips the lookup, so neither thumb is highlighted.
    val likeFeedback = selectedFeedback?.let { CaseFeedback.fromType(it) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(CPTheme.dimensions.paddingLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title *************
        CPBoldExtraLargePrimaryTextWithoutFontPadding(
            modifier = Modifier.padding(horizontal = CPTheme.dimensions.paddingExtraLarge)
                .semantics(mergeDescendants = false) {
                    testTag = CaseComponentTestTags.FEEDBACK_VIEW_TITLE.description
                }
                .testTag("CaseFeedbackTitle"),
            text = stringResource(id = R.string.case_tell_us_how_we_did),
            align = TextAlign.Center
        )
        // Subtitle **************
        CPRegularMediumLargePrimaryText(
            modifier = Modifier.padding(
                horizontal = CPTheme.dimensions.paddingLarge,
                vertical = CPTheme.dimensions.paddingExtraLarge
            ).semantics(mergeDescendants = false) {
                testTag = CaseComponentTestTags.FEEDBACK_VIEW_SUBTITLE.description
            }.testTag("CaseFeedbackSubTitle"),
            color = CPTheme.colors.textFadeOnLightNonWhiteBg,
            text = stringResource(R.string.case_resolved_were_you_satisfied),
            textAlign = TextAlign.Center
        )
        // Each button takes weight 1F, so the two split the row width evenly whatever their icons
        // measure.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Absolute.SpaceEvenly
        ) {
            // "Dislike / Thumbs Down" button ************
            val isThumbsDowned = likeFeedback == CaseFeedback.NOT_SATISFIED
            // The dislike button is tinted with buttonBackground when the current feedback is
            // NOT_SATISFIED and cardBorder otherwise; isEditable turns both buttons off at once.
            CPOutlinedImageButton(
                modifier = Modifier.weight(1F), // Make button size equal
                values = PaddingValues(CPTheme.dimensions.paddingMedium),
                icon = R.drawable.ic_thumb_down_outline,
                contentDescription = stringResource(R.string.case_dislike),
                contentColor = if (isThumbsDowned) CPTheme.colors.buttonBackground else CPTheme.colors.cardBorder,
                enabled = isEditable,
                onClick = {
                    if (likeFeedback != CaseFeedback.NOT_SATISFIED) {
                        // Reached only when dislike is not already the current feedback, so
                        // tapping an already selected thumb sends nothing to the caller.
                        onDislike()
                    }
                }
            )
            // Mirrors the dislike button: highlighted only for SATISFIED, and its click is dropped
            // when SATISFIED is already set.
            val isThumbsUp = likeFeedback == CaseFeedback.SATISFIED
            CPOutlinedImageButton(
                modifier = Modifier.weight(1F), // Make button size equal
                values = PaddingValues(CPTheme.dimensions.paddingMedium),
                icon = R.drawable.ic_thumb_up_outline,
                contentDescription = stringResource(R.string.case_like),
                contentColor = if (isThumbsUp) CPTheme.colors.buttonBackground else CPTheme.colors.cardBorder,
                enabled = isEditable,
                onClick = {
                    if (likeFeedback != CaseFeedback.SATISFIED) {
                        onLike()
                    }
                }
            )
        }
    }
}

/**
 * Lays the photos out in one horizontally scrolling row; each thumbnail is sized from the screen
 * width, so the row scrolls once the photos no longer fit.
 */
@Composable
fun CasePhotos(
    photos: List<CaseData.IssuePhoto>,
    onPhotoClick: ((CaseData.IssuePhoto) -> Unit)? = null
) {
    val configuration = LocalConfiguration.current
    // Width is 35% and height 25% of the screen width in dp, so a 400dp wide screen gives 140dp by
    // 100dp thumbnails.
    val thumbnailWidth = configuration.screenWidthDp.dp * 0.35f
    val thumbnailHeight = configuration.screenWidthDp.dp * 0.25f
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The horizontal padding comes before horizontalScroll in the modifier chain, so the
        // scrolling content sits inside that padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = CPTheme.dimensions.paddingLarge)
                .horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(CPTheme.dimensions.paddingMedium)
        ) {
            // Every thumbnail is built with isSelected = false, so all of them use the thin
            // cardBorder outline; clicks go to onPhotoClick if one was given.
            photos.forEach { photo ->
                PhotoThumbnail(
                    thumbnailWidth = thumbnailWidth,
                    thumbnailHeight = thumbnailHeight,
                    photo = photo,
                    isSelected = false,
                    onPhotoClick = onPhotoClick
                )
            }
        }
    }
}

/**
 * Entry screen for one resolved case: the app bar always shows, and the case content appears only
 * once the view model's list holds a case with the requested id.
 */
@Composable
fun CaseResolvedScreen(
    viewModel: CaseListViewModel,
    caseDetailId: String? = null,
    onBackSelected: (() -> Unit)? = null
) {
    val defaultAppBarHeight = CPTheme.dimensions.appBarHeight
    var appBarHeight by remember { mutableStateOf(defaultAppBarHeight) }
    val scrollState = rememberScrollState()
    // collectAsState recomposes this screen whenever the view model publishes a new case list, so
    // the content appears as soon as a matching case arrives.
    val uiState by viewModel.caseList.collectAsState()
    // The list data is cast to List<CaseData> and searched with find, which returns the first case
    // whose id equals caseDetailId; a null uiState, null data or no match leaves caseDetailData
    // null.
    val caseDetailData = uiState?.data?.let { data ->
        (data as List<CaseData>).find { caseData ->
            caseData.id == caseDetailId
        }
    }
    Box(
        modifier = Modifier
            .padding(CPTheme.dimensions.paddingLarge)
            .background(CPTheme.colors.screenBackground),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // App Bar
            CPAppBarWithWrapContent(
                elevation = scrollState.elevation,
                onToolBarHeightCalculated = { size ->
                    appBarHeight = size
                }, showCloseIcon = true,
                title = stringResource(
                    id = R.string.case_resolved_your_ticket_was
                ),
                containerColor = CPTheme.colors.screenBackground,
                onCloseClick = onBackSelected
            )
            // When no case matched, only the app bar is drawn; closing it calls onBackSelected,
            // which may be null.
            caseDetailData?.let {
                // Like and dislike are wired to empty lambdas here, so tapping a thumb on this
                // screen changes nothing by itself.
                CaseResolvedScreenContentView(
                    case = caseDetailData,
                    onLike = {},
                    onDislike = {},
                )
            }
        }
    }
}

/**
 * Builds the scrolling body for one case: summary card, then notes and photos when present, then a
 * divider and the feedback block.
 */
@Composable
fun CaseResolvedScreenContentView(
    case: CaseData,
    onLike: () -> Unit,
    onDislike: () -> Unit
) {
    // An empty station name or address is replaced by the na_text string, so the card never shows
    // a blank field.
    val stationName = if (case.stationName.isNotEmpty()) case.stationName else stringResource(
        id = R.string.na_text
    )
    val address = if (case.address.isNotEmpty()) case.address else stringResource(id = R.string.na_text)
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(CPTheme.dimensions.paddingLarge),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Case Item
        CaseItemView(
            id = case.id,
            stationName = stationName,
            address = address,
            category = case.category,
            status = case.status,
            date = case.date,
            feedbackType = case.feedback,
            onClick = {},
            onLike = onLike,
            onDislike = onDislike,
        )

        // isNullOrEmpty covers both a missing and an empty notes value; in either case the spacer,
        // title and text are all left out.
        if (!case.notes.isNullOrEmpty()) {
            CPLargeSpacer()
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // Notes Title ******
                CPSemiBoldMediumLargeText(
                    modifier = Modifier.padding(horizontal = CPTheme.dimensions.paddingLarge)
                        .semantics(mergeDescendants = false) {
                            testTag = CaseComponentTestTags.CASE_RESOLVED_NOTES_TITLE.description
                        }
                        .testTag("CaseResolvedNotesTitle"),
                    text = stringResource(R.string.case_resolved_ticket_notes_title)
                )
                CPMediumSpacer()
                // Notes Text ******
                CPRegularMediumLargePrimaryText(
                    modifier = Modifier.padding(horizontal = CPTheme.dimensions.paddingLarge)
                        .semantics(mergeDescendants = false) {
                            testTag = CaseComponentTestTags.CASE_RESOLVED_NOTES_TEXT.description
                        }
                        .testTag("CaseResolvedNotesText"),
                    color = CPTheme.colors.textPrimary,
                    text = case.notes
                )
            }
        }
        // The thumbnails are given a null click handler, so tapping a photo here does nothing.
        if (case.photos.isNotEmpty()) {
            CasePhotos(case.photos, null)
        }
        // The spacer, divider and spacer always separate the content above from the feedback
        // block, even when neither notes nor photos are shown.
        CPExtraLargeSpace()
        CPHorizontalDivider()
        CPExtraLargeSpace()
        // isEditable is left at its default of true, so the thumbs stay enabled whatever feedback
        // the case already holds.
        CaseFeedbackView(
            selectedFeedback = case.feedback,
            onLike = onLike,
            onDislike = onDislike,
        )
    }
}

/**
 * One network photo in a rounded, clipped frame, with a spinner while it loads and a tap-to-retry
 * overlay if it fails.
 */
@Composable
fun PhotoThumbnail(
    thumbnailWidth: Dp,
    thumbnailHeight: Dp,
    photo: CaseData.IssuePhoto,
    isSelected: Boolean,
    onPhotoClick: ((CaseData.IssuePhoto) -> Unit)?
) {
    val thumbShape = RoundedCornerShape(CPTheme.dimensions.cornersLarge)

    // These flags are set from CPNetworkImageView's onLoading, onSuccess and onError callbacks;
    // they start as loading, with no error.
    var isLoadError by remember { mutableStateOf(false) }
    var isImageLoading by remember { mutableStateOf(true) }
    var isRetryRequested by remember { mutableStateOf(false) }
    // Keyed on photo.uri, so a different photo starts again from its own plain uri, dropping any
    // earlier cacheBuster suffix.
    var currentPhotoUri by remember(photo.uri) { mutableStateOf(photo.uri.toString()) }

    // Handle retry when requested
    LaunchedEffect(isRetryRequested) {
        // Each retry builds a url unlike any earlier one: photo.uri plus a cacheBuster query
        // parameter with the current milliseconds. The image view therefore gets a new url value even when the base
        // uri is the same.
        if (isRetryRequested) {
            // Force a reload by changing the URI to a cache-busting value
            val baseUri = photo.uri.toString()
            // The suffix is always added to photo.uri, not to currentPhotoUri, so repeated retries
            // do not pile up parameters; for example, "img/a.jpg" gets "?cacheBuster=<millis>" and
            // "img/a.jpg?w=1" gets "&cacheBuster=<millis>". Setting the flag back to false lets
            // the next tap change the key again and rerun the effect.
            currentPhotoUri = baseUri + (if (baseUri.contains('?')) "&" else "?") + "cacheBuster=" + System.currentTimeMillis()
            isRetryRequested = false
        }
    }

    // The border is drawn before clip, both with thumbShape, and the grey background shows through
    // until the image draws.
    Box(
        modifier = Modifier
            .width(thumbnailWidth)
            .height(thumbnailHeight)
            .padding(CPTheme.dimensions.paddingSmall)
            .border(
                width = if (isSelected) CPTheme.dimensions.borderWidthMedium else CPTheme.dimensions.borderWidthThin,
                color = if (isSelected) CPTheme.colors.buttonBackground else CPTheme.colors.cardBorder,
                shape = thumbShape
            )
            .clip(thumbShape)
            .background(CPTheme.colors.describeIssueGrayBackground)
            .clickable {
                // With a null onPhotoClick the tap is still taken in but does nothing.
                onPhotoClick?.invoke(photo)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Loads whatever currentPhotoUri holds, so a retry's new url makes it fetch again, and its
        // callbacks keep the loading and error flags in step.
        CPNetworkImageView(
            imgUrl = currentPhotoUri,
            contentDescription = stringResource(R.string.get_driver_issue_details_reported_station_photo),
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            onError = {
                isImageLoading = false
                isLoadError = true
            },
            onLoading = {
                isImageLoading = true
                isLoadError = false
            },
            onSuccess = {
                isImageLoading = false
                isLoadError = false
            }
        )
        // The spinner is drawn over the image area for as long as the last callback reported
        // loading.
        if (isImageLoading) {
            Column(
                modifier = Modifier.fillMaxSize().align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(CPTheme.dimensions.circularProgressBarSmallest),
                    color = CPTheme.colors.progressBarTint
                )
            }
        }
        // Both the whole error overlay and its retry icon set isRetryRequested, so a tap anywhere
        // on the failed thumbnail triggers the reload effect.
        if (isLoadError) {
            Column(
                modifier = Modifier.fillMaxSize().align(Alignment.Center)
                    .clickable { isRetryRequested = true }, // Retry image load
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The icon and the label below it use the same retry string resource as the
                // overlay's accessibility text.
                CPIconButton(
                    modifier = Modifier
                        .padding(CPTheme.dimensions.paddingSmall)
                        .width(CPTheme.dimensions.mediumIconWidth)
                        .height(CPTheme.dimensions.mediumIconHeight),
                    filter = ColorFilter.tint(CPTheme.colors.vectorIconTint),
                    contentDescription = stringResource(R.string.get_driver_issue_details_retry_fetch_photo),
                    testTag = "RetryFetchPhoto",
                    icon = R.drawable.ic_retry,
                    onClick = {
                        isRetryRequested = true
                    },
                )
                CPMediumSpacer()
                CPSemiBoldMediumPrimaryText(
                    textAlign = TextAlign.Center,
                    text = stringResource(R.string.get_driver_issue_details_retry_fetch_photo),
                    textColor = CPTheme.colors.textPrimary
                )
            }
        }
    }
}

/**
 * Shows the feedback block with no-op callbacks and isEditable left at its default of true.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewCaseFeedbackView() {
    CaseFeedbackView(
        selectedFeedback = "",
        onLike = {},
        onDislike = {}
    )
}

/**
 * Builds a CaseListViewModel directly and asks for id "123", so the preview shows case content
 * only if that list holds a case with that id; otherwise only the app bar appears.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewCaseResolvedScreen() {
    CaseResolvedScreen(
        viewModel = CaseListViewModel(),
        caseDetailId = "123"
    )
}
