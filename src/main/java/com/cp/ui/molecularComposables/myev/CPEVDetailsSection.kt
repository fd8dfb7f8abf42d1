/*
 * Draws an EV details section as a themed column: a header row with the title, an optional
 * asterisk and faded info text, then one row per item, chosen by the item's type. The whole
 * section is skipped when the item list is empty. The item rows sit inside the title check, so a
 * section with an empty or null title shows nothing below its background. The preview passes in
 * one plain item and two switch items built from string resources.
 */
package com.cp.ui.molecularComposables.myev

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuiatomiccomponents.atomic.CPRegularMediumPrimaryText
import com.dradaza.cpuiatomiccomponents.atomic.CPSemiBoldMediumLargeText
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPListItemWithSwitch
import com.dradaza.cpuiatomiccomponents.molecule.listitems.CPSimpleListItem
import com.dradaza.cpuiatomiccomponents.molecule.listitems.SwitchListItemViewData
import com.coulombtech.R
import unnamed.CPTheme

@Composable
fun CPEVDetailsSection(cpEvDetailsSectionViewData: CPEVDetailsSectionViewData) {
    // An empty list produces no output at all, not even the background column.
    if (cpEvDetailsSectionViewData.items.isNotEmpty()) {
        Column(
            modifier = Modifier
                .background(color = CPTheme.colors.screenBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // TextUtils.isEmpty is true for both null and zero-length text, and the item loop is
            // nested in this block.
            if (!TextUtils.isEmpty(cpEvDetailsSectionViewData.sectionTitle)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    // The trailing space keeps the asterisk or info text from touching the title
                    // in the same row.
                    CPSemiBoldMediumLargeText(text = "${cpEvDetailsSectionViewData.sectionTitle} ")
                    if (cpEvDetailsSectionViewData.isMandatory) {
                        CPSemiBoldMediumLargeText(text = "*")
                    }
                    if (!TextUtils.isEmpty(cpEvDetailsSectionViewData.sectionTitleInfo)) {
                        CPRegularMediumPrimaryText(text = cpEvDetailsSectionViewData.sectionTitleInfo, color = CPTheme.colors.textFade)
                    }
                }

                for (data in cpEvDetailsSectionViewData.items) {
                    // Items of any other type are skipped without a row.
                    if (data.itemType == ItemType.SIMPLE_LIST_ITEM) {
                        // The empty PaddingValues is passed by position as the fourth argument,
                        // giving zero padding on every side.
                        CPSimpleListItem(
                            title = data.title,
                            subtitle = data.subtitle,
                            value = data.value,
                            PaddingValues(),
                            isClickable = data.isClickable,
                            onClick = data.onClick,
                            isEnabled = data.isEnabled
                        )
                    } else if(data.itemType == ItemType.SWITCH_LIST_ITEM){
                        // Every SWITCH_LIST_ITEM entry must be a SwitchListItemViewData instance,
                        // or this cast throws ClassCastException.
                        CPListItemWithSwitch(data as SwitchListItemViewData)
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewEVDetailsSection() {

    var evDetailsItem1=ListItemViewData(
        title = stringResource(id = R.string.ev_nickname_title),
        subtitle = "",
        value = "Tesla 1",
        isClickable = true
    )


    // The title is assigned after construction because this constructor call sets only the id,
    // checked state and a null change callback.
    var evDetailsPrimaryEV=SwitchListItemViewData(uniqueItemId = 1L, switchCheckedState = true, onCheckedChange = null)
    evDetailsPrimaryEV.title =stringResource(id = R.string.primary_ev_title)

    var autoChargeEnableDisable=SwitchListItemViewData(uniqueItemId = 2L, switchCheckedState = true, onCheckedChange = null)
    autoChargeEnableDisable.title =stringResource(id = R.string.autocharge_enable_disable_title)


    // The empty sectionTitleInfo hides the faded text, and the default isMandatory of false leaves
    // out the asterisk.
    CPEVDetailsSection(
        cpEvDetailsSectionViewData = CPEVDetailsSectionViewData(
            sectionTitle = stringResource(id = R.string.ev_details_settings_section_title),
            sectionTitleInfo ="",
            items =listOf(
                evDetailsItem1,
                evDetailsPrimaryEV,
                autoChargeEnableDisable
               )
        )
    )
}
