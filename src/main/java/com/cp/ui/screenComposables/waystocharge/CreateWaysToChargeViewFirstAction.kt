/*
 * Defines a no-argument action whose invocation has no effect.
 */
package com.cp.ui.screenComposables.waystocharge

private object CreateWaysToChargeViewFirstAction: () -> Unit {
    override fun invoke() {
    }
}
