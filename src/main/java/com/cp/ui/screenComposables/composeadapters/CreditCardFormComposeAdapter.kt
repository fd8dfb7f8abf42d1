/*
 * Puts a themed credit card number field into the supplied ComposeView as soon as the adapter is
 * constructed, sending scan-card clicks to the given view model.
 */
package com.cp.ui.screenComposables.composeadapters

import androidx.compose.ui.platform.ComposeView
import com.dradaza.cpuicomponents.molecule.payments.CPCreditCardNumberField
import com.dradaza.cpuicomponents.viewmodels.CreditCardViewModel
import unnamed.CPTheme

class CreditCardFormComposeAdapter(
    private val creditCardComposeView: ComposeView,
    private val creditCardViewModel: CreditCardViewModel
) {

    init {
        setObservers()
    }

    private fun setObservers() {
        creditCardComposeView.setContent {
            CPTheme {

                // The same view model instance both feeds the field and receives the scan click.
                CPCreditCardNumberField(
                    creditCardViewModel = creditCardViewModel,
                    onScanCardClick = {

                        creditCardViewModel.handleScanCreditCardClickEvent()
                    }
                )
            }
        }
    }

}
