/*
 * Draws a read-only text field that opens a menu of string choices, shows the one picked and
 * reports each pick to the caller. Two remembered states, the open flag and the selected text, are
 * read and written only through the small private helpers at the bottom. Tapping the box toggles
 * the menu open or closed. Choosing an item stores it, closes the menu and then calls
 * onMenuItemClick. Error text appears under the field only when errorText is non-empty.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import unnamed.CPTheme

@ExperimentalMaterial3Api
@Composable
fun CPExposedDropdownMenuBox(value: String? = "", stringItems: Array<String>,
                             isError: Boolean = false,
                             errorText: String? = null, label: String, onMenuItemClick: (String) -> Unit) {
    val menuExpanded = remember { mutableStateOf(false) }
    // Because of remember, value only seeds the selection on first composition; a different value
    // passed later does not replace what is shown.
    val selectedItem = remember { mutableStateOf(value) }

    ExposedDropdownMenuBox(expanded = isMenuExpanded(menuExpanded),
        onExpandedChange = { setMenuExpanded(menuExpanded, !isMenuExpanded(menuExpanded)) },
        modifier = Modifier.fillMaxWidth()
    ) {
        // A null selection shows as an empty field. onValueChange ignores typing, so the text
        // changes only through a menu click.
        TextField(value = getSelectedItem(selectedItem).orEmpty(),
            onValueChange = { },
            modifier = Modifier
                .menuAnchor()
                .fillMaxWidth(),
            label = {
                CPRegularMediumPrimaryText(text = label,
                    color = CPTheme.colors.textFade)
            },
            readOnly = true,
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = isMenuExpanded(menuExpanded))
            },
            supportingText = { if (!TextUtils.isEmpty(errorText)) errorText?.let {
                // Runs only when errorText is neither null nor empty. isError sets the error
                // styling on its own, so an error color can show without any message.
                CPRegularMediumPrimaryText(text = it,
                    color = CPTheme.colors.textError)
            } },
            isError = isError,
            colors = CPEditTextDefaultColors()
        )
        // Tapping outside closes the menu and leaves the selection as it was.
        ExposedDropdownMenu(expanded = isMenuExpanded(menuExpanded),
            onDismissRequest = { setMenuExpanded(menuExpanded, false) },
            modifier = Modifier
                .background(color = CPTheme.colors.screenBackground)
        ) {
            stringItems.forEach {
                // Each item passes its own string, so two equal entries look the same to the
                // callback.
                DropdownMenuItem(
                    text = {
                        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                            CPRegularLargePrimaryText(
                                modifier = Modifier
                                    .padding(start = CPTheme.dimensions.paddingLarge,
                                        end = CPTheme.dimensions.paddingLarge),
                                text = it)
                        }
                    },
                    onClick = {
                        setSelectedItem(selectedItem, it)
                        setMenuExpanded(menuExpanded, false)
                        onMenuItemClick(it)
                    },
                    contentPadding = PaddingValues(horizontal = 0.dp)
                )
            }
        }
    }
}

/**
 * These helpers keep every read and write of the two states in one place.
 */
private fun isMenuExpanded(expandedState: MutableState<Boolean>): Boolean {
    return expandedState.value
}
private fun setMenuExpanded(expandedState: MutableState<Boolean>, expanded: Boolean) {
    expandedState.value = expanded
}
private fun getSelectedItem(selectedItem: MutableState<String?>): String? {
    return selectedItem.value
}
private fun setSelectedItem(selectedItem: MutableState<String?>, value: String) {
    selectedItem.value = value
}

@OptIn(ExperimentalMaterial3Api::class)
@Preview
@Composable
private fun PreviewExposedDropDownMenu() {
    // No value is given, so the preview starts with an empty field and no error text.
    CPExposedDropdownMenuBox( stringItems = arrayOf("Phase 1",
        "Phase 2",
        "Phase 3"),
        label = "Phases",
        onMenuItemClick = {})
}
