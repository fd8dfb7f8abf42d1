/*
 * Draws three kinds of list row on the theme's screen background, each padded with the theme's
 * horizontal and vertical list paddings: a text row that may take clicks, a radio option row and a
 * switch row. None of them keeps state of its own; enabled state, selection and checked state come
 * from the caller, and the rows report user actions back through the callbacks they are given.
 */
package com.dradaza.cpuiatomiccomponents.molecule.listitems

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.atomic.CPForwardArrow
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumLargePrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSwitch
import com.dradaza.cpuiatomiccomponents.molecule.CPThinSeparator

import unnamed.CPTheme

/**
 * A row with a title, an optional faded subtitle under it and an optional value at the end. It
 * takes clicks only when isClickable is true and isEnabled (if given) holds true. A null
 * paddingValues uses the list item paddings of the theme. showRightArrow ends the row with a
 * forward arrow.
 */
@Composable
fun CPSimpleListItem(
    title: String,
    subtitle: String = "",
    value: String? = null,
    paddingValues: PaddingValues? = null,
    isClickable: Boolean = false,
    isEnabled: State<Boolean>? = null,
    hasBottomDivider: Boolean = false,
    showRightArrow: Boolean = false,
    testTag: String = "",
    onClick: () -> Unit = {},
) {
    // Reading isEnabled.value here subscribes this composable to that State. Worked case:
    // isClickable true with isEnabled null gives enabled true and a clickable row; once the State
    // holds false, the row stops taking clicks and the title fades.
    val enabled = isEnabled?.value ?: true
    // Any paddingValues given replaces both theme paddings; nothing is merged.
    val padding = paddingValues ?: PaddingValues(
        horizontal = CPTheme.dimensions.paddingExtraLarge,
        vertical = CPTheme.dimensions.paddingLarge
    )
    Column(modifier = Modifier.background(CPTheme.colors.screenBackground)) {
        // clickable comes before padding, so the touch area and its feedback cover the padding
        // too, and testTag marks the whole row. minHeight only sets a floor: taller content still
        // grows the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .testTag(testTag)
                .defaultMinSize(minHeight = CPTheme.dimensions.minHeightSimpleListItem)
                .clickable(enabled = isClickable && enabled, onClick = onClick)
                .padding(padding),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column whatever width the value and arrow leave, so a long
            // title wraps instead of pushing them out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                CPRegularMediumLargePrimaryText(
                    text = title,
                    color = if (enabled) CPTheme.colors.textPrimary else CPTheme.colors.textFade
                )
                if (subtitle.isNotEmpty()) {
                    CPRegularMediumPrimaryText(text = subtitle, color = CPTheme.colors.textFade)
                }
            }
            // A null or an empty value draws nothing, so its start padding is not left behind
            // either.
            if (!value.isNullOrEmpty()) {
                CPRegularMediumPrimaryText(
                    modifier = Modifier.padding(start = CPTheme.dimensions.paddingLarge),
                    text = value,
                    color = CPTheme.colors.textFade
                )
            }
            if (showRightArrow) {
                CPForwardArrow()
            }
        }
        // The divider sits outside the clickable row, so tapping it does nothing.
        if (hasBottomDivider) {
            CPThinSeparator()
        }
    }
}

/**
 * A row with a radio button for one option of a single choice; a click anywhere on the row passes
 * the option to onOptionClicked, which decides the selection.
 */
@Composable
fun CPSelectableListItem(
    selectionOption: SelectionOption,
    onOptionClicked: (SelectionOption) -> Unit,
    testTag: String = "",
) {
    // Both the row and the radio button pass the same option to onOptionClicked. The radio shows
    // only selectionOption.selected, so it changes only when the caller supplies an option with a
    // new selected value.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(testTag)
            .background(CPTheme.colors.screenBackground)
            .clickable { onOptionClicked(selectionOption) }
            .padding(
                horizontal = CPTheme.dimensions.paddingExtraLarge,
                vertical = CPTheme.dimensions.paddingLarge
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = selectionOption.selected,
            onClick = { onOptionClicked(selectionOption) },
            colors = RadioButtonDefaults.colors(
                selectedColor = CPTheme.colors.checkBoxChecked,
                unselectedColor = CPTheme.colors.checkBoxUnChecked
            )
        )
        Column(
            modifier = Modifier.padding(start = CPTheme.dimensions.paddingLarge),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            CPRegularMediumLargePrimaryText(text = selectionOption.optionTitle)
            // An empty description adds no second line, so the row shows the title alone.
            if (selectionOption.optionDescription.isNotEmpty()) {
                CPRegularMediumPrimaryText(
                    text = selectionOption.optionDescription,
                    color = CPTheme.colors.textFade
                )
            }
        }
    }
}

/**
 * A row with the item's title and a switch at the end showing switchCheckedState.
 */
@Composable
fun CPListItemWithSwitch(switchListItemViewData: SwitchListItemViewData) {
    // Unlike the other rows, this one is not clickable itself; only the switch reacts to touches,
    // and its checked state and callback come unchanged from the view data.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(switchListItemViewData.testTag)
            .background(CPTheme.colors.screenBackground)
            .defaultMinSize(minHeight = CPTheme.dimensions.minHeightSimpleListItem)
            .padding(
                horizontal = CPTheme.dimensions.paddingExtraLarge,
                vertical = CPTheme.dimensions.paddingLarge
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CPRegularMediumLargePrimaryText(
            modifier = Modifier.weight(1f),
            text = switchListItemViewData.title
        )
        CPSwitch(
            checked = switchListItemViewData.switchCheckedState,
            onCheckedChange = switchListItemViewData.onCheckedChange
        )
    }
}
