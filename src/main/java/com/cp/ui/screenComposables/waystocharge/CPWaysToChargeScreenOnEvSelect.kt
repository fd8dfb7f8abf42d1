/*
 * Accepts a nullable MyEv, null included, and returns Unit without using it.
 */
package com.cp.ui.screenComposables.waystocharge

import com.dradaza.core.data.myev.MyEv

internal object CPWaysToChargeScreenOnEvSelect : (MyEv?) -> Unit {
  override operator fun invoke(ev: MyEv?) = Unit
}
