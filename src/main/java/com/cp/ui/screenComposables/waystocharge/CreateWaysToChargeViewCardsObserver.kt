/*
 * Defines a card-list callback whose body discards the list entirely.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.network.data.account.Card

private object CreateWaysToChargeViewCardsObserver: (List<Card>) -> Unit {
    override fun invoke(cards: List<Card>) {
    }
}
