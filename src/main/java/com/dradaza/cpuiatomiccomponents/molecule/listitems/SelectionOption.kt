/*
 * Holds an option's title, description and selected flag. The flag is kept in Compose state, so
 * composables that read `selected` recompose when it changes.
 */
package com.dradaza.cpuiatomiccomponents.molecule.listitems

import androidx.compose.runtime.mutableStateOf

class SelectionOption(
    val optionTitle: String,
    val optionDescription: String,
    initialSelectedValue: Boolean,
) {
    private val selectedState = mutableStateOf(initialSelectedValue)
    var selected: Boolean
        get() = selectedState.value
        set(value) {
            selectedState.value = value
        }
}
