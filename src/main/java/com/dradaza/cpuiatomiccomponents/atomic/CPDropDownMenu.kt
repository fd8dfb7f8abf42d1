/*
 * Shows a themed Material 3 dropdown listing the given strings and reports the chosen row's index
 * and text to the caller. Visibility is driven only by the expanded argument, and dismissal
 * requests go straight to onDismiss.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import unnamed.CPTheme

/**
 * Holds no state: the caller must reset expanded from onDismiss or onItemClick, since clicking an
 * item does not close the menu by itself.
 */
@Composable
fun CPDropDownMenu(expanded: Boolean = false, menuItemsList: Array<String>, onDismiss: () -> Unit = {},
                   onItemClick: (index:Int,name:String)->Unit){

    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss,
        modifier = Modifier.background(CPTheme.colors.dropDownBackground)
    ) {
        // The reported index is the array position, so duplicate strings stay distinguishable.
        menuItemsList.forEachIndexed { index,item ->
            DropdownMenuItem(
                text = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                        CPRegularLargePrimaryText(
                            modifier = Modifier.padding(
                                start = CPTheme.dimensions.paddingLarge,
                                end = CPTheme.dimensions.paddingLarge
                            ),
                            text = item)

                        // Divider between items, not after the last one
                        if(menuItemsList.lastIndex > index){
                            // With three items lastIndex is 2, so only indices 0 and 1 get the
                            // spacer and divider.
                            CPExtraLargeSpace()
                            CPDivider()
                        }
                    }
                },
                onClick = {
                    onItemClick.invoke(index,item)
                },
                contentPadding = PaddingValues(horizontal = 0.dp)
            )
        }
    }
}
