/*
 * Declares colors used mainly by the light palette and builds it in lightColors(), which passes
 * the same AppColors parameters as darkColors, so the two palettes can be swapped slot for slot. A
 * few slots keep one color in both palettes: buttonText is white, cameraOverlayScreenBackground is
 * gray800_CC, and the faulty and not-charging power-graph fills are red500_4D and gray500_4D. Many
 * other slots pair a light background or dark text here with the counterpart used in dark mode.
 * Each call builds a new AppColors instance.
 */
package com.dradaza.cpuiatomiccomponents.cpuitheme

import androidx.compose.ui.graphics.Color

// Color hexes
val red500 = Color(0xFFD12A11)
/**
 * red500 at alpha 0x4D; both palettes use it for powerGraphFillFaulty.
 */
val red500_4D = Color(0x4DD12A11)
val red200 = Color(0xFFF1BFB8)
/**
 * Light fault header and error outage banner background; dark mode uses red800 for both.
 */
val red100 = Color(0xFFF9DAD6)
/**
 * Light warning outage banner and reduced-power pill background.
 */
val yellow500 = Color(0xFFFFEBC0)
/**
 * Light case-status yellow.
 */
val yellow600 = Color(0xFFC48703)
/**
 * Used by both palettes for caseStatusGreenBackgroundColor, and in light mode also for available
 * status and next-TOU open.
 */
val green500 = Color(0xFF3C8300)
val teal500 = Color(0xFF1993A3)
/**
 * Normal popular-times bars in light mode.
 */
val blue200 = Color(0xFFA7C9E4)
/**
 * Light counterpart of blue800: in-use charging header, hint, tip reply, info banner and
 * shared-power pill backgrounds.
 */
val blue100 = Color(0xFFDCEAF5)
val bluegray800 = Color(0xFF2F3A42)
/**
 * Used only by darkColors, for sharedPowerPillBgColor.
 */
val bluegray700 = Color(0xFF3D5360)
/**
 * Light textFadeOnLightNonWhiteBg, and in dark mode the case-status gray and the unselected pager
 * indicator.
 */
val gray600 = Color(0xFF626262)
/**
 * Light textPrimary and back button color, and also the screenBackground in darkColors.
 */
val black = Color(0xFF1A1A1A)
/**
 * Light session-fee banner background.
 */
val orange600 = Color(0xFFFCF5EF)

/**
 * The palette for the light system theme: dark text on white.
 */
fun lightColors(): AppColors = AppColors(
    screenBackground = white,
    textPrimary = black,
    textSecondary = gray800,
    textFade = gray500,
    textFadeOnLightNonWhiteBg = gray600,
    textError = red500,
    linkTextColor = blue500,
    cardBorder = gray100,
    cardItemMediumText = gray800,
    vectorIconTint = gray800,
    grayIconTint = gray500,
    portParkingVectorIconTint = gray800,
    navigateBackButton = black,
    buttonBackground = blue500,
    buttonText = white,
    buttonTextPrimary = white,
    disabledButtonBackground = gray200,
    disabledButtonTextColor = gray500,
    progressBarTint = blue500,
    filterSelected = blue500,
    checkBoxChecked = blue500,
    checkBoxUnChecked = gray500,
    editTextFocused = blue500,
    editTextUnFocused = gray400,
    CCNumberLabel = gray500,
    CCNumberLabelFocused = blue500,
    CCNumberLabelError = red500,
    CCNumberError = red500,
    CCNumberUnFocused = gray400,
    searchBarPlaceHolderTextColor = gray500,
    dropDownBackground = white,
    stationStatusAvailable = green500,
    stationStatusInUse = blue500,
    stationStatusOther = gray500,
    stationStatusPillBorder = gray100,
    stationNextTouOpen = green500,
    stationNextTouClose = red500,
    chargingStatusFault = red500,
    chargingStatusInUseHeaderBg = blue100,
    chargingStatusFaultHeaderBg = red100,
    evListItemBackground = white,
    primaryEvBorderColor = blue500,
    hintBackgroundColor = blue100,
    tipsReplyByCPBackground = blue100,
    tipsReplyByOthersBackground = gray100,
    describeIssueGrayBackground = gray100,
    addPhotoBoxBackground = gray100,
    cameraOverlayScreenBackground = gray800_CC,
    cameraOverlayIconTint = white,
    cameraOverlayStrokeColor = white,
    cameraOverlayHintBackground = gray900,
    caseStatusRedBackgroundColor = red500,
    caseStatusYellowBackgroundColor = yellow600,
    caseStatusGreenBackgroundColor = green500,
    caseStatusGrayBackgroundColor = gray500,
    topInfoOutageBannerBackgroundColor = blue100,
    topWarningOutageBannerBackgroundColor = yellow500,
    topErrorOutageBannerBackgroundColor = red100,
    topOutageBannerBodyColor = black,
    sharedPowerPillBgColor = blue100,
    reducedPowerPillBgColor = yellow500,
    CPSessionFeeBannerBackground = orange600,
    zeldaOmniPortTextBodyColor = gray800,
    popularTimesBarColourNormal = blue200,
    popularTimesBarColourCurrent = blue500,
    closedHoursGraphLineColor = gray400,
    circularPagerIndicatorSelected = blue500,
    circularPagerIndicatorUnSelected = gray450,
    graphMainAxis = gray400,
    graphGridLines = gray100,
    graphTouchPopUpBackground = gray100,
    actualPowerLine = blue500,
    actualPowerLineFaulty = red500,
    actualPowerLineNotCharging = gray500,
    powerGraphFill = blue500_4D,
    powerGraphFillFaulty = red500_4D,
    powerGraphFillNotCharging = gray500_4D
)
