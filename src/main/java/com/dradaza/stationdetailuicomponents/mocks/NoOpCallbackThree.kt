/*
 * A callback object that takes no arguments and does nothing when invoked.
 */
package com.dradaza.stationdetailuicomponents.mocks

object NoOpCallbackThree : () -> Unit {
    override fun invoke() {}
}
