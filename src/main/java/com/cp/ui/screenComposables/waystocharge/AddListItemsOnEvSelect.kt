/*
 * Accepts a nullable MyEv, so null is allowed, and returns Unit without using it.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.core.data.myev.MyEv

internal object AddListItemsOnEvSelect : (MyEv?) -> Unit {
  override operator fun invoke(ev: MyEv?) = Unit
}
