/*
 * Forwards every string and string-array request unchanged to the PTRResourceProvider it is given,
 * adding no lookup, caching or fallback of its own.
 */
package com.dradaza.ptr.components.util

import androidx.annotation.StringRes

class PTRUIAdapter(private val resourceProvider: PTRResourceProvider) {
    fun getString(key: StringResourceKey): String {
        return resourceProvider.getString(key)
    }

    fun getString(@StringRes strResId: Int): String {
        return resourceProvider.getString(strResId)
    }

    fun getStringArray(key: StringResourceKey): Array<String> {
        return resourceProvider.getStringArray(key)
    }
}
