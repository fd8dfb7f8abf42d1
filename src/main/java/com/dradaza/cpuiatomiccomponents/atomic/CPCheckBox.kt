/*
 * Draws a checkbox with a text label beside it, coloured from CPTheme. The box keeps its own
 * checked state, flips it on each tap and passes the new value to the caller's optional callback.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import unnamed.CPTheme

@Composable
fun CPCheckBox(
    title: String,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?
) {
    // The checked argument only seeds this state: remember has no key, so a later recomposition
    // with a different argument keeps the stored value.
    var isChecked by remember { mutableStateOf(checked) }

    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The local state is set before the callback runs, so a tap on an unchecked box stores
        // true and hands true on; a null callback is skipped.
        Checkbox(
            checked = isChecked,
            onCheckedChange = {
                isChecked = it
                onCheckedChange?.invoke(isChecked)
            },
            colors = CheckboxDefaults.colors(
                checkedColor = CPTheme.colors.checkBoxChecked,
                uncheckedColor = CPTheme.colors.checkBoxUnChecked
            ),
        )

        // Label text
        CPRegularMediumPrimaryText(text = title, color = CPTheme.colors.textPrimary)
    }
}

@Composable
private fun PreviewCard() {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CPCheckBox("Employer", true, CheckedStateLogger)
        CPCheckBox("Restaurants", false, RestaurantsCheckHandler)
        CPCheckBox("Retail", true, RetailCheckHandler)
        CPCheckBox("Hospitals", false, HospitalsCheckHandler)
    }
}
