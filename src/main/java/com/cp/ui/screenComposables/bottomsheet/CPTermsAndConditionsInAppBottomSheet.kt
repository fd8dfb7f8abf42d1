package com.cp.ui.screenComposables.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthOutlinedButton
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPXXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.atomic.TextWithInlineClickableLink
import com.dradaza.cpuiatomiccomponents.molecule.CPAppBarWithWrapContent

import com.coulombtech.R

import unnamed.CPTheme

/**
 * Terms and conditions in-app bottom sheet with accept and decline actions
 */
@Composable
fun CPTermsAndConditionsInAppBottomSheet(
  showProgress : Boolean = false,
  learnMoreLinkUrl : String,
  onAcceptClick : () -> Unit = {},
  onDeclineClick : () -> Unit = {},
  onLearnMoreClick : () -> Unit = {},
  onTermsOfServiceClick : () -> Unit = {},
) {
  Column(
    modifier = Modifier.background(CPTheme.colors.screenBackground),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // The indicator is added above the header rather than replacing the content, so the text and
    // both buttons stay on screen and clickable while it shows.
    if(showProgress) {
      CircularProgressIndicator(
        modifier = Modifier
          .padding(16.dp)
          .align(Alignment.CenterHorizontally),
        color = CPTheme.colors.progressBarTint
      )
    }

    // The header uses the same background as the sheet and no divider, so it blends into the
    // content. Its height changes are ignored.
    CPAppBarWithWrapContent(
      elevation = 0.dp,
      title = stringResource(R.string.sheet_main_header),
      containerColor = CPTheme.colors.screenBackground,
      onToolBarHeightCalculated = {}
    )

    // The URL value is never read here; only its emptiness matters. An empty URL hides the
    // learn-more line and its spacer, and the click itself is left to onLearnMoreClick.
    if(learnMoreLinkUrl.isNotEmpty()) {

      TextWithInlineClickableLink(
        modifier = Modifier.padding(
          start = CPTheme.dimensions.paddingExtraLarge,
          end = CPTheme.dimensions.paddingExtraLarge
        ),
        fullText = stringResource(R.string.sheet_main_title),
        clickableText = stringResource(R.string.sheet_learn_more),
        onLinkClick = onLearnMoreClick,
        style = TextStyle(
          color = CPTheme.colors.textFade,
          fontSize = CPTheme.typography.mediumLarge.fontSize,
          fontWeight = FontWeight.Normal,
          textAlign = TextAlign.Start,
        ))

      // This spacer sits inside the check, so without the learn-more line the terms text follows
      // the header directly.
      CPXXExtraLargeSpace()
    }

    Column(
      modifier = Modifier.padding(
        start = CPTheme.dimensions.paddingExtraLarge,
        end = CPTheme.dimensions.paddingExtraLarge
      ),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {

      TextWithInlineClickableLink(
        fullText = stringResource(R.string.terms_agreement_message),
        clickableText = stringResource(R.string.sheet_terms_service),
        onLinkClick = onTermsOfServiceClick,
        style = TextStyle(
          color = CPTheme.colors.textFade,
          fontSize = CPTheme.typography.mediumLarge.fontSize,
          fontWeight = FontWeight.Normal,
          textAlign = TextAlign.Start,
        )
      )
    }


    CPLargeSpacer()

    // The buttons use paddingLarge instead of paddingExtraLarge because each button adds its own
    // paddingMediumLarge inside this column.
    Column(
      modifier = Modifier.padding(
        start = CPTheme.dimensions.paddingLarge,
        end = CPTheme.dimensions.paddingLarge
      ),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {

      CPFullWidthFilledButton(
        values = PaddingValues(CPTheme.dimensions.paddingMediumLarge),
        text = stringResource(R.string.sheet_button_accept),
        testTag = "Accept",
        onClick = onAcceptClick
      )

      CPFullWidthOutlinedButton(
        values = PaddingValues(CPTheme.dimensions.paddingMediumLarge),
        text = stringResource(R.string.sheet_button_decline),
        testTag = "Decline",
        onClick = onDeclineClick
      )
    }
  }
}
