/*
 * Receives a Card and ignores it; invoking this changes no state.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.network.data.account.Card

internal object AddListItemsOnCardClick : (Card) -> Unit {
    override operator fun invoke(card: Card) {
        // No-op
    }
}
