package com.dradaza.cpuicomponents.viewmodels

import androidx.annotation.DrawableRes
import com.dradaza.CPUIComponents
import com.dradaza.cpuicomponents.R

/**
 * Card brands for the credit card number field. Numbers are compared without their spaces; the
 * brand checks come from the CreditCardIdentifierProvider set on CPUIComponents, and a brand never
 * matches while none is set. GENERIC has no identifier, so it matches any number.
 */
enum class CreditCard(
    private val allowedLengths: IntArray,
    val leadingSpaceIndices: IntArray,
    @DrawableRes val iconRes: Int,
    private val identifier: ((String) -> Boolean)?
) {
    MASTERCARD(intArrayOf(16), intArrayOf(4, 8, 12), R.drawable.ic_credit_mastercard,
        { identifierProvider()?.matchMasterCard(it) == true }),
    VISA(intArrayOf(13, 16), intArrayOf(4, 8, 12), R.drawable.ic_credit_visa,
        { identifierProvider()?.matchVisaCard(it) == true }),
    AMEX(intArrayOf(15), intArrayOf(4, 10), R.drawable.ic_credit_amex,
        { identifierProvider()?.matchAmexCard(it) == true }),
    DISCOVER(intArrayOf(16), intArrayOf(4, 8, 12), R.drawable.ic_credit_discover_cp,
        { identifierProvider()?.matchDiscoverCard(it) == true }),
    GENERIC(intArrayOf(16), intArrayOf(4, 8, 12), R.drawable.ic_credit_generic, null);

    /**
     * Largest allowed number of digits, e.g. 16 for Visa's 13 or 16.
     */
    val maxLength: Int
        get() = allowedLengths.max()

    fun hasIdentifier(cardNumber: String): Boolean =
        identifier == null || identifier.invoke(cardNumber.replace(" ", ""))

    /**
     * True when the number belongs to this brand and has one of its allowed lengths.
     */
    fun conforms(cardNumber: String): Boolean {
        val digits = cardNumber.replace(" ", "")
        return hasIdentifier(digits) && digits.length in allowedLengths
    }

    /**
     * Puts a space before each digit index in leadingSpaceIndices: 16 digits read 4-4-4-4, Amex's
     * 15 read 4-6-5. Spaces already in the number are dropped first.
     */
    fun formatNumber(cardNumber: String): String {
        val digits = cardNumber.replace(" ", "")
        val builder = StringBuilder()
        digits.forEachIndexed { index, digit ->
            if (index in leadingSpaceIndices) builder.append(' ')
            builder.append(digit)
        }
        return builder.toString()
    }
}

private fun identifierProvider() = CPUIComponents.instance?.creditCardIdentifierProvider
