/*
 * Defines a text callback that discards whatever string it receives.
 */
package com.cp.ui.screenComposables.waystocharge

private object CreateWaysToChargeViewStringObserver: (String) -> Unit {
    override fun invoke(text: String) {
    }
}
