/*
 * A no-argument callback, a separate singleton from Action1, that does nothing when invoked.
 */
package com.cp.ui.screenComposables.waystocharge

internal object AddExtraRFIDViewAction2 : () -> Unit {
    override operator fun invoke() {
        // No-op
    }
}
