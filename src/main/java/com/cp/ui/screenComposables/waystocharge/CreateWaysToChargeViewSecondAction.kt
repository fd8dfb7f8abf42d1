/*
 * Defines a second no-argument action that also does nothing when invoked.
 */
package com.cp.ui.screenComposables.waystocharge

private object CreateWaysToChargeViewSecondAction: () -> Unit {
    override fun invoke() {
    }
}
