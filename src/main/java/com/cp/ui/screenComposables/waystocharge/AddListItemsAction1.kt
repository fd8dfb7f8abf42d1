/*
 * A no-argument callback; invoking it has no side effects and returns Unit.
 */
package com.cp.ui.screenComposables.waystocharge

internal object AddListItemsAction1 : () -> Unit {
    override operator fun invoke() {
        // No-op
    }
}
