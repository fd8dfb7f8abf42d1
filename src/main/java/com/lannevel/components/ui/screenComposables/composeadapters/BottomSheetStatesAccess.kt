/*
 * Callback that receives an integer state for the station details bottom sheet.
 */
package com.lannevel.components.ui.screenComposables.composeadapters

interface BottomSheetStatesAccess {
  fun setStationDetailsBottomSheetState(state: Int)
}
