/*
 * Singleton of type (Boolean) -> Unit, given to a CPCheckBox in the preview as its callback.
 */
package com.dradaza.cpuiatomiccomponents.atomic

object RetailCheckHandler : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {

    }

}
