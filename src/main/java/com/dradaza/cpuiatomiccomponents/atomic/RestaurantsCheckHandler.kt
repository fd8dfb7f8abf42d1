/*
 * Singleton function object taking the checked state, usable directly as a CPCheckBox change
 * callback.
 */
package com.dradaza.cpuiatomiccomponents.atomic

object RestaurantsCheckHandler : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {

    }
}
