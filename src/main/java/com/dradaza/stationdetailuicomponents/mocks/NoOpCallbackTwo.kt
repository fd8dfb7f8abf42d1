/*
 * A callback object that takes no arguments and does nothing when invoked.
 */
package com.dradaza.stationdetailuicomponents.mocks

object NoOpCallbackTwo : () -> Unit {
    override fun invoke() {}
}
