/*
 * Defines an auto-charge text callback that leaves its string unused.
 */
package com.cp.ui.screenComposables.waystocharge

private object GetAutoChargeViewStringObserver: (String) -> Unit {
    override fun invoke(text: String) {
    }
}
