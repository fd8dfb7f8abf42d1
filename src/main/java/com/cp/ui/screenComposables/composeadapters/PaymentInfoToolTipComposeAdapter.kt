/*
 * Shows a themed info icon with a persistent tooltip carrying the given text inside the supplied
 * ComposeView. The content is set once, from the constructor, so no further call is needed after
 * creating the adapter.
 */
package com.cp.ui.screenComposables.composeadapters

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.dradaza.cpuiatomiccomponents.atomic.CPToolTipOnInfoIcon
import com.cp.util.log.Log
import unnamed.CPTheme

class PaymentInfoToolTipComposeAdapter(private val businessPaymentConfigInfoComposeView: ComposeView, private val toolTipText:String) {
    companion object{
        private const val TAG = "PaymentInfoToolTipComposeAdapter"
    }

    /**
     * Runs on construction, so the ComposeView must already exist when the adapter is built.
     */
    init {
        setObservers()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun setObservers() {
        businessPaymentConfigInfoComposeView.setContent {
            CPTheme {
                // A persistent tooltip stays shown until dismissed rather than hiding after a
                // timeout.
                val tooltipState = rememberTooltipState(isPersistent = true)
                val text = remember { toolTipText }
                // Release the tooltip when it is hidden or there is nothing to show
                if (!tooltipState.isVisible || text.isEmpty()) {
                    tooltipState.onDispose()
                }
                // The icon is given the theme's minimum touch target size, and its click only
                // writes a debug log.
                CPToolTipOnInfoIcon(text, tooltipState, CPTheme.dimensions.minimumTouchTargetSize, {
                    Log.d(TAG, "onClick")
                })
            }
        }
    }
}
