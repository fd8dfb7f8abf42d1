/*
 * Singleton checked-state callback for CPCheckBox that writes each new value to the debug log.
 */
package com.dradaza.cpuiatomiccomponents.atomic

import android.util.Log

object CheckedStateLogger : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        Log.d("CPCheckBox", "The checked state is $checked")
    }
}
