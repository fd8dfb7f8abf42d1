/*
 * Wraps a String callback; each invocation passes the URL unchanged to the wrapped lambda and
 * returns its result.
 */
package com.cp.ui.screenComposables.waystocharge

/**
 * Learn more click handler
 */
internal class CPWaysToChargeScreenLearnMoreClick(
    private val onLearnMoreClick: (String) -> Unit
): (String) -> Unit {
    override operator fun invoke(url: String) =
        onLearnMoreClick(url)
}
