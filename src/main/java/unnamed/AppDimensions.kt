/*
 * Holds the app's shared layout sizes in one immutable value and exposes it to Compose UI through
 * a composition local. Every field is a Dp, except pillShapeCornerRoundedNess, which is a plain
 * Int. Several defaults are copied from an earlier parameter, so paired sizes stay equal unless
 * both are set. Composables read the sizes through LocalDimensions.current. A caller can hand a
 * changed copy to a subtree with CompositionLocalProvider.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A default can only refer to parameters declared before it, which is why each height comes after
 * its width. A derived default follows the value actually passed. For example,
 * AppDimensions(smallIconWidth = 20.dp) also gives smallIconHeight = 20.dp. Likewise,
 * copy(leftPaddingRoundedPill = 14.dp) keeps rightPaddingRoundedPill at 10.dp, because copy takes
 * the unchanged fields from the existing instance. Being a data class, two instances with the same
 * sizes compare equal.
 */
data class AppDimensions(
    val paddingSmall: Dp = 2.dp,
    val paddingMedium: Dp = 4.dp,
    val paddingMediumLarge: Dp = 6.dp,
    val paddingLarge: Dp = 8.dp,
    val paddingBanner: Dp = 10.dp,
    val paddingExtraLarge: Dp = 12.dp,
    val paddingXExtraLarge: Dp = 16.dp,
    val paddingXXExtraLarge: Dp = 20.dp,
    val paddingXXXExtraLarge: Dp = 24.dp,
    val paddingXXXDoubleExtraLarge: Dp = 40.dp,
    val cornersSmall: Dp = 4.dp,
    val cornersLarge: Dp = 8.dp,
    val borderWidthThin: Dp = 1.dp,
    val borderWidthMedium: Dp = 2.dp,
    val buttonElevation: Dp = 1.dp,
    val cpSmallLogoWidth: Dp = 24.dp,
    val cpSmallLogoHeight: Dp = cpSmallLogoWidth,
    val smallIconWidth: Dp = 18.dp,
    val smallIconHeight: Dp = smallIconWidth,
    val cpDotViewWidth: Dp = 8.dp,
    val cpDotViewHeight: Dp = 8.dp,
    val leftPaddingRoundedPill: Dp = 10.dp,
    val topPaddingRoundedPill: Dp = 6.dp,
    val rightPaddingRoundedPill: Dp = leftPaddingRoundedPill,
    val bottomPaddingRoundedPill: Dp = topPaddingRoundedPill,
    val pillShapeCornerRoundedNess: Int = 50,
    val viewPagerTabIndicatorHeight: Dp = 2.dp,
    val searchBarHeight: Dp = 45.dp,
    val stationListItemNetworkImageHeight: Dp = 20.dp,
    val stationListItemNetworkImageWidth: Dp = 70.dp,
    val circularProgressBarStrokeWidthSmall: Dp = 2.dp,
    val circularProgressBarSmallest: Dp = 18.dp,
    val loadingChargingStateFabPillWidth: Dp = 50.dp,
    val blockingProgressBarDialog: Dp = 100.dp,
    val minimumTouchTargetSize: Dp = 48.dp,
    val minHeightSimpleListItem: Dp = 44.dp,
    val appBarHeight: Dp = 56.dp,
    val extraSpaceAtThEndForChargerTipsTabs: Dp = 50.dp,
    val stationPhotoWidth: Dp = 144.dp,
    val stationPhotoHeight: Dp = 90.dp,
    val stationPhotoHeightLandscape: Dp = 150.dp,
    val stationPhotoLandscapeHeight: Dp = 130.dp,
    val circularPagerIndicatorSmall: Dp = 6.dp,
    val cpDotViewWidthSmall: Dp = 4.dp,
    val cpDotViewHeightSmall: Dp = 4.dp,
    val cpEvatarWidth: Dp = 40.dp,
    val cpEvatarHeight: Dp = 36.dp,
    val spaceForToolBarShadow: Dp = 6.dp,
    val newAppPromptLogoSize: Dp = 40.dp,
    val installFabMinHeight: Dp = 32.dp,
    val installFabMinWidth: Dp = 72.dp,
    val topBarElevation: Dp = 4.dp,
    val topBannerAlertHeight: Dp = 100.dp,
    val zeldaConnectorIconWidth: Dp = 80.dp,
    val zeldaConnectorIconHeight: Dp = 70.dp,
    val zeldaConnectorContainerHeight: Dp = 150.dp,
    val stepperProgressIndicatorDotSize: Dp = 30.dp,
    val stepperProgressIndicatorStrokeWidth: Dp = 4.dp,
    val stepperProgressIndicatorPadding: Dp = 16.dp,
    val categoryOptionPhotoHeight: Dp = 80.dp,
    val categoryOptionMinHeight: Dp = 60.dp,
    val loadingViewSize: Dp = 120.dp,
    val issueItemDescriptionTextFieldHeight: Dp = 100.dp,
    val mediumIconWidth: Dp = 28.dp,
    val mediumIconHeight: Dp = 28.dp,
    val stationPartsInfoIconSize: Dp = 28.dp,
    val feedbackIconSize: Dp = 24.dp,
    val largeIconWidth: Dp = 32.dp,
    val extraLargeIconWidth: Dp = 48.dp,
    val extraXLargeIconWidth: Dp = 64.dp,
    val extraSmallStrokeWidth: Dp = 2.dp,
    val smallStrokeWidth: Dp = 8.dp,
    val appBarContainerHeight: Dp = 64.dp,
    val myEvImageWidth: Dp = 100.dp,
    val myEvImageHeight: Dp = 75.dp,
    val EVCarAutoChargeWidth: Dp = 200.dp,
    val EVCarAutoChargeHeight: Dp = EVCarAutoChargeWidth,
    val autoChargeEnrollStatusIconWidth: Dp = 67.dp,
    val autoChargeEnrollStatusIconHeight: Dp = autoChargeEnrollStatusIconWidth
)

/**
 * When no provider supplies a value, the factory builds a fresh AppDimensions with all defaults.
 * Because this is a static local, reads are not tracked individually. Providing a new value
 * recomposes the whole content under that provider, which costs little only if the value rarely
 * changes.
 */
val LocalDimensions = staticCompositionLocalOf { AppDimensions() }
