/*
 * Wraps a supplied no-argument callback; each invocation forwards straight to it and returns its
 * Unit result.
 */
package com.cp.ui.screenComposables.waystocharge

/**
 * Activate card click handler
 */
internal class CPWaysToChargeScreenActivateCardClick(
    private val onActivateCardClick: () -> Unit
): () -> Unit {
    override operator fun invoke() = onActivateCardClick()
}
