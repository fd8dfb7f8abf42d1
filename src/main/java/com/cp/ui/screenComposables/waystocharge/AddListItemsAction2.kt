/*
 * A no-argument callback, distinct from Action1, that returns Unit without doing anything.
 */
package com.cp.ui.screenComposables.waystocharge

internal object AddListItemsAction2 : () -> Unit {
    override operator fun invoke() {
        // No-op
    }
}
