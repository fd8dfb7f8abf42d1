/*
 * Defines a card callback that ignores its card and does nothing.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.network.data.account.Card

private object CreateWaysToChargeViewCardObserver: (Card) -> Unit {
    override fun invoke(card: Card) {
    }
}
