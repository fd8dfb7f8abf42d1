/*
 * Adapts a card callback into a function object that passes each card to it unchanged.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.network.data.account.Card

/**
 * On RFID Edit click listener
 */
private class CPWaysToChargeScreenCardEditClick(private val onEditRFIDCardClick: (card: Card) -> Unit) :
    (Card) -> Unit {
    override fun invoke(card: Card) {
        onEditRFIDCardClick(card)
    }
}
