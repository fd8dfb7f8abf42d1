/*
 * Wraps a no-argument callback; each invocation calls the wrapped lambda once and does nothing
 * else.
 */
package com.cp.ui.screenComposables.waystocharge

/**
 * Request card click handler
 */
internal class CPWaysToChargeScreenRequestCardClick(
    private val onRequestCardClick: () -> Unit
): () -> Unit {
    override operator fun invoke() = onRequestCardClick()
}
