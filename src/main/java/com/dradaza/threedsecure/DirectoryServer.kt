/*
 * Maps a card number to its card brand or directory server id by matching its leading digits
 * against one prefix pattern per brand. Both lookups strip spaces and hyphens, then scan the same
 * ordered table and take the first match.
 */
package com.dradaza.threedsecure

import java.util.regex.Pattern

class DirectoryServer {
    enum class CARD_TYPES {
        MASTERCARD, VISA, AMEX, DISCOVER
    }
    companion object {
        /**
         * Covers prefixes 51 to 56 and 2221 to 2720; for example, 2230 matches 22[3-9][0-9].
         */
        val mastercardPattern: Pattern = Pattern.compile("^(?:5[1-6]|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)")
        val visaPattern: Pattern = Pattern.compile("^4")
        val amexPattern: Pattern = Pattern.compile("^3[47]")
        val discoverPattern: Pattern = Pattern.compile("^6(?:011|5[0-9]{2})")

        private val directoryServers: List<Triple<String, Pattern, CARD_TYPES>> = listOf(
            Triple("A000000004", mastercardPattern, CARD_TYPES.MASTERCARD),
            Triple("A000000003", visaPattern, CARD_TYPES.VISA),
            Triple("A000000025", amexPattern, CARD_TYPES.AMEX),
            Triple("A000000153", discoverPattern, CARD_TYPES.DISCOVER)
        )

        fun cardTypeForCard(cardNumber: String): CARD_TYPES? {
            if (cardNumber.isEmpty()) return null
            // Only spaces and hyphens are removed, so "4111 1111-1111" becomes "411111111111".
            val cleanCardNumber = cardNumber.replace(" ", "").replace("-", "")
            // The ^ anchor makes find() test only the start of the number, and a number that
            // matches no prefix gives null.
            return directoryServers.firstOrNull { (_, regex, _) -> regex.matcher(cleanCardNumber).find() }?.third
        }

        fun directoryServerIdForCard(cardNumber: String): String? {
            if (cardNumber.isEmpty()) return null
            val cleanCardNumber = cardNumber.replace(" ", "").replace("-", "")
            for ((id, regex) in directoryServers) {
                if (regex.matcher(cleanCardNumber).find()) {
                    return id
                }
            }
            return null
        }
    }
}
