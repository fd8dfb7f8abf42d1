/*
 * Accepts a URL string and returns without using it, so invoking has no effect.
 */
package com.cp.ui.screenComposables.waystocharge

internal object AddSubHeadingOnLinkClick : (String) -> Unit {
    override operator fun invoke(url: String) {
        // No-op
    }
}
