/*
 * Builds the hours-of-operation section of the station detail view. CPHoursOfOperationsListItem
 * first measures the longest day label in bold to get one shared column width. The collapsed state
 * shows the current and next status lines. The expanded state draws one CPDaySlotItem per slot,
 * each given that width so the open/close texts start in the same column.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.dradaza.core.data.map.StationDetails
import com.dradaza.cpuiatomiccomponents.atomic.CPBoldMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPMediumSpacer
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPExpandableListItem
import com.dradaza.stationdetailuicomponents.R
import unnamed.CPTheme

/**
 * Draws one day row: the day label in a column of the given width, a 24 dp gap, then the
 * open/close text filling the rest of the row. isBold switches both texts to the bold variant
 * together.
 */
@Composable
fun CPDaySlotItem(slot: CPDaySlotItemViewData, width: Dp) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
    ) {
        if (slot.isBold) CPBoldMediumPrimaryText(
            modifier = Modifier.width(width), text = slot.dayLabel
        ) else CPRegularMediumPrimaryText(
            modifier = Modifier.width(width), text = slot.dayLabel
        )
        Spacer(modifier = Modifier.width(24.dp))

        if (slot.isBold) CPBoldMediumPrimaryText(
            modifier = Modifier.fillMaxWidth(), text = slot.slotOpenCloseLabel
        ) else CPRegularMediumPrimaryText(
            modifier = Modifier.fillMaxWidth(), text = slot.slotOpenCloseLabel
        )
    }
}

@Composable
fun CPHoursOfOperationsListItem(hoursOfOperationsListItemViewData: CPHoursOfOperationsListItemViewData) {
    val measurer = rememberTextMeasurer()
    // This is the label text style in bold weight, so the measured width covers day labels rendered
    // either regular or bold.
    val textStyle = CPTheme.typography.regularMedium.copy(
        color = CPTheme.colors.textPrimary, fontSize = CPTheme.typography.regularMedium.fontSize,
        fontWeight = FontWeight.Bold
    )
    // Only longestDayLabel is measured, so a day label wider than it gets less width than it needs
    // in its column.
    val textLayoutResult = measurer.measure(
        AnnotatedString(hoursOfOperationsListItemViewData.longestDayLabel), style = textStyle
    )
    // Width of the longest day label, so that all slot labels line up in one column
    val dayLabelWidth = with(LocalDensity.current) {
        // The pixel width is converted using the current density. For example, 90 px at density
        // 2.0 gives 45 dp.
        textLayoutResult.size.toSize().width.toDp()
    }
    // An empty slot list sets expandable to false, so the day rows are only offered when there is
    // at least one slot.
    CPExpandableListItem(stringResource(id = R.string.hours_operations_title),
        startIcon = R.drawable.ic_schedule,
        initiallyExpanded = false,
        expandable = hoursOfOperationsListItemViewData.slots.isNotEmpty(),
        accessibilityId = "StationDetailHoursofOperation",
        collapsedStateContent = {
            val currentStatus = hoursOfOperationsListItemViewData.currentStatus
            if (!TextUtils.isEmpty(currentStatus)) {
                // TextUtils.isEmpty is true for both null and "", so currentStatus is non-empty
                // here. The elvis fallback only satisfies the nullable type.
                CPRegularMediumPrimaryText(text = currentStatus ?: "")
                CPMediumSpacer()
            }
            val nextStatusText = hoursOfOperationsListItemViewData.nextStatus
            if (!TextUtils.isEmpty(nextStatusText)) {
                // Identity comparison on an enum constant gives the same result as ==. OPEN
                // selects the open colour, and any other value, including null, selects the close
                // colour.
                val color =
                    if (hoursOfOperationsListItemViewData.nextOpenCloseStatus === StationDetails.OpenClose.OPEN) {
                        CPTheme.colors.stationNextTouOpen
                    } else CPTheme.colors.stationNextTouClose
                CPRegularMediumPrimaryText(
                    text = nextStatusText ?: "", color = color
                )
                CPMediumSpacer()
            }
        },
        expandedContent = {
            for (daySlot in hoursOfOperationsListItemViewData.slots) {
                CPDaySlotItem(daySlot, dayLabelWidth)
                CPXExtraLargeSpace()
            }
        })
}
