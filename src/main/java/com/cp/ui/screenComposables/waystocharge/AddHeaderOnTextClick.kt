/*
 * Accepts a URL string and discards it, so invoking this has no effect.
 */
package com.cp.ui.screenComposables.waystocharge

internal object AddHeaderOnTextClick : (String) -> Unit {
    override operator fun invoke(url: String) {
        // No-op
    }
}
