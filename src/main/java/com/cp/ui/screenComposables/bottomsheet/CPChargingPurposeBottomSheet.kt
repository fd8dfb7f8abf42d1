package com.cp.ui.screenComposables.bottomsheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.dradaza.cpuiatomiccomponents.molecule.CPVerticalScrollableContentWithWrapHeightAndTopBar
import com.cp.viewmodels.chargingsession.SelectPurposeViewModel

import unnamed.CPTheme

/**
 * Composable function to display the charging purpose selection bottom sheet
 *
 * This function is used to display the list of charging purpose options to the user
 *
 * @param [purposeViewModel] view model containing the list of charging purpose options to show on bottom sheet
 * @param [onCloseIconClick] lambda to handle user close action
 */
@Composable
fun CPChargingPurposeBottomSheet(purposeViewModel: SelectPurposeViewModel, onCloseIconClick: () -> Unit) {
    /**
     * Pass animateHeightFor true, if you want to wrap the height of the bottom sheet to item list view height,
     * pass animateHeightFor false, if you want the bottom sheet height to be same for which actual height compose passed to cpReusable bottom sheet.
     * We need to wrap the purpose bottom sheet to given item list
    */
    CPVerticalScrollableContentWithWrapHeightAndTopBar(
        mFeedList = remember { purposeViewModel.getItemViewsList() },
        containerColor = CPTheme.colors.screenBackground,
        fullScreen = true,
        onNavigationClick = onCloseIconClick,
        screenTitle = purposeViewModel.getDialogTitle()
    )

}
