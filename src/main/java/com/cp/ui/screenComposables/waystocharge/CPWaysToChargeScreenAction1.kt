package com.cp.ui.screenComposables.waystocharge

/**
 * A no-argument callback with an expression body that just returns Unit.
 */
internal object CPWaysToChargeScreenAction1 : () -> Unit {
  override operator fun invoke() = Unit
}
