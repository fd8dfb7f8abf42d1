/*
 * Click action that does nothing, used for the CTA-less network row.
 */
package com.lannevel.components.viewModel

object ConnectorsNoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
