package com.cp.ui.screenComposables.waystocharge

/**
 * A no-argument callback, separate from Action1, that just returns Unit.
 */
internal object CPWaysToChargeScreenAction2 : () -> Unit {
  override operator fun invoke() = Unit
}
