/*
 * Renders one station as a themed list item in the waitlist flow. Name, address and subtitle come
 * from three shared holders, and the id comes from the waitlist state's station. The holders are
 * read only when invoke runs, so a later write shows up only if this composable runs again.
 * Tapping the item opens the station details sheet for that id.
 */
package com.cp.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.dradaza.cpuicomponents.molecule.stationlist.CPStationListItem
import com.dradaza.cpuicomponents.molecule.stationlist.StationListItemData
import com.cp.session.waitlist.WaitlistState
import com.lannevel.components.ui.StationDetailsBottomSheetDialog

import kotlin.jvm.internal.Ref

import unnamed.CPTheme

class ThemedStationAddressContent(
    private val stationNameRef: Ref.ObjectRef<String?>,
    private val stationAddressRef: Ref.ObjectRef<String?>,
    private val stationSubtitleRef: Ref.ObjectRef<String?>,
    private val state: WaitlistState,
    private val fragment: WaitlistBottomSheetDialog.WaitlistNotificationFragment,
) {
    @Composable
    operator fun invoke() {
        CPTheme {
            // A missing name or address becomes an empty string; the subtitle stays nullable until
            // it fills distanceWithUnit.
            val stationName = stationNameRef.element ?: ""
            val stationAddress = stationAddressRef.element ?: ""
            val stationSubtitle = stationSubtitleRef.element
            // This becomes uniqueItemId, which the click callback receives back and passes to
            // StationDetailsBottomSheetDialog.newInstance.
            val deviceId = state.station.deviceId.toInt()
            // Station is null and the image, status and pill fields are blank or transparent, so
            // only name, address, subtitle and id carry data.
            CPStationListItem(
                stationListItemData = StationListItemData(
                    station = null,
                    stationAddress = stationAddress,
                    stationName = stationName,
                    distanceWithUnit = stationSubtitle ?: "",
                    networkImageUrl = "",
                    networkImageContentDescription = "",
                    stationStatus = "",
                    stationStatusColor = Color.Transparent,
                    pillBorderColor = Color.Transparent,
                    pillTextColor = Color.Transparent,
                    additionalTextInfo = "",
                    uniqueItemId = deviceId,
                ),
            ) { itemData ->
                StationDetailsBottomSheetDialog
                    .newInstance(itemData.uniqueItemId)
                    .show(
                        fragment.requireActivity().supportFragmentManager,
                        StationDetailsBottomSheetDialog.TAG)
            }
        }
    }
}
