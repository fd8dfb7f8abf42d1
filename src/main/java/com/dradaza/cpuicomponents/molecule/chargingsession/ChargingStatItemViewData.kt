/*
 * Pairs one charging statistic's title with its value, plus an optional test tag.
 */
package com.dradaza.cpuicomponents.molecule.chargingsession

data class ChargingStatItemViewData(
  val title: String,
  val value: String,
  val testTag: String = ""
)
