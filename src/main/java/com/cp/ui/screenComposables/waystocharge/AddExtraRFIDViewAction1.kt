/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package com.cp.ui.screenComposables.waystocharge

internal object AddExtraRFIDViewAction1 : () -> Unit {
    override operator fun invoke() {
        // No-op
    }
}
