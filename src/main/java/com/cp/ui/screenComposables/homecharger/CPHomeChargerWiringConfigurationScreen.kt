/*
 * Renders one home charger wiring step: a scrollable title, a faded description, an illustration
 * of fixed height and a dropdown, with a Next button below them. The screen keeps its own
 * selection and error state in remembered values. Picking an item stores the item, clears any
 * error and passes it to the caller through onMenuItemClick. Next checks the stored selection and
 * calls onNextClick only when a value is set; otherwise it shows the required-field text under the
 * dropdown.
 */
package com.cp.ui.screenComposables.homecharger

import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dradaza.cpuiatomiccomponents.atomic.CPExposedDropdownMenuBox
import com.dradaza.cpuiatomiccomponents.atomic.CPFullWidthFilledButton
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuiatomiccomponents.atomic.CPXExtraLargeSpace
import com.coulombtech.R
import unnamed.CPTheme

/**
 * Both nullable strings default to empty, so a caller that passes no initial value starts with no
 * selection.
 */
@Composable
fun CPHomeChargerWiringConfiguration(@DrawableRes drawableId: Int,
                                     drawableContentDescription: String? = "",
                                     dropDownInitialValue: String? = "",
                                     title: String, description: String,
                                     dropDownLabel: String, dropDownValues: Array<String>,
                                     onMenuItemClick: (String) -> Unit,
                                     onNextClick: () -> Unit) {

    Column(modifier = Modifier
        .background(CPTheme.colors.screenBackground)
        .fillMaxHeight(), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Start) {
        // Error flag and support text always change together: both are set on a failed Next and
        // both are cleared on a pick.
        val isError = remember { mutableStateOf(false) }
        val supportText = remember { mutableStateOf("") }
        // Because remember has no key, a later change to dropDownInitialValue does not reset a
        // selection the user has already made.
        val selectedValue = remember { mutableStateOf(dropDownInitialValue) }
        // Read here because stringResource is composable and cannot be called inside the click
        // lambda.
        val requiredFieldText = stringResource(id = R.string.required_field)

        // The weight has fill = false, so the column is no taller than its content. SpaceBetween
        // then pushes the button row to the bottom of the screen.
        Column(modifier = Modifier.weight(1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Column(modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    start = CPTheme.dimensions.paddingXExtraLarge,
                    top = CPTheme.dimensions.paddingXXExtraLarge,
                    end = CPTheme.dimensions.paddingXExtraLarge,
                    bottom = CPTheme.dimensions.paddingXXExtraLarge
                ),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                CPSemiBoldMediumLargeText(text = title)
                CPRegularMediumPrimaryText(text = description, color = CPTheme.colors.textFade)
                CPXExtraLargeSpace()
                val modifier = Modifier.fillMaxWidth().height(180.dp)
                Image(painter = painterResource(id = drawableId), contentDescription = drawableContentDescription, modifier = modifier)
                CPXExtraLargeSpace()

                // The local state is updated before onMenuItemClick runs, so the dropdown shows
                // the pick even if the caller ignores it.
                CPExposedDropdownMenuBox(stringItems = dropDownValues, value = selectedValue.value,
                    label = dropDownLabel, errorText = supportText.value,
                    isError = isError.value, onMenuItemClick = { selectedItem ->
                        selectedValue.value = selectedItem
                        isError.value = false
                        supportText.value = ""
                        onMenuItemClick(selectedItem)
                    })
            }
        }

        Row(modifier = Modifier
            .padding(horizontal = CPTheme.dimensions.paddingXExtraLarge)
            .weight(1f, fill = false),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // TextUtils.isEmpty is true for both null and "". With the default initial value of
            // "", pressing Next before picking anything sets isError and shows requiredFieldText.
            CPFullWidthFilledButton(text = stringResource(id = R.string.next), testTag = "NextButton") {
                // A value must be picked before moving on
                if (TextUtils.isEmpty(selectedValue.value)) {
                    isError.value = true
                    supportText.value = requiredFieldText
                    return@CPFullWidthFilledButton
                }
                // Reached only when the selection is non-empty.
                onNextClick.invoke()
            }
        }
    }
}


@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CPHomeChargerWiringConfigurationPreview() {
    // No dropDownInitialValue is passed, so the preview starts empty and Next would show the
    // required-field error.
    CPHomeChargerWiringConfiguration(drawableId = R.drawable.ic_input_cables_light, title = "Select panel phase",
        description = "How many phases in the panel?", dropDownLabel = "Phases", dropDownValues = arrayOf("1", "3"),
        onMenuItemClick = {}, onNextClick = {})
}
