/*
 * Renders one issue card of a problem-report wizard in Jetpack Compose. IssueItemView stacks a
 * header, then an optional subcategory dropdown, a photo strip and a description field, and adds a
 * required-field message when isError is set. Each optional section is drawn only when its
 * callback is supplied. Data flows down as plain parameters and events flow back up through the
 * callbacks, so nothing here owns the issue, photos or text. The only local state lives in
 * PhotoThumbnail, which tracks per photo whether the timed failure and success notices are still
 * visible and uses ReportPhotoUploadStatusView to hide them after a delay.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.dradaza.ptr.components.ui.screenComposables.reportProblemWizard

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.atomic.CPExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.CPIconButton
import com.dradaza.cpuiatomiccomponents.atomic.CPImageButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPNetworkImageView
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSmallIcon
import com.dradaza.cpuiatomiccomponents.atomic.CPTextField
import com.dradaza.network.ptr.uploadFile.UploadFileResponse
import com.dradaza.ptr.R
import com.dradaza.ptr.components.dataModels.CategoryTypes
import com.dradaza.ptr.components.dataModels.Issue
import com.dradaza.ptr.components.dataModels.IssuePhoto
import com.dradaza.ptr.components.dataModels.Subcategory
import com.dradaza.ptr.components.dataModels.SubcategoryTypes
import com.dradaza.ptr.components.dataModels.TypedStringResourceKey
import com.dradaza.ptr.components.ui.PTRUiState
import com.dradaza.ptr.components.util.PTRResourceMapping
import com.dradaza.ptr.error.PTRError
import kotlinx.coroutines.delay
import unnamed.CPTheme

/**
 * Card for one issue. A null callback hides its whole section: onDropdownClick, onAddPhotoClick
 * and onDescriptionChanged each gate a block, while onHeaderClose only hides the close icon.
 * isError is shared by the card border, the photo strip and the description box, so one flag marks
 * all of them at once and adds the message at the bottom.
 */
@Composable
fun IssueItemView(
    titleId: String,
    issue: Issue,
    isError: Boolean = false,
    description: String?,
    photos: List<IssuePhoto>,
    onAddPhotoClick: (() -> Unit)?,
    onPhotoRemove: ((IssuePhoto) -> Unit)?,
    onPhotoClick: ((IssuePhoto) -> Unit)?,
    onHeaderClose: (() -> Unit)?, // Optional close handler
    onDescriptionChanged: ((TextFieldValue) -> Unit)?,
    onDropdownClick: (() -> Unit)?,
    isOptional: Boolean = false,
) {
  val cornerRadius = CPTheme.dimensions.cornersLarge
  val shape = RoundedCornerShape(cornerRadius)
  // fromType can yield null for an unknown titleId, as the null-check in IssueHeader shows, and
  // null never equals the enum, so photos are then optional. Only the physically damaged category
  // makes photos required.
  val isPhotosRequired = CategoryTypes.fromType(titleId) == CategoryTypes.STATION_PHYSICALLY_DAMAGED

  // In error the border gets thicker and switches to the error color; AddPhotoButton,
  // PhotoThumbnail and IssueDescription apply the same pair of rules to their own borders.
  val borderWidth = if (isError) {
    CPTheme.dimensions.borderWidthMedium
  } else {
    CPTheme.dimensions.borderWidthThin
  }
  val borderColor = if (isError) CPTheme.colors.textError else CPTheme.colors.cardBorder

  // Background and border are drawn with the rounded shape at full card size before padding is
  // applied, so the outline follows the card edge and the padding only insets the content.
  Column(
      modifier = Modifier
          .fillMaxWidth()
          .background(CPTheme.colors.screenBackground, shape)
          .border(
              borderWidth,
              borderColor,
              shape
          )
          .padding(CPTheme.dimensions.paddingLarge)
          .clip(shape),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    IssueHeader(titleId = titleId, onClose = onHeaderClose)

    // Each section's spacer sits inside its let, so a missing section leaves no extra gap.
    onDropdownClick?.let {
      CPExtraLargeSpace()
      IssueDropdown(titleId = titleId, issue = issue, onDropdownClick = it)
    }

    onAddPhotoClick?.let {
      CPExtraLargeSpace()
      // onPhotoRemove and onPhotoClick stay nullable here and are handed to every thumbnail, which
      // hides its remove icon when onPhotoRemove is null.
      IssuePhotos(
          photos = photos,
          isError = isError,
          isRequired = isPhotosRequired,
          onAddPhotoClick = it,
          onPhotoRemove = onPhotoRemove,
          onPhotoClick = onPhotoClick,
      )
    }

    onDescriptionChanged?.let {
      CPExtraLargeSpace()
      IssueDescription(
          description = description,
          isError = isError,
          onDescriptionChanged = it,
          isOptional = isOptional
      )
    }

    // The message is generic and does not say which section is missing; the caller decides what
    // counts as an error.
    if (isError) {
      CPExtraLargeSpace()
      ErrorMessageView(message = stringResource(id = R.string.error_message_required_field))
    }
  }
}

/**
 * Shows a category-specific question above the current subcategory selector. The question comes
 * from matching titleId against four CategoryTypes values; any other id gives an empty question,
 * so the label reads just " *". The asterisk is always appended, so the selection is always
 * presented as mandatory.
 */
@Composable
fun IssueDropdown(
    titleId: String,
    issue: Issue,
    onDropdownClick: () -> Unit
) {
  val question = when (titleId) {
    CategoryTypes.STATION_PHYSICALLY_DAMAGED.type -> stringResource(R.string.describe_issue_what_is_damaged)
    CategoryTypes.UNABLE_TO_CHARGE.type -> stringResource(R.string.select_issue_why_are_you_unable_to_charge)
    CategoryTypes.STATION_INFO_INCORRECT.type -> stringResource(R.string.select_issue_what_information_is_incorrect)
    CategoryTypes.REQUEST_REFUND.type -> stringResource(R.string.select_issue_refund_issue)
    else -> ""
  }

  Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    // testTagsAsResourceId exposes the test tag as a view resource id so UI Automator tests can
    // locate the node, and mergeDescendants = false keeps its semantics separate from its
    // children; the same pattern is repeated on each tagged text below.
    CPSemiBoldMediumLargeText(
        text = "$question *",
        modifier = Modifier
            .padding(horizontal = CPTheme.dimensions.paddingLarge, vertical = 0.dp)
            .semantics(mergeDescendants = false) {
              testTagsAsResourceId = true
            }
            .testTag("DescribeIssueIssueName"),
    )
    CPMediumSpacer()
    DropdownMenuView(currentSelection = issue, onDropdownClick = onDropdownClick)
  }
}

/**
 * Read-only selector: tapping the row only calls onDropdownClick, and that callback is responsible
 * for presenting the choices. The label resolves subcategory.id through SubcategoryTypes and
 * PTRResourceMapping to a localized string. A null resId, for example when the id matches no
 * SubcategoryTypes entry, falls back to subcategory.title as received.
 */
@Composable
fun DropdownMenuView(currentSelection: Issue, onDropdownClick: () -> Unit) {
  val subcategoryType = currentSelection.subcategory.id
  val resId = SubcategoryTypes.fromType(subcategoryType)?.let { type ->
    PTRResourceMapping.getStringResourceId(
        TypedStringResourceKey.SubcategoryType(
            type
        )
    )
  }
  val shape = RoundedCornerShape(CPTheme.dimensions.cornersLarge)
  Box(
      modifier = Modifier
          .padding(horizontal = CPTheme.dimensions.paddingLarge, vertical = 0.dp)
          .border(CPTheme.dimensions.borderWidthThin, CPTheme.colors.cardBorder, shape)
          .clip(shape),
      contentAlignment = Alignment.TopStart
  ) {
    // The Row holds the click handler and the gray fill, and the outer Box clips it to the rounded
    // shape so the fill does not spill past the corners. clickable comes before padding, so the
    // padded area is part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(CPTheme.colors.describeIssueGrayBackground)
            .border(CPTheme.dimensions.borderWidthThin, CPTheme.colors.cardBorder, shape)
            .clickable { onDropdownClick() }
            .padding(CPTheme.dimensions.paddingLarge),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
      // fillMaxWidth(0.9f) leaves the rest of the row for the arrow icon, so a long label cannot
      // push it out.
      CPRegularMediumLargePrimaryText(
          text = resId?.let { stringResource(it) } ?: currentSelection.subcategory.title,
          modifier = Modifier.fillMaxWidth(0.9f),
          color = CPTheme.colors.textPrimary
      )
      Image(
          painter = painterResource(R.drawable.ic_arrow_downward),
          contentDescription = stringResource(R.string.describe_issue_dropdown),
          contentScale = ContentScale.Fit,
          colorFilter = ColorFilter.tint(CPTheme.colors.textPrimary)
      )
    }
  }
}

/**
 * Two-line title block, an "issue" label over the category name, with an optional close icon on
 * the right. The category name is localized through CategoryTypes.fromType and PTRResourceMapping;
 * when resId is null the raw titleId is shown instead, as with "Title" in the preview.
 */
@Composable
fun IssueHeader(
    titleId: String,
    onClose: (() -> Unit)?
) {
  val resId = CategoryTypes.fromType(titleId)?.let { type ->
    PTRResourceMapping.getStringResourceId(
        TypedStringResourceKey.CategoryType(type)
    )
  }
  Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.Top
  ) {
    // This is the only weighted child, so it takes all width left over after the close button is
    // measured; the 0.8 value does not split space with the button.
    Column(
        modifier = Modifier.weight(0.8f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      CPSemiBoldMediumLargeText(
          text = stringResource(R.string.describe_issue_issue),
          modifier = Modifier
              .padding(horizontal = CPTheme.dimensions.paddingLarge, vertical = 0.dp)
              .semantics(mergeDescendants = false) {
                testTagsAsResourceId = true
              }
              .testTag("DescribeIssueIssueTitle"),
      )
      CPMediumSpacer()
      CPRegularMediumLargePrimaryText(
          text = resId?.let { stringResource(it) } ?: titleId,
          modifier = Modifier
              .padding(horizontal = CPTheme.dimensions.paddingLarge, vertical = 0.dp)
              .semantics(mergeDescendants = false) {
                testTagsAsResourceId = true
              }
              .testTag("DescribeIssueIssueType"),
          color = CPTheme.colors.textPrimary
      )
    }
    // Without onClose there is no button, and the text column then fills the whole row.
    onClose?.let {
      CPImageButton(
          icon = R.drawable.ic_close,
          testTag = "CloseButton",
          contentDescription = stringResource(R.string.describe_issue_close),
          onClick = it
      )
    }
  }
}

/**
 * Horizontally scrolling strip with an add tile first, then the thumbnails. Tiles are sized from
 * the screen width rather than the card width: on a 400dp-wide screen each tile is 140dp by 100dp.
 * Once the tiles are wider than the card, the row scrolls.
 */
@Composable
fun IssuePhotos(
    photos: List<IssuePhoto>,
    isError: Boolean,
    isRequired: Boolean = false,
    onAddPhotoClick: () -> Unit,
    onPhotoRemove: ((IssuePhoto) -> Unit)?,
    onPhotoClick: ((IssuePhoto) -> Unit)?
) {
  // Photos are marked with an asterisk only when required, which is the opposite sense of
  // IssueDescription's isOptional flag.
  val requiredString = if (isRequired) " *" else ""
  // Use fraction of screen width for thumbnails
  val screenWidth = LocalConfiguration.current.screenWidthDp.dp
  val thumbnailWidth = screenWidth * 0.35f
  val thumbnailHeight = screenWidth * 0.25f

  Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    CPSemiBoldMediumLargeText(
        text = "${stringResource(R.string.describe_issue_photos)}$requiredString",
        modifier = Modifier
            .padding(horizontal = CPTheme.dimensions.paddingLarge, vertical = 0.dp)
            .semantics(mergeDescendants = false) {
              testTagsAsResourceId = true
            }
            .testTag("DescribeIssuePhotosTitle"),
    )
    CPMediumSpacer()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CPTheme.dimensions.paddingLarge, vertical = 0.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(CPTheme.dimensions.paddingMedium),
        verticalAlignment = Alignment.Top
    ) {
      // Show Add Photo button only if less than 6 photos
      if (photos.size < 6) {
        // With six or more photos the add tile is not shown, so no more photos can be added from
        // here. The tile turns red only when the card is in error, photos are required and none
        // exist yet, so a missing description alone does not flag it.
        AddPhotoButton(
            width = thumbnailWidth,
            height = thumbnailHeight,
            isError = isError && isRequired && photos.isEmpty(),
            onClick = onAddPhotoClick
        )
      }
      // Show thumbnails in reverse order
      photos.reversed().forEach { photo ->
        key(photo.uri) {
          // key(photo.uri) ties each thumbnail's remembered notice state to its uri instead of its
          // position, so adding or removing a photo does not move one photo's timer state onto
          // another. A thumbnail is marked as in error only while the card is in error and that
          // photo has not reached SUCCESS.
          PhotoThumbnail(
              width = thumbnailWidth,
              height = thumbnailHeight,
              photo = photo,
              isError = isError && (photo.state.status != PTRUiState.Status.SUCCESS),
              onPhotoRemove = onPhotoRemove,
              onPhotoClick = onPhotoClick
          )
        }
      }
    }
  }
}

@Composable
fun AddPhotoButton(width: Dp, height: Dp, isError: Boolean, onClick: () -> Unit) {
  val cornerRadius = CPTheme.dimensions.cornersLarge
  val shape = RoundedCornerShape(cornerRadius)

  val borderWidth = if (isError) {
    CPTheme.dimensions.borderWidthMedium
  } else {
    CPTheme.dimensions.borderWidthThin
  }
  val borderColor = if (isError) CPTheme.colors.textError else CPTheme.colors.cardBorder

  Box(
      modifier = Modifier
          .width(width)
          .height(height)
          .padding(CPTheme.dimensions.paddingSmall)
          .clickable(onClick = onClick)
          .border(borderWidth, borderColor, shape)
          .clip(shape)
          .background(CPTheme.colors.describeIssueGrayBackground),
      contentAlignment = Alignment.TopStart
  ) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Image(
          painter = painterResource(R.drawable.ic_add),
          contentDescription = stringResource(R.string.describe_issue_add_photos),
          contentScale = ContentScale.Fit,
          colorFilter = ColorFilter.tint(CPTheme.colors.textPrimary)
      )
      CPLargeSpacer()
      CPRegularMediumPrimaryText(
          text = stringResource(R.string.describe_issue_add_photos),
          modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = CPTheme.dimensions.paddingLarge, vertical = 0.dp)
              .semantics(mergeDescendants = false) {
                testTagsAsResourceId = true
              }
              .testTag("AddPhotoButton"),
          color = CPTheme.colors.textPrimary,
          maxLines = 1,
          textAlign = TextAlign.Center
      )
    }
  }
}

/**
 * Shows the photo cropped to the tile, with an overlay that follows photo.state.status: a spinner
 * while LOADING, a timed failure notice and then a retry control on ERROR, a timed check mark on
 * SUCCESS, and nothing for any other status. The border is computed from the isError parameter
 * before the local state of the same name is declared; after that declaration, isError refers to
 * the remembered notice flag.
 */
@Composable
fun PhotoThumbnail(
    width: Dp,
    height: Dp,
    photo: IssuePhoto,
    isError: Boolean,
    onPhotoRemove: ((IssuePhoto) -> Unit)?,
    onPhotoClick: ((IssuePhoto) -> Unit)?
) {
  val cornerRadius = CPTheme.dimensions.cornersLarge
  val shape = RoundedCornerShape(cornerRadius)

  val borderWidth = if (isError) {
    CPTheme.dimensions.borderWidthMedium
  } else {
    CPTheme.dimensions.borderWidthThin
  }

  val borderColor = if (isError) CPTheme.colors.textError else CPTheme.colors.cardBorder

  // Track error and success visibility for auto-collapse
  var isError by remember { mutableStateOf(true) }
  // Both flags start true and are remembered per composition position, which is per uri inside
  // IssuePhotos' key, so each photo shows its failure or success notice once before the 3000 ms
  // timeout hides it.
  var isSuccess by remember { mutableStateOf(true) }

  Box(
      modifier = Modifier
          .width(width)
          .height(height)
          .padding(CPTheme.dimensions.paddingSmall)
          .border(borderWidth, borderColor, shape)
          .clip(shape)
          .background(CPTheme.colors.describeIssueGrayBackground),
      contentAlignment = Alignment.TopStart
  ) {
    // The overlays below are drawn over the image because a Box stacks later children on top of
    // earlier ones.
    CPNetworkImageView(
        imgUrl = photo.uri.toString(),
        contentDescription = stringResource(R.string.describe_issue_add_photos),
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )

    when (photo.state.status) {
      // LOADING leaves both flags untouched. A notice view that is still counting leaves
      // composition and its timer is cancelled, so the flags keep their previous values.
      PTRUiState.Status.LOADING -> {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
          CircularProgressIndicator(
              modifier = Modifier.size(CPTheme.dimensions.circularProgressBarSmallest),
              color = CPTheme.colors.progressBarTint
          )
          CPMediumSpacer()
          CPSemiBoldMediumPrimaryText(
              text = stringResource(R.string.file_upload_status_uploading),
              textAlign = TextAlign.Center,
              textColor = CPTheme.colors.textSecondary
          )
        }
      }

      PTRUiState.Status.ERROR -> {
        // Trace for a failed upload: the status becomes ERROR while isError is still true, so the
        // failure notice shows; 3000 ms later the timer sets isError to false and this branch
        // switches to the retry view.
        if (isError) {
          ReportPhotoUploadStatusView(
              displayStatusMilliSec = 3000L,
              onTimeout = { isError = false }
          ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
              CPSmallIcon(
                  modifier = Modifier
                      .padding(CPTheme.dimensions.paddingSmall)
                      .width(CPTheme.dimensions.mediumIconWidth)
                      .height(CPTheme.dimensions.mediumIconHeight),
                  drawableResId = R.drawable.ic_cross_circle,
                  colorFilter = ColorFilter.tint(CPTheme.colors.textError),
                  contentDescription = stringResource(R.string.file_upload_status_upload_failed)
              )
              CPMediumSpacer()
              CPSemiBoldMediumPrimaryText(
                  text = stringResource(R.string.file_upload_status_upload_failed),
                  textAlign = TextAlign.Center,
                  textColor = CPTheme.colors.textSecondary
              )
            }
          }
        } else {
          // Both the whole overlay and the retry icon call onPhotoClick with the photo, so here
          // onPhotoClick acts as the retry trigger. Setting both flags back to true re-arms the
          // notices: if the status is still ERROR the failure notice returns with a new 3000 ms
          // timer, and a later SUCCESS shows the check mark again.
          Column(
              modifier = Modifier
                  .fillMaxSize()
                  .align(Alignment.Center)
                  .clickable {
                    onPhotoClick?.invoke(photo)
                    isError = true
                    isSuccess = true // Reset success state on click
                  },
              verticalArrangement = Arrangement.Center,
              horizontalAlignment = Alignment.CenterHorizontally
          ) {
            CPIconButton(
                modifier = Modifier
                    .padding(CPTheme.dimensions.paddingSmall)
                    .width(CPTheme.dimensions.mediumIconWidth)
                    .height(CPTheme.dimensions.mediumIconHeight),
                icon = R.drawable.ic_retry,
                testTag = "RetryPhotoUpload",
                contentDescription = stringResource(R.string.file_upload_retry_upload),
                filter = ColorFilter.tint(Color.White),
                onClick = {
                  onPhotoClick?.invoke(photo)
                  isError = true
                  isSuccess = true
                }
            )
            CPMediumSpacer()
            CPSemiBoldMediumPrimaryText(
                text = stringResource(R.string.file_upload_retry_upload),
                textAlign = TextAlign.Center,
                textColor = CPTheme.colors.textSecondary
            )
            CPSemiBoldMediumPrimaryText(
                text = stringResource(R.string.file_upload_status_upload_failed),
                textAlign = TextAlign.Center,
                textColor = CPTheme.colors.textSecondary
            )
          }
        }
      }

      PTRUiState.Status.SUCCESS -> {
        // After the timeout sets isSuccess to false nothing is drawn over the photo, and only a
        // retry click sets it back to true.
        if (isSuccess) {
          ReportPhotoUploadStatusView(
              displayStatusMilliSec = 3000L,
              onTimeout = { isSuccess = false }
          ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
              CPSmallIcon(
                  modifier = Modifier
                      .padding(CPTheme.dimensions.paddingSmall)
                      .width(CPTheme.dimensions.mediumIconWidth)
                      .height(CPTheme.dimensions.mediumIconHeight),
                  drawableResId = R.drawable.ic_check,
                  contentDescription = stringResource(R.string.file_upload_status_uploaded)
              )
              CPMediumSpacer()
              CPSemiBoldMediumPrimaryText(
                  text = stringResource(R.string.file_upload_status_uploaded),
                  textAlign = TextAlign.Center,
                  textColor = CPTheme.colors.textSecondary
              )
            }
          }
        }
      }

      else -> {}
    }

    // Remove action only when not loading
    if (onPhotoRemove != null && photo.state.status != PTRUiState.Status.LOADING) {
      // It is declared last so it sits above every overlay in the top-right corner. It is hidden
      // during LOADING, so a photo cannot be removed from here while its upload is running.
      CPIconButton(
          modifier = Modifier
              .width(CPTheme.dimensions.mediumIconWidth)
              .height(CPTheme.dimensions.mediumIconHeight)
              .align(Alignment.TopEnd),
          icon = R.drawable.ic_cross_circle,
          testTag = "CloseButton",
          contentDescription = stringResource(R.string.describe_issue_close),
          filter = ColorFilter.tint(Color.White),
          onClick = { onPhotoRemove(photo) }
      )
    }
  }
}

/**
 * Draws content and calls onTimeout once after displayStatusMilliSec. LaunchedEffect(Unit) starts
 * its coroutine when this view enters composition and does not restart it while the view stays
 * there. If the caller removes the view before the delay ends, the coroutine is cancelled and
 * onTimeout is never called; showing the view again starts a new full delay.
 */
@Composable
fun ReportPhotoUploadStatusView(
    displayStatusMilliSec: Long,
    onTimeout: () -> Unit,
    content: @Composable () -> Unit
) {
  LaunchedEffect(Unit) {
    delay(displayStatusMilliSec)
    onTimeout()
  }
  content()
}

/**
 * Fixed four-line description box. The asterisk appears only when isOptional is false, and a null
 * description is shown as empty text.
 */
@Composable
fun IssueDescription(
    description: String?,
    isError: Boolean,
    onDescriptionChanged: (TextFieldValue) -> Unit,
    isOptional: Boolean
) {
  val cornerRadius = CPTheme.dimensions.cornersLarge
  val shape = RoundedCornerShape(cornerRadius)
  Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
  ) {
    val optional = if (isOptional) "" else " *"
    val number = R.string.describe_issue_description
    CPSemiBoldMediumLargeText(
        text = "${stringResource(number)}${optional}",
        modifier = Modifier
            .padding(horizontal = CPTheme.dimensions.paddingLarge, vertical = 0.dp)
            .semantics(mergeDescendants = false) {
              testTagsAsResourceId = true
            }
            .testTag("DescribeIssueDescriptionTitle"),
    )
    CPMediumSpacer()
    val borderWidth = if (isError) {
      CPTheme.dimensions.borderWidthMedium
    } else {
      CPTheme.dimensions.borderWidthThin
    }

    val borderColor = if (isError) CPTheme.colors.textError else CPTheme.colors.cardBorder
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = CPTheme.dimensions.paddingLarge, vertical = 0.dp)
            .border(
                borderWidth,
                borderColor,
                shape
            )
            .clip(shape)
            .background(CPTheme.colors.describeIssueGrayBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      // The text field reports plain strings, so each edit is wrapped in a new TextFieldValue that
      // carries only the text; its selection and composition are TextFieldValue defaults, not the
      // field's real cursor position.
      CPTextField(
          value = description ?: "",
          maxLines = 4,
          minLines = 4,
          testTag = "DescribeIssueDescription",
          placeholder = stringResource(id = R.string.describe_issue_provide_brief_description),
          label = null,
          onValueChange = { onDescriptionChanged(TextFieldValue(it)) }
      )
    }
  }
}

// ======= For preview ======

@Preview(showBackground = true, name = "Photo Thumbnail Uploading State")
@Composable
fun PreviewPhotoThumbnailLoading() {
  // The thumbnail previews pass fixed upload states with isError false, so the border stays thin
  // and only photo.state decides the overlay.
  PhotoThumbnail(
      width = 120.dp,
      height = 80.dp,
      photo = IssuePhoto(
          "testFile",
          Uri.EMPTY,
          PTRUiState.loading()
      ),
      isError = false,
      onPhotoRemove = {},
      onPhotoClick = {}
  )
}

@Preview(showBackground = true, name = "Photo Thumbnail Uploaded State")
@Composable
fun PreviewPhotoThumbnailSuccess() {
  PhotoThumbnail(
      width = 120.dp,
      height = 80.dp,
      photo = IssuePhoto(
          "testFile",
          Uri.EMPTY,
          PTRUiState.success(UploadFileResponse())
      ),
      isError = false,
      onPhotoRemove = {},
      onPhotoClick = {}
  )
}

@Preview(showBackground = true, name = "Photo Thumbnail Upload Failed State")
@Composable
fun PreviewPhotoThumbnailError() {
  // With ERROR status and the remembered flag starting true, the first frame shows the failure
  // notice rather than the retry view.
  PhotoThumbnail(
      width = 120.dp,
      height = 80.dp,
      photo = IssuePhoto(
          "testFile",
          Uri.EMPTY,
          PTRUiState.error(PTRError("", "Error", "File Upload Failed.Try again later"))
      ),
      isError = false,
      onPhotoRemove = {},
      onPhotoClick = {}
  )
}

@Preview
@Composable
fun PreviewIssueItemView() {
  // titleId "Title" matches no CategoryTypes value, so the header shows it unchanged, the dropdown
  // question is empty and photos count as optional. isError true shows the thick error border and
  // the required-field message.
  IssueItemView(
      titleId = "Title",
      issue = Issue(
          subcategory = Subcategory("", ""),
          photos = emptyList(),
          description = null
      ),
      isError = true,
      description = "",
      photos = emptyList(),
      onAddPhotoClick = {},
      onPhotoRemove = {},
      onPhotoClick = {},
      onHeaderClose = {},
      onDescriptionChanged = {},
      onDropdownClick = {},
      isOptional = false,
  )
}
// =========
