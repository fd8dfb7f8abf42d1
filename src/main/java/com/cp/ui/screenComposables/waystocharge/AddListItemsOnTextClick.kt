/*
 * Accepts any String and returns Unit immediately without reading it.
 */
package com.cp.ui.screenComposables.waystocharge

internal object AddListItemsOnTextClick : (String) -> Unit {
  override operator fun invoke(ev: String) = Unit
}
