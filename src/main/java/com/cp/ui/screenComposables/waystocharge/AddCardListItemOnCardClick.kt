/*
 * Accepts a Card and ignores it, so invoking this has no effect.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.network.data.account.Card

internal object AddCardListItemOnCardClick : (Card) -> Unit {
    override operator fun invoke(card: Card) {
        // No-op
    }
}
