/*
 * Declares colors used mainly by the dark palette and builds that palette in darkColors(), which
 * fills each AppColors slot it passes with one of the top-level colors. All palette files share
 * this package, so darkColors also uses values declared in the other files, such as black, gray800
 * and gray600, and lightColors in turn uses white from here. Each call constructs a new AppColors
 * instance. Changing one of these vals changes every slot that refers to it, in either palette.
 */
package com.dradaza.cpuiatomiccomponents.cpuitheme

import androidx.compose.ui.graphics.Color

// Color hexes
val red400 = Color(0xFFDF5843)
/**
 * Backs caseStatusRedBackgroundColor in the dark palette.
 */
val red700 = Color(0xFF921E0C)
/**
 * Shared by chargingStatusFaultHeaderBg and topErrorOutageBannerBackgroundColor, so those two
 * always match in dark mode.
 */
val red800 = Color(0xFF642016)
/**
 * Dark case-status yellow; lightColors uses yellow600 for the same slot.
 */
val yellow700 = Color(0xFF7E5A0B)
val yellow400 = Color(0xFFFCB315)
/**
 * Marks stationStatusAvailable and stationNextTouOpen in dark mode.
 */
val green400 = Color(0xFF629C33)
val teal400 = Color(0xFF629C33)
val blue700 = Color(0xFF144771)
/**
 * Background for the in-use charging header, hints, CP tip replies and the info outage banner in
 * dark mode.
 */
val blue800 = Color(0xFF0F3451)
val bluegray200 = Color(0xFFBDCED7)
/**
 * Normal popular-times bars; the current bar uses blue400 instead.
 */
val bluegray400 = Color(0xFF7A9CAF)
/**
 * Dark textSecondary and several icon tints, and also lightColors' disabledButtonBackground.
 */
val gray200 = Color(0xFFD9D9D9)
/**
 * Dark textFade, CCNumberLabel and search placeholder color.
 */
val gray300 = Color(0xFFA4A4A4)
/**
 * Declared here but also used by lightColors, for screenBackground and button text.
 */
val white = Color(0xffffffff)
/**
 * Warning outage banner background in dark mode.
 */
val orange800 = Color(0xFF542A05)
/**
 * Shared by reducedPowerPillBgColor and CPSessionFeeBannerBackground.
 */
val brown600 = Color(0xFF503A2B)

/**
 * The palette for the dark system theme: light text on a near-black background.
 */
fun darkColors(): AppColors = AppColors(
    screenBackground = black,
    textPrimary = white,
    textSecondary = gray200,
    textFade = gray300,
    textFadeOnLightNonWhiteBg = gray350,
    textError = red400,
    linkTextColor = blue400,
    cardBorder = gray800,
    cardItemMediumText = gray200,
    vectorIconTint = gray200,
    grayIconTint = gray400,
    portParkingVectorIconTint = gray200,
    navigateBackButton = white,
    buttonBackground = blue400,
    buttonText = white,
    buttonTextPrimary = white,
    disabledButtonBackground = gray800,
    disabledButtonTextColor = gray400,
    progressBarTint = blue400,
    filterSelected = blue400,
    checkBoxChecked = blue400,
    checkBoxUnChecked = gray400,
    editTextFocused = blue400,
    editTextUnFocused = gray500,
    CCNumberLabel = gray300,
    CCNumberLabelFocused = blue400,
    CCNumberLabelError = red400,
    CCNumberError = red400,
    CCNumberUnFocused = gray500,
    searchBarPlaceHolderTextColor = gray300,
    dropDownBackground = gray900,
    stationStatusAvailable = green400,
    stationStatusInUse = blue400,
    stationStatusOther = gray400,
    stationStatusPillBorder = gray800,
    stationNextTouOpen = green400,
    stationNextTouClose = red400,
    chargingStatusFault = red400,
    chargingStatusInUseHeaderBg = blue800,
    chargingStatusFaultHeaderBg = red800,
    evListItemBackground = gray900,
    primaryEvBorderColor = blue400,
    hintBackgroundColor = blue800,
    tipsReplyByCPBackground = blue800,
    tipsReplyByOthersBackground = gray900,
    describeIssueGrayBackground = gray900,
    addPhotoBoxBackground = gray900,
    cameraOverlayScreenBackground = gray800_CC,
    cameraOverlayIconTint = white,
    cameraOverlayStrokeColor = white,
    cameraOverlayHintBackground = gray900,
    caseStatusRedBackgroundColor = red700,
    caseStatusYellowBackgroundColor = yellow700,
    caseStatusGreenBackgroundColor = green500,
    caseStatusGrayBackgroundColor = gray600,
    topInfoOutageBannerBackgroundColor = blue800,
    topWarningOutageBannerBackgroundColor = orange800,
    topErrorOutageBannerBackgroundColor = red800,
    topOutageBannerBodyColor = white,
    sharedPowerPillBgColor = bluegray700,
    reducedPowerPillBgColor = brown600,
    CPSessionFeeBannerBackground = brown600,
    zeldaOmniPortTextBodyColor = gray200,
    popularTimesBarColourNormal = bluegray400,
    popularTimesBarColourCurrent = blue400,
    closedHoursGraphLineColor = gray500,
    circularPagerIndicatorSelected = blue400,
    circularPagerIndicatorUnSelected = gray600,
    graphMainAxis = gray500,
    graphGridLines = gray800,
    graphTouchPopUpBackground = gray900,
    actualPowerLine = blue400,
    actualPowerLineFaulty = red400,
    actualPowerLineNotCharging = gray400,
    powerGraphFill = blue400_4D,
    powerGraphFillFaulty = red500_4D,
    powerGraphFillNotCharging = gray500_4D
)
