/*
 * Keeps the theme's colour tokens as Compose snapshot state, one property per token, each starting
 * from the constructor argument of the same name and changeable only from inside the class.
 * setUpIntialColors builds a second instance from the current values, and updateColorsFrom
 * overwrites this instance's tokens with those of another, so one instance can be handed out and
 * then changed in place. LocalColors carries an instance down the composition, with lightColors()
 * as the value when no provider is found. A token lives in four places that must agree by name:
 * the constructor parameter, the property, the named argument in setUpIntialColors and the
 * assignment in updateColorsFrom.
 */
package com.dradaza.cpuiatomiccomponents.cpuitheme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The colour tokens of the theme. Each token is held in snapshot state, so CPTheme keeps one
 * instance for the composition (setUpIntialColors) and copies a new palette into it with
 * updateColorsFrom: only the readers of a changed token recompose.
 */
class AppColors(
    screenBackground: Color,
    textPrimary: Color,
    textSecondary: Color,
    textFade: Color,
    textFadeOnLightNonWhiteBg: Color,
    textError: Color,
    linkTextColor: Color,
    cardBorder: Color,
    cardItemMediumText: Color,
    vectorIconTint: Color,
    grayIconTint: Color,
    portParkingVectorIconTint: Color,
    navigateBackButton: Color,
    buttonBackground: Color,
    buttonText: Color,
    buttonTextPrimary: Color,
    disabledButtonBackground: Color,
    disabledButtonTextColor: Color,
    progressBarTint: Color,
    filterSelected: Color,
    checkBoxChecked: Color,
    checkBoxUnChecked: Color,
    editTextFocused: Color,
    editTextUnFocused: Color,
    CCNumberLabel: Color,
    CCNumberLabelFocused: Color,
    CCNumberLabelError: Color,
    CCNumberError: Color,
    CCNumberUnFocused: Color,
    searchBarPlaceHolderTextColor: Color,
    dropDownBackground: Color,
    stationStatusAvailable: Color,
    stationStatusInUse: Color,
    stationStatusOther: Color,
    stationStatusPillBorder: Color,
    stationNextTouOpen: Color,
    stationNextTouClose: Color,
    chargingStatusFault: Color,
    chargingStatusInUseHeaderBg: Color,
    chargingStatusFaultHeaderBg: Color,
    evListItemBackground: Color,
    primaryEvBorderColor: Color,
    hintBackgroundColor: Color,
    tipsReplyByCPBackground: Color,
    tipsReplyByOthersBackground: Color,
    describeIssueGrayBackground: Color,
    addPhotoBoxBackground: Color,
    cameraOverlayScreenBackground: Color,
    cameraOverlayIconTint: Color,
    cameraOverlayStrokeColor: Color,
    cameraOverlayHintBackground: Color,
    caseStatusRedBackgroundColor: Color,
    caseStatusYellowBackgroundColor: Color,
    caseStatusGreenBackgroundColor: Color,
    caseStatusGrayBackgroundColor: Color,
    topInfoOutageBannerBackgroundColor: Color,
    topWarningOutageBannerBackgroundColor: Color,
    topErrorOutageBannerBackgroundColor: Color,
    topOutageBannerBodyColor: Color,
    sharedPowerPillBgColor: Color,
    reducedPowerPillBgColor: Color,
    CPSessionFeeBannerBackground: Color,
    zeldaOmniPortTextBodyColor: Color,
    popularTimesBarColourNormal: Color,
    popularTimesBarColourCurrent: Color,
    closedHoursGraphLineColor: Color,
    circularPagerIndicatorSelected: Color,
    circularPagerIndicatorUnSelected: Color,
    graphMainAxis: Color,
    graphGridLines: Color,
    graphTouchPopUpBackground: Color,
    actualPowerLine: Color,
    actualPowerLineFaulty: Color,
    actualPowerLineNotCharging: Color,
    powerGraphFill: Color,
    powerGraphFillFaulty: Color,
    powerGraphFillNotCharging: Color
) {
    // In each initializer the name refers to the constructor parameter, which shadows the property
    // of the same name, so mutableStateOf(screenBackground) wraps the value passed in and does not
    // read the property being declared. The state object is made once per instance and later
    // updates replace only the value inside it. screenBackground is the background of all three
    // rows in CPListItems.
    var screenBackground by mutableStateOf(screenBackground)
        // The setter is private, so code outside the class cannot change one token on its own; the
        // only writer in the class is updateColorsFrom. The delegated setter writes under
        // mutableStateOf's default structural-equality policy, so assigning a Color equal to the
        // current one is not a change and leaves readers untouched.
        private set
    // CPSimpleListItem colours its title with textPrimary while the row is enabled, and with
    // textFade once isEnabled holds false.
    var textPrimary by mutableStateOf(textPrimary)
        private set
    var textSecondary by mutableStateOf(textSecondary)
        private set
    // textFade is shared by the disabled title, the subtitle and the trailing value of
    // CPSimpleListItem and by the description line of CPSelectableListItem, so changing it
    // restyles all four together.
    var textFade by mutableStateOf(textFade)
        private set
    var textFadeOnLightNonWhiteBg by mutableStateOf(textFadeOnLightNonWhiteBg)
        private set
    var textError by mutableStateOf(textError)
        private set
    var linkTextColor by mutableStateOf(linkTextColor)
        private set
    var cardBorder by mutableStateOf(cardBorder)
        private set
    var cardItemMediumText by mutableStateOf(cardItemMediumText)
        private set
    var vectorIconTint by mutableStateOf(vectorIconTint)
        private set
    var grayIconTint by mutableStateOf(grayIconTint)
        private set
    var portParkingVectorIconTint by mutableStateOf(portParkingVectorIconTint)
        private set
    var navigateBackButton by mutableStateOf(navigateBackButton)
        private set
    var buttonBackground by mutableStateOf(buttonBackground)
        private set
    var buttonText by mutableStateOf(buttonText)
        private set
    var buttonTextPrimary by mutableStateOf(buttonTextPrimary)
        private set
    var disabledButtonBackground by mutableStateOf(disabledButtonBackground)
        private set
    var disabledButtonTextColor by mutableStateOf(disabledButtonTextColor)
        private set
    // progressBarTint is the colour both spinners in CPProgressBars pass to
    // CircularProgressIndicator; their size and stroke width come from the theme's dimensions
    // instead.
    var progressBarTint by mutableStateOf(progressBarTint)
        private set
    var filterSelected by mutableStateOf(filterSelected)
        private set
    // checkBoxChecked and checkBoxUnChecked are passed as selectedColor and unselectedColor of the
    // radio button in CPSelectableListItem.
    var checkBoxChecked by mutableStateOf(checkBoxChecked)
        private set
    var checkBoxUnChecked by mutableStateOf(checkBoxUnChecked)
        private set
    var editTextFocused by mutableStateOf(editTextFocused)
        private set
    var editTextUnFocused by mutableStateOf(editTextUnFocused)
        private set
    // The CC tokens, like CPSessionFeeBannerBackground further down, start with capitals; Kotlin
    // accepts them as property names and callers must use them exactly as written. Renaming one
    // means renaming the constructor parameter, this property, the named argument in
    // setUpIntialColors and both sides of its line in updateColorsFrom.
    var CCNumberLabel by mutableStateOf(CCNumberLabel)
        private set
    var CCNumberLabelFocused by mutableStateOf(CCNumberLabelFocused)
        private set
    var CCNumberLabelError by mutableStateOf(CCNumberLabelError)
        private set
    var CCNumberError by mutableStateOf(CCNumberError)
        private set
    var CCNumberUnFocused by mutableStateOf(CCNumberUnFocused)
        private set
    var searchBarPlaceHolderTextColor by mutableStateOf(searchBarPlaceHolderTextColor)
        private set
    var dropDownBackground by mutableStateOf(dropDownBackground)
        private set
    var stationStatusAvailable by mutableStateOf(stationStatusAvailable)
        private set
    var stationStatusInUse by mutableStateOf(stationStatusInUse)
        private set
    var stationStatusOther by mutableStateOf(stationStatusOther)
        private set
    var stationStatusPillBorder by mutableStateOf(stationStatusPillBorder)
        private set
    var stationNextTouOpen by mutableStateOf(stationNextTouOpen)
        private set
    var stationNextTouClose by mutableStateOf(stationNextTouClose)
        private set
    var chargingStatusFault by mutableStateOf(chargingStatusFault)
        private set
    var chargingStatusInUseHeaderBg by mutableStateOf(chargingStatusInUseHeaderBg)
        private set
    var chargingStatusFaultHeaderBg by mutableStateOf(chargingStatusFaultHeaderBg)
        private set
    var evListItemBackground by mutableStateOf(evListItemBackground)
        private set
    var primaryEvBorderColor by mutableStateOf(primaryEvBorderColor)
        private set
    var hintBackgroundColor by mutableStateOf(hintBackgroundColor)
        private set
    var tipsReplyByCPBackground by mutableStateOf(tipsReplyByCPBackground)
        private set
    var tipsReplyByOthersBackground by mutableStateOf(tipsReplyByOthersBackground)
        private set
    var describeIssueGrayBackground by mutableStateOf(describeIssueGrayBackground)
        private set
    var addPhotoBoxBackground by mutableStateOf(addPhotoBoxBackground)
        private set
    var cameraOverlayScreenBackground by mutableStateOf(cameraOverlayScreenBackground)
        private set
    var cameraOverlayIconTint by mutableStateOf(cameraOverlayIconTint)
        private set
    var cameraOverlayStrokeColor by mutableStateOf(cameraOverlayStrokeColor)
        private set
    var cameraOverlayHintBackground by mutableStateOf(cameraOverlayHintBackground)
        private set
    var caseStatusRedBackgroundColor by mutableStateOf(caseStatusRedBackgroundColor)
        private set
    var caseStatusYellowBackgroundColor by mutableStateOf(caseStatusYellowBackgroundColor)
        private set
    var caseStatusGreenBackgroundColor by mutableStateOf(caseStatusGreenBackgroundColor)
        private set
    var caseStatusGrayBackgroundColor by mutableStateOf(caseStatusGrayBackgroundColor)
        private set
    var topInfoOutageBannerBackgroundColor by mutableStateOf(topInfoOutageBannerBackgroundColor)
        private set
    var topWarningOutageBannerBackgroundColor by mutableStateOf(topWarningOutageBannerBackgroundColor)
        private set
    var topErrorOutageBannerBackgroundColor by mutableStateOf(topErrorOutageBannerBackgroundColor)
        private set
    var topOutageBannerBodyColor by mutableStateOf(topOutageBannerBodyColor)
        private set
    var sharedPowerPillBgColor by mutableStateOf(sharedPowerPillBgColor)
        private set
    var reducedPowerPillBgColor by mutableStateOf(reducedPowerPillBgColor)
        private set
    var CPSessionFeeBannerBackground by mutableStateOf(CPSessionFeeBannerBackground)
        private set
    var zeldaOmniPortTextBodyColor by mutableStateOf(zeldaOmniPortTextBodyColor)
        private set
    var popularTimesBarColourNormal by mutableStateOf(popularTimesBarColourNormal)
        private set
    var popularTimesBarColourCurrent by mutableStateOf(popularTimesBarColourCurrent)
        private set
    var closedHoursGraphLineColor by mutableStateOf(closedHoursGraphLineColor)
        private set
    var circularPagerIndicatorSelected by mutableStateOf(circularPagerIndicatorSelected)
        private set
    var circularPagerIndicatorUnSelected by mutableStateOf(circularPagerIndicatorUnSelected)
        private set
    var graphMainAxis by mutableStateOf(graphMainAxis)
        private set
    var graphGridLines by mutableStateOf(graphGridLines)
        private set
    var graphTouchPopUpBackground by mutableStateOf(graphTouchPopUpBackground)
        private set
    var actualPowerLine by mutableStateOf(actualPowerLine)
        private set
    var actualPowerLineFaulty by mutableStateOf(actualPowerLineFaulty)
        private set
    var actualPowerLineNotCharging by mutableStateOf(actualPowerLineNotCharging)
        private set
    var powerGraphFill by mutableStateOf(powerGraphFill)
        private set
    var powerGraphFillFaulty by mutableStateOf(powerGraphFillFaulty)
        private set
    // powerGraphFillNotCharging is the last token. A new token needs a constructor parameter as
    // well as a property; since no parameter has a default, leaving the new token out of
    // setUpIntialColors stops the build, so that omission cannot go unnoticed.
    var powerGraphFillNotCharging by mutableStateOf(powerGraphFillNotCharging)
        private set

    /**
     * A new instance holding the same values; CPTheme remembers it and keeps it current.
     */
    fun setUpIntialColors(): AppColors = AppColors(
        screenBackground = screenBackground,
        textPrimary = textPrimary,
        textSecondary = textSecondary,
        textFade = textFade,
        textFadeOnLightNonWhiteBg = textFadeOnLightNonWhiteBg,
        textError = textError,
        linkTextColor = linkTextColor,
        cardBorder = cardBorder,
        cardItemMediumText = cardItemMediumText,
        vectorIconTint = vectorIconTint,
        grayIconTint = grayIconTint,
        portParkingVectorIconTint = portParkingVectorIconTint,
        navigateBackButton = navigateBackButton,
        buttonBackground = buttonBackground,
        buttonText = buttonText,
        buttonTextPrimary = buttonTextPrimary,
        disabledButtonBackground = disabledButtonBackground,
        disabledButtonTextColor = disabledButtonTextColor,
        progressBarTint = progressBarTint,
        filterSelected = filterSelected,
        checkBoxChecked = checkBoxChecked,
        checkBoxUnChecked = checkBoxUnChecked,
        editTextFocused = editTextFocused,
        editTextUnFocused = editTextUnFocused,
        CCNumberLabel = CCNumberLabel,
        CCNumberLabelFocused = CCNumberLabelFocused,
        CCNumberLabelError = CCNumberLabelError,
        CCNumberError = CCNumberError,
        CCNumberUnFocused = CCNumberUnFocused,
        searchBarPlaceHolderTextColor = searchBarPlaceHolderTextColor,
        dropDownBackground = dropDownBackground,
        stationStatusAvailable = stationStatusAvailable,
        stationStatusInUse = stationStatusInUse,
        stationStatusOther = stationStatusOther,
        stationStatusPillBorder = stationStatusPillBorder,
        stationNextTouOpen = stationNextTouOpen,
        stationNextTouClose = stationNextTouClose,
        chargingStatusFault = chargingStatusFault,
        chargingStatusInUseHeaderBg = chargingStatusInUseHeaderBg,
        chargingStatusFaultHeaderBg = chargingStatusFaultHeaderBg,
        evListItemBackground = evListItemBackground,
        primaryEvBorderColor = primaryEvBorderColor,
        hintBackgroundColor = hintBackgroundColor,
        tipsReplyByCPBackground = tipsReplyByCPBackground,
        tipsReplyByOthersBackground = tipsReplyByOthersBackground,
        describeIssueGrayBackground = describeIssueGrayBackground,
        addPhotoBoxBackground = addPhotoBoxBackground,
        cameraOverlayScreenBackground = cameraOverlayScreenBackground,
        cameraOverlayIconTint = cameraOverlayIconTint,
        cameraOverlayStrokeColor = cameraOverlayStrokeColor,
        cameraOverlayHintBackground = cameraOverlayHintBackground,
        caseStatusRedBackgroundColor = caseStatusRedBackgroundColor,
        caseStatusYellowBackgroundColor = caseStatusYellowBackgroundColor,
        caseStatusGreenBackgroundColor = caseStatusGreenBackgroundColor,
        caseStatusGrayBackgroundColor = caseStatusGrayBackgroundColor,
        topInfoOutageBannerBackgroundColor = topInfoOutageBannerBackgroundColor,
        topWarningOutageBannerBackgroundColor = topWarningOutageBannerBackgroundColor,
        topErrorOutageBannerBackgroundColor = topErrorOutageBannerBackgroundColor,
        topOutageBannerBodyColor = topOutageBannerBodyColor,
        sharedPowerPillBgColor = sharedPowerPillBgColor,
        reducedPowerPillBgColor = reducedPowerPillBgColor,
        CPSessionFeeBannerBackground = CPSessionFeeBannerBackground,
        zeldaOmniPortTextBodyColor = zeldaOmniPortTextBodyColor,
        popularTimesBarColourNormal = popularTimesBarColourNormal,
        popularTimesBarColourCurrent = popularTimesBarColourCurrent,
        closedHoursGraphLineColor = closedHoursGraphLineColor,
        circularPagerIndicatorSelected = circularPagerIndicatorSelected,
        circularPagerIndicatorUnSelected = circularPagerIndicatorUnSelected,
        graphMainAxis = graphMainAxis,
        graphGridLines = graphGridLines,
        graphTouchPopUpBackground = graphTouchPopUpBackground,
        actualPowerLine = actualPowerLine,
        actualPowerLineFaulty = actualPowerLineFaulty,
        actualPowerLineNotCharging = actualPowerLineNotCharging,
        powerGraphFill = powerGraphFill,
        powerGraphFillFaulty = powerGraphFillFaulty,
        powerGraphFillNotCharging = powerGraphFillNotCharging
    )

    // Copies every token of other into this instance, one assignment per token, and keeps no
    // reference to other, so later changes to other are not seen until this is called again.
    // Passing this instance itself writes each token onto itself and changes nothing. Worked case:
    // if other differs only in buttonBackground, every line still runs, but under the
    // structural-equality policy only the buttonBackground write counts as a change, so
    // composables reading other tokens are not invalidated.
    fun updateColorsFrom(other: AppColors) {
        // Each line is a separate state write made in whatever snapshot is current for the caller.
        // No token is derived from another, so the order of these lines carries no meaning.
        screenBackground = other.screenBackground
        textPrimary = other.textPrimary
        textSecondary = other.textSecondary
        textFade = other.textFade
        textFadeOnLightNonWhiteBg = other.textFadeOnLightNonWhiteBg
        textError = other.textError
        linkTextColor = other.linkTextColor
        cardBorder = other.cardBorder
        cardItemMediumText = other.cardItemMediumText
        vectorIconTint = other.vectorIconTint
        grayIconTint = other.grayIconTint
        portParkingVectorIconTint = other.portParkingVectorIconTint
        navigateBackButton = other.navigateBackButton
        buttonBackground = other.buttonBackground
        buttonText = other.buttonText
        buttonTextPrimary = other.buttonTextPrimary
        disabledButtonBackground = other.disabledButtonBackground
        disabledButtonTextColor = other.disabledButtonTextColor
        // After this write, CPCircularProgressBar and CPProgressBarSmallest pick up the new tint
        // on their next recomposition when the instance they read through CPTheme.colors is this
        // one.
        progressBarTint = other.progressBarTint
        filterSelected = other.filterSelected
        // checkBoxChecked and checkBoxUnChecked are read inside RadioButtonDefaults.colors in
        // CPSelectableListItem, so changes written here give that row new radio colours when it
        // recomposes.
        checkBoxChecked = other.checkBoxChecked
        checkBoxUnChecked = other.checkBoxUnChecked
        editTextFocused = other.editTextFocused
        editTextUnFocused = other.editTextUnFocused
        CCNumberLabel = other.CCNumberLabel
        CCNumberLabelFocused = other.CCNumberLabelFocused
        CCNumberLabelError = other.CCNumberLabelError
        CCNumberError = other.CCNumberError
        CCNumberUnFocused = other.CCNumberUnFocused
        searchBarPlaceHolderTextColor = other.searchBarPlaceHolderTextColor
        dropDownBackground = other.dropDownBackground
        stationStatusAvailable = other.stationStatusAvailable
        stationStatusInUse = other.stationStatusInUse
        stationStatusOther = other.stationStatusOther
        stationStatusPillBorder = other.stationStatusPillBorder
        stationNextTouOpen = other.stationNextTouOpen
        stationNextTouClose = other.stationNextTouClose
        chargingStatusFault = other.chargingStatusFault
        chargingStatusInUseHeaderBg = other.chargingStatusInUseHeaderBg
        chargingStatusFaultHeaderBg = other.chargingStatusFaultHeaderBg
        evListItemBackground = other.evListItemBackground
        primaryEvBorderColor = other.primaryEvBorderColor
        hintBackgroundColor = other.hintBackgroundColor
        tipsReplyByCPBackground = other.tipsReplyByCPBackground
        tipsReplyByOthersBackground = other.tipsReplyByOthersBackground
        describeIssueGrayBackground = other.describeIssueGrayBackground
        addPhotoBoxBackground = other.addPhotoBoxBackground
        cameraOverlayScreenBackground = other.cameraOverlayScreenBackground
        cameraOverlayIconTint = other.cameraOverlayIconTint
        cameraOverlayStrokeColor = other.cameraOverlayStrokeColor
        cameraOverlayHintBackground = other.cameraOverlayHintBackground
        caseStatusRedBackgroundColor = other.caseStatusRedBackgroundColor
        caseStatusYellowBackgroundColor = other.caseStatusYellowBackgroundColor
        caseStatusGreenBackgroundColor = other.caseStatusGreenBackgroundColor
        caseStatusGrayBackgroundColor = other.caseStatusGrayBackgroundColor
        topInfoOutageBannerBackgroundColor = other.topInfoOutageBannerBackgroundColor
        topWarningOutageBannerBackgroundColor = other.topWarningOutageBannerBackgroundColor
        topErrorOutageBannerBackgroundColor = other.topErrorOutageBannerBackgroundColor
        topOutageBannerBodyColor = other.topOutageBannerBodyColor
        sharedPowerPillBgColor = other.sharedPowerPillBgColor
        reducedPowerPillBgColor = other.reducedPowerPillBgColor
        CPSessionFeeBannerBackground = other.CPSessionFeeBannerBackground
        zeldaOmniPortTextBodyColor = other.zeldaOmniPortTextBodyColor
        popularTimesBarColourNormal = other.popularTimesBarColourNormal
        popularTimesBarColourCurrent = other.popularTimesBarColourCurrent
        closedHoursGraphLineColor = other.closedHoursGraphLineColor
        circularPagerIndicatorSelected = other.circularPagerIndicatorSelected
        circularPagerIndicatorUnSelected = other.circularPagerIndicatorUnSelected
        graphMainAxis = other.graphMainAxis
        graphGridLines = other.graphGridLines
        graphTouchPopUpBackground = other.graphTouchPopUpBackground
        actualPowerLine = other.actualPowerLine
        actualPowerLineFaulty = other.actualPowerLineFaulty
        actualPowerLineNotCharging = other.actualPowerLineNotCharging
        powerGraphFill = other.powerGraphFill
        powerGraphFillFaulty = other.powerGraphFillFaulty
        // Unlike a missing argument in setUpIntialColors, a token missing from this list still
        // compiles; that token then keeps the value it was built with through every later update,
        // so this list must stay in step with the properties.
        powerGraphFillNotCharging = other.powerGraphFillNotCharging
    }
}

/**
 * staticCompositionLocalOf does not track which composables read it, so providing a different
 * AppColors instance recomposes everything below the provider; changing tokens inside the provided
 * instance instead reaches only the readers of those tokens through their snapshot state.
 * lightColors() is used only when the local is read with no provider above.
 */
val LocalColors = staticCompositionLocalOf { lightColors() }
