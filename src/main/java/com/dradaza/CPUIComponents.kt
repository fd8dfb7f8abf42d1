/*
 * Keeps one shared CPUIComponents in a volatile companion field, created by initialize() while
 * none is set, holding an optional credit card identifier provider.
 */
package com.dradaza

import com.dradaza.cpuicomponents.dependency.CreditCardIdentifierProvider

class CPUIComponents() {
    companion object {
        @Volatile
        var instance: CPUIComponents? = null

        fun initialize(): CPUIComponents? {
            if (instance == null)
                synchronized(CPUIComponents::class.java) {
                    instance = CPUIComponents()
                }
            return instance
        }
    }

    var creditCardIdentifierProvider: CreditCardIdentifierProvider? = null
}
