/*
 * Singleton of type (Boolean) -> Unit, so it can be passed directly as a CPCheckBox callback.
 */
package com.dradaza.cpuiatomiccomponents.atomic

object HospitalsCheckHandler : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {

    }

}
