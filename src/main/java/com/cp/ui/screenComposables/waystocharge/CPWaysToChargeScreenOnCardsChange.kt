/*
 * Accepts a list of cards and ignores it through an empty body.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.network.data.account.Card

internal object CPWaysToChargeScreenOnCardsChange : (List<Card>) -> Unit {
    override operator fun invoke(cards: List<Card>) { }
}
