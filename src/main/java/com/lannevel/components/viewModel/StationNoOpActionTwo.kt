/*
 * Stateless () -> Unit singleton whose invoke has no effect, for unused clicks.
 */
package com.lannevel.components.viewModel

object StationNoOpActionTwo : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
