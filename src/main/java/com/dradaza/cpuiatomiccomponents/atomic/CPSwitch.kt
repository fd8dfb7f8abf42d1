/*
 * Wraps the Material 3 Switch with a themed checked track. With a callback, it shows the caller's
 * checked value; without one, it toggles its own remembered state.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import unnamed.CPTheme

@Composable
fun CPSwitch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?) {
  // Seeded once from checked; later changes to checked do not reset it.
  val checkedProperty = remember {
    mutableStateOf(checked)
  }
  Switch(
    // Without a callback the switch shows its own remembered state.
    checked = if (onCheckedChange == null) checkedProperty.value else checked,
    onCheckedChange = remember(onCheckedChange) {
      { isChecked: Boolean ->
        checkedProperty.value = isChecked
        onCheckedChange?.invoke(checkedProperty.value)
      }
    },
    colors = SwitchDefaults.colors(
      checkedTrackColor = CPTheme.colors.checkBoxChecked,
    ),
  )
}

@Composable
fun PreviewSwitch() {
  CPSwitch(checked = true, onCheckedChange = {})
}
