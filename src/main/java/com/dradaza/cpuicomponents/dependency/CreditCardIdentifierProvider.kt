/*
 * Contract for checking a card-number string against each of four card networks, each check
 * returning a boolean.
 */
package com.dradaza.cpuicomponents.dependency

interface CreditCardIdentifierProvider {
    fun matchAmexCard(cardNum: String): Boolean
    fun matchMasterCard(cardNum: String): Boolean
    fun matchVisaCard(cardNum: String): Boolean
    fun matchDiscoverCard(cardNum: String): Boolean
}
