/*
 * Supplies one shared composable that draws rows of a lazy in-app alert list. It picks the widget
 * from each item's type tag and casts the item to the matching view data.
 */
package com.cp.ui.screenComposables.bottomsheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dradaza.baseandroidcomponents.viewModel.ItemType
import com.dradaza.baseandroidcomponents.viewModel.ListItemViewData
import com.dradaza.cpuicomponents.molecule.inAppAlerts.CPInAppMessageHeader
import com.dradaza.cpuicomponents.molecule.inAppAlerts.CPInAppMessageSteps
import com.dradaza.cpuicomponents.molecule.inAppAlerts.InAppMessageHeaderViewData
import com.dradaza.cpuicomponents.molecule.inAppAlerts.InAppMessageStepsViewData

object `ComposableSingletons$CPInAppMessageAlertBottomSheetKt` {
    /**
     * Items whose type is neither header nor steps fall through to the empty branch and draw
     * nothing.
     */
    internal val lambda_1: @Composable LazyItemScope.(ListItemViewData) -> Unit = { listItemData ->
        when (listItemData.itemType) {
            ItemType.IN_APP_ALERT_ITEM_HEADER -> {
                // This cast depends on the type tag matching the item's class, and a mismatch
                // throws ClassCastException.
                CPInAppMessageHeader(listItemData as InAppMessageHeaderViewData)
            }
            ItemType.IN_APP_ALERT_ITEM_STEPS -> {
                CPInAppMessageSteps(listItemData as InAppMessageStepsViewData)
            }
            else -> {
            }
        }
    }
}
