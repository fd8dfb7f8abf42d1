/*
 * Accepts a text string and returns Unit without reading it.
 */
package com.cp.ui.screenComposables.waystocharge

internal object CPWaysToChargeScreenOnTextClick : (String) -> Unit {
    override operator fun invoke(text: String) { }
}
