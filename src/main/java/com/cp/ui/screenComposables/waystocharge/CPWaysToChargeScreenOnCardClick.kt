/*
 * Accepts a clicked Card and discards it, so invoking this has no effect.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.network.data.account.Card

internal object CPWaysToChargeScreenOnCardClick : (Card) -> Unit {
    override operator fun invoke(card: Card) {
        // No-op
    }
}
