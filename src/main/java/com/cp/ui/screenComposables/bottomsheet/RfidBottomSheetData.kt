/*
 * Holds the text, image and click callbacks for an RFID bottom sheet; title and body default
 * empty, with the close icon shown.
 */
package com.cp.ui.screenComposables.bottomsheet

import androidx.annotation.DrawableRes

data class RfidBottomSheetData(
    val dialogTitle: String = "",
    val dialogBody: String = "",
    val shouldShowCloseIcon: Boolean = true,
    val learnMoreText: String,
    @DrawableRes val imageId: Int,
    val onCloseIconClick: () -> Unit,
    val onLearnMoreClick: (String) -> Unit
)
