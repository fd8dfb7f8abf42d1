package com.cp.ui.screenComposables.waystocharge

/**
 * A no-argument callback, separate from Action1 and Action2, that just returns Unit.
 */
internal object CPWaysToChargeScreenAction3 : () -> Unit {
  override operator fun invoke() = Unit
}
