package com.dradaza.cpuicomponents.molecule.inAppAlerts

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.atomic.CPLargeSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLinkText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuiatomiccomponents.atomic.CPSmallIcon
import com.dradaza.cpuicomponents.R
import unnamed.CPTheme

/**
 * Composable function that represents an in-app alert within a top banner component.
 *
 * @param cpInAppTopBannerData Holds data relevant to rendering the top banner.
 * @param onLearnMoreClick Callback for the learn more click action; receives whether the learn more URL is empty.
 */
@Composable
fun CPInAppMessageTopBanner(
  cpInAppTopBannerData: CPInAppTopBannerData,
  onLearnMoreClick: (Boolean) -> Unit = {}
) {
  // Retrieve the resource ID for the icon associated with the banner type and the current theme.
  val bannerIcon: Int = getBannerIcon(isSystemInDarkTheme(), cpInAppTopBannerData.bannerType)
  // An unknown or empty banner type gets the info background, matching the info icon fallback in
  // getBannerIcon.
  val bannerBackground: Color = getBannerBackground(cpInAppTopBannerData.bannerType)
  // Indent of the body and link column: the icon width plus paddingLarge, which places them after
  // the icon column.
  val iconPadding: Dp = CPTheme.dimensions.smallIconWidth.plus(CPTheme.dimensions.paddingLarge)
  // Check if the font scale is larger than 100%.
  val isLargeFont = LocalDensity.current.fontScale > 1f

  // Height follows the content up to topBannerAlertHeight. Padding comes after the cap, so it is
  // taken out of that height rather than added to it. Background comes first, so the color also
  // fills the padded area.
  Box(
    modifier = Modifier
      .background(bannerBackground)
      .fillMaxWidth()
      .wrapContentHeight()
      .heightIn(min = 0.dp, max = CPTheme.dimensions.topBannerAlertHeight)
      .padding(
        start = CPTheme.dimensions.paddingXExtraLarge,
        top = CPTheme.dimensions.paddingExtraLarge,
        end = CPTheme.dimensions.paddingXExtraLarge,
        bottom = CPTheme.dimensions.paddingSmall
      ),
    contentAlignment = Alignment.TopStart
  ) {
    // The Box caps the height, so this scroll lets taller content (large fonts, long body text) be
    // scrolled instead of clipped.
    Column(
      modifier = Modifier.verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Build the alert icon.
      Row(verticalAlignment = Alignment.CenterVertically) {
        CPSmallIcon(
          modifier = Modifier
            .width(CPTheme.dimensions.smallIconWidth)
            .height(CPTheme.dimensions.smallIconHeight),
          drawableResId = bannerIcon
        )

        // Add space between the icon and title text.
        CPLargeSpacer()

        // Build the title text content.
        CPSemiBoldMediumLargeText(text = cpInAppTopBannerData.bannerTitle)
      }

      // Build the body text content and link text content.
      Column(
        modifier = Modifier.padding(start = iconPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        // Whichever element ends the column takes the bottom paddingMedium: the link when learn
        // more is shown, otherwise the body. The click passes true when learnMoreURL is null or
        // empty, so the caller decides what to do without a URL.
        if (cpInAppTopBannerData.showLearnMore) {
          // At a font scale above 100% the body text is dropped when the learn more link is shown,
          // so only the title and link have to fit in the capped banner height. Without a link,
          // the body is always shown, whatever the font scale.
          if (!isLargeFont) {
            // Add space between the title text and body text.
            CPLargeSpacer()

            // Build the body text content.
            CPRegularMediumPrimaryText(
              text = cpInAppTopBannerData.bannerBody,
              color = CPTheme.colors.topOutageBannerBodyColor
            )
          }

          // Add space between the title text and learn more text.
          CPLargeSpacer()

          // Build the learn more text content with a link.
          CPRegularMediumLinkText(
            modifier = Modifier.padding(bottom = CPTheme.dimensions.paddingMedium),
            text = stringResource(R.string.learn_more),
            color = CPTheme.colors.textPrimary
          ) { onLearnMoreClick(TextUtils.isEmpty(cpInAppTopBannerData.learnMoreURL)) }
        } else {
          // Add space between the title text and body text.
          CPLargeSpacer()

          // Build the body text content.
          CPRegularMediumPrimaryText(
            modifier = Modifier.padding(bottom = CPTheme.dimensions.paddingMedium),
            text = cpInAppTopBannerData.bannerBody,
            color = CPTheme.colors.topOutageBannerBodyColor
          )
        }
      }
    }
  }
}

/**
 * Composable function to determine the banner background based on a given banner type.
 *
 * @param bannerType The type of the banner, which determines the background color.
 * @return The background color of the banner, represented as a [Color] object.
 */
@Composable
fun getBannerBackground(bannerType: String): Color =
  when (bannerType) {
    "warning" -> CPTheme.colors.topWarningOutageBannerBackgroundColor
    "error" -> CPTheme.colors.topErrorOutageBannerBackgroundColor
    "info" -> CPTheme.colors.topInfoOutageBannerBackgroundColor
    else -> CPTheme.colors.topInfoOutageBannerBackgroundColor
  }

/**
 * Retrieves the icon resource ID associated with the given banner type and theme.
 *
 * @param systemInDarkTheme A boolean indicating if the system is in dark theme.
 * @param bannerType A string representing the type of the banner.
 *                   Supported values are `warning`, `error` and `info`; others fall back to the info icon.
 * @return The resource ID of the corresponding icon for the given theme and banner type.
 */
fun getBannerIcon(systemInDarkTheme: Boolean, bannerType: String): Int =
  when (bannerType) {
    "warning" -> if (systemInDarkTheme) R.drawable.ic_in_app_warning_alert_dark else
      R.drawable.ic_in_app_warning_alert_light

    "error" -> if (systemInDarkTheme) R.drawable.ic_in_app_error_alert_dark else
      R.drawable.ic_in_app_error_alert_light

    "info" -> if (systemInDarkTheme) R.drawable.ic_in_app_info_alert_dark else
      R.drawable.ic_in_app_info_alert_light

    else -> if (systemInDarkTheme) R.drawable.ic_in_app_info_alert_dark else
      R.drawable.ic_in_app_info_alert_light
  }
