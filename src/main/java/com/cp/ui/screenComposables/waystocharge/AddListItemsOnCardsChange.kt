/*
 * Receives a list of cards, reads none of it, and returns Unit with no effect.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.network.data.account.Card

internal object AddListItemsOnCardsChange : (List<Card>) -> Unit {
    override operator fun invoke(cards: List<Card>) {
        // No-op
    }
}
