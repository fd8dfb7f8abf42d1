/*
 * Turns a map Station, plus optional user location, home-charger status and translated service-tag
 * text, into the StationListItemData that a Compose station list draws. processStationItemForUi
 * builds the distance, a short address, a bullet-joined description line, the waitlist text and
 * the status pill. Home stations take pill colours from getHomeChargerStationStatusPillColors;
 * other stations take them from StatusV2. Both functions read CPTheme colours and string
 * resources, so they must run inside a composable. A home station with no known status starts a
 * status fetch that reports to the view model's callback, and until then its status text is empty.
 */
package com.cp.ui.screenComposables.uiadapters

import android.location.Location
import android.text.TextUtils
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.dradaza.core.data.homecharger.ChargingStatus
import com.dradaza.core.data.map.Station
import com.dradaza.core.data.map.StatusV2
import com.dradaza.core.log.Log
import com.dradaza.core.prefs.SharedPrefs
import com.dradaza.core.util.StationUtil
import com.dradaza.core.util.UnitsUtil
import com.dradaza.cpuicomponents.molecule.stationlist.StationListItemData
import com.dradaza.network.data.homecharger.HomeChargerStatus
import com.cp.CpApplication
import com.cp.session.waitlist.WaitlistSession
import com.cp.ui.activity.homecharger.status.HomeChargerStatusUtil
import com.cp.ui.screenComposables.bottomsheet.HomeChargerStatusPill
import com.cp.viewmodels.BottomSheetViewModel
import unnamed.CPTheme

/**
 * Picks the pill fill, border and text colours for a home charger; a null status and any status
 * not listed below get the stationStatusOther fill with the default border and secondary text.
 */
@androidx.compose.runtime.Composable
private fun getHomeChargerStationStatusPillColors(homeChargerStatus: HomeChargerStatus?): HomeChargerStatusPill {
    val defaultResult =
        HomeChargerStatusPill(
            CPTheme.colors.stationStatusOther,
            CPTheme.colors.stationStatusPillBorder,
            CPTheme.colors.textSecondary
        )

    if (homeChargerStatus == null) {
        return defaultResult
    }

    // CHARGING, NOT_CHARGING, CHARGING_STOPPED and OVERRIDE_SCHEDULE_IN_PROGRESS all give the same
    // in-use fill, so they look alike in the list.
    return when (homeChargerStatus.chargingStatus) {
        ChargingStatus.AVAILABLE -> {
            // With a schedule the pill has a transparent fill and uses only outline and text
            // colours. For example, scheduled and plugged in gives in-use border and text.
            // Scheduled, unplugged and inside the scheduled time gives the plain border with
            // available text. Outside that time both border and text are available.
            if (homeChargerStatus.hasSchedule()) {
                if (homeChargerStatus.isPluggedIn) {
                    HomeChargerStatusPill(
                        Color.Transparent,
                        CPTheme.colors.stationStatusInUse,
                        CPTheme.colors.stationStatusInUse
                    )
                } else {
                    if (homeChargerStatus.isDuringScheduledTime) {
                        HomeChargerStatusPill(
                            Color.Transparent,
                            CPTheme.colors.stationStatusPillBorder,
                            CPTheme.colors.stationStatusAvailable
                        )
                    } else {
                        HomeChargerStatusPill(
                            Color.Transparent,
                            CPTheme.colors.stationStatusAvailable,
                            CPTheme.colors.stationStatusAvailable
                        )
                    }
                }
            } else {
                // Without a schedule an available charger gets a solid available fill, like the
                // other solid-fill cases.
                HomeChargerStatusPill(
                    CPTheme.colors.stationStatusAvailable,
                    CPTheme.colors.stationStatusPillBorder,
                    CPTheme.colors.textSecondary
                )
            }
        }
        ChargingStatus.CHARGING -> HomeChargerStatusPill(
            CPTheme.colors.stationStatusInUse,
            CPTheme.colors.stationStatusPillBorder,
            CPTheme.colors.textSecondary
        )
        ChargingStatus.NOT_CHARGING -> HomeChargerStatusPill(
            CPTheme.colors.stationStatusInUse,
            CPTheme.colors.stationStatusPillBorder,
            CPTheme.colors.textSecondary
        )
        ChargingStatus.CHARGING_STOPPED -> HomeChargerStatusPill(
            CPTheme.colors.stationStatusInUse,
            CPTheme.colors.stationStatusPillBorder,
            CPTheme.colors.textSecondary
        )
        ChargingStatus.FAULT -> {
            // Fault ids 3 and 4 keep the in-use colours instead of the fault colour
            if(homeChargerStatus.faultId == 3 || homeChargerStatus.faultId == 4){
                HomeChargerStatusPill(
                    CPTheme.colors.stationStatusInUse,
                    CPTheme.colors.stationStatusPillBorder,
                    CPTheme.colors.textSecondary
                )
            }
            else {
                HomeChargerStatusPill(
                    CPTheme.colors.chargingStatusFault,
                    CPTheme.colors.stationStatusPillBorder,
                    CPTheme.colors.textSecondary
                )
            }

        }
        ChargingStatus.OVERRIDE_SCHEDULE_IN_PROGRESS -> HomeChargerStatusPill(
            CPTheme.colors.stationStatusInUse,
            CPTheme.colors.stationStatusPillBorder,
            CPTheme.colors.textSecondary
        )
        else -> HomeChargerStatusPill(
            CPTheme.colors.stationStatusOther,
            CPTheme.colors.stationStatusPillBorder,
            CPTheme.colors.textSecondary
        )
    }
}

@Composable
private fun getStationStatusColor(status: StatusV2): Color {
    // Wraps the value from StatusV2.pillBgColor into a Compose Color; the home-charger path may
    // replace this later in processStationItemForUi.
    return Color(status.pillBgColor())
}

/**
 * Builds one list row. isWaitlistedSpot becomes showTargetStationOnClick. model is only used to
 * hand its homeChargerStatusCallback to the status fetch.
 */
@Composable
fun processStationItemForUi(
    station: Station,
    myLocation: Location?,
    isWaitlistedSpot: Boolean = false,
    model: BottomSheetViewModel?,
    homeChargerStatus: HomeChargerStatus? = null,
    maxNaasServiceTagTranslatedText: String? = null,
): StationListItemData {
    // Stays empty when there is no location, so the row then shows no distance.
    var distance = ""
    if (myLocation != null) {
        distance = UnitsUtil.formatDistanceFromMeters(
            UnitsUtil.calculateDistanceMeters(myLocation, station.getLatLng()).toDouble(), true
        ).toString()
    }
    // Null parking label, address line or city become empty strings before they are passed to
    // getAddressShortDisplay.
    val parkingLabel = if (station.parkingLabel != null) station.parkingLabel else ""
    val address1 = if (station.address1 != null) station.address1 else ""
    val city = if (station.city != null) station.city else ""
    val address = StationUtil.getAddressShortDisplay(
        parkingLabel,
        address1, city
    )

    // Any value other than OPENS_SOON takes the closing colour, but the colour is only applied
    // when touNextStatus is not null.
    val statusTextColor = if (station.touNextStatus == Station.NextStatus.OPENS_SOON
    ) CPTheme.colors.stationNextTouOpen
    else CPTheme.colors.stationNextTouClose

    // Joins the level, service tag, time-of-use status and price with " • ", skipping empty parts.
    // For example, a level, no tag, no time-of-use status and a price give "level • price".
    // Because additionalTextInfo later receives toString(), only the plain text reaches the row,
    // not the span colour.
    val touDescriptionBuilder = buildAnnotatedString {
        append(station.displayLevel ?: "")
        if (!TextUtils.isEmpty(maxNaasServiceTagTranslatedText)) {
            append(
                " \u2022 "
            )
            append(maxNaasServiceTagTranslatedText)
        }

        if (station.touNextStatus != null) {
            append(" \u2022 ")
            withStyle(SpanStyle(color = statusTextColor)) {
                append(stringResource(station.touNextStatus.stringRes))
            }
        }

        val priceString = station.getPriceString(
            CpApplication.getInstance()
        )
        // The trimmed text is only used for the emptiness test, so a price made only of spaces is
        // skipped; when the test passes, the untrimmed string is appended.
        val priceText = priceString?.trim()
        if (!TextUtils.isEmpty(priceText)) {
            append(" \u2022 ")
            append(priceString)
        }

    }

    val waitlistPosition: String

        // The waitlist text comes from the last state held by the WaitlistSession singleton, not
        // from the station object.
        waitlistPosition =
            WaitlistSession.getInstance().lastState.getStationStatus(station)

    // These are defaults. Non-home stations replace the fill and text colour but keep this border.
    // A home station without a status keeps all three.
    var statusPillBackground = getStationStatusColor(StatusV2(station.stationStatusV2))
    var statusPillBorder = CPTheme.colors.stationStatusPillBorder
    var statusPillTextColor = CPTheme.colors.textSecondary

    // Fetch the home charger status when none is known yet
    if (station.isHome && station.homeChargerChargingStatus == null && homeChargerStatus == null) {
        // This runs in the composable body, so the fetch is requested again on every recomposition
        // while neither the station nor the caller has a status. With a null model the callback
        // passed is null.
        HomeChargerStatusUtil.getHomeChargerStatus(
            station.deviceId,
            model?.homeChargerStatusCallback
        )
    }

    // For a home station, the status text and all three pill colours come from homeChargerStatus,
    // and the text is empty until that status is given.
    val stationStatusForBottomSheet = if (station.isHome) {
        if (homeChargerStatus != null) {
            val status = HomeChargerStatusUtil.getHomeChargerStationStatusForBottomSheet(
                homeChargerStatus
            )
            val pillColors = getHomeChargerStationStatusPillColors(
                homeChargerStatus
            )
            statusPillBackground = pillColors.pillBgColor
            statusPillBorder = pillColors.pillBorderColor
            statusPillTextColor = pillColors.pillTextColor
            Log.d("Home Charger status is $status")
            // Stores the device id as a string whenever a home station with a known status is
            // processed, so the stored id is that of the last such station.
            SharedPrefs.putHomeChargerDeviceId(station.deviceId.toString())
            status
        } else {
            ""
        }
    } else {
        // Decodes stationStatusV2 again, so the background matches the default set above, and also
        // sets the text colour and the display text.
        val statusV2 = StatusV2(station.stationStatusV2)
        statusPillBackground = Color(statusV2.pillBgColor())
        statusPillTextColor = Color(statusV2.textColor())
        statusV2.displayText()
    }

    val stationNameDisplay = station.stationNameDisplay

    // A missing logo URL is passed on as an empty string rather than null.
    val stationLogoUrlWithLargeDensity = com.cp.util.StationUtil.getDensityNetworkLogoUrl(
        station.networkLogoUrl ?: ""
    )

    var networkDisplayName = ""
    // Left empty when the network name is null or empty; this name becomes the logo's content
    // description.
    if (!TextUtils.isEmpty(station.networkDisplayName)) networkDisplayName = station.networkDisplayName

    val isShowAccessRestriction = station.shouldShowStationAccessRestriction()
    // The Int form of deviceId serves as the row's unique item id.
    val deviceId = station.deviceId.toInt()
    val parkingAccessible = Station.isStationParkingAccessible(station.parkingAccessibility)
    val contentDescription = Station.getParkingAccessibleContentDescription(
        station.parkingAccessibility,
        false
    )


    var stationListItemData = StationListItemData(
        station =station,
        stationAddress = address,
        stationName = stationNameDisplay,
        distanceWithUnit = distance,
        networkImageUrl = stationLogoUrlWithLargeDensity,
        networkImageContentDescription = networkDisplayName,
        stationStatus = stationStatusForBottomSheet,
        waitlistStatus = waitlistPosition,
        stationStatusColor = statusPillBackground,
        pillBorderColor = statusPillBorder,
        pillTextColor = statusPillTextColor,
        additionalTextInfo = touDescriptionBuilder.toString(),
        showRestrictedAccess = isShowAccessRestriction,
        showParkingAccessible = parkingAccessible,
        parkingAccessibleContentDescription = contentDescription,
        uniqueItemId = deviceId,
        showTargetStationOnClick = isWaitlistedSpot,
    )
    return stationListItemData
}
