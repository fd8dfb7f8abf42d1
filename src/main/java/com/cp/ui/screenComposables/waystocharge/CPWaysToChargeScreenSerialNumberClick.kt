/*
 * Wraps a card-list callback; each invocation hands the same list, empty or not, straight to the
 * wrapped lambda and returns Unit.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.network.data.account.Card

/**
 * Serial Number click handler
 */
internal class CPWaysToChargeScreenSerialNumberClick(
    private val onSerialNumberClick: (List<Card>) -> Unit
): (List<Card>) -> Unit {
    override operator fun invoke(cards: List<Card>) =
        onSerialNumberClick(cards)
}
