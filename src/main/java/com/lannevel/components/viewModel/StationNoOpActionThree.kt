/*
 * Function object whose invoke does nothing, for places needing a () -> Unit.
 */
package com.lannevel.components.viewModel

object StationNoOpActionThree : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
