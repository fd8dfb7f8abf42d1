/*
 * Adapts a plain lambda into a LiveData Observer, forwarding every value unchanged.
 */
package com.dradaza.ptr.components.ui.activity

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {

    override fun onChanged(data: T) {
        function(data)
    }
}
