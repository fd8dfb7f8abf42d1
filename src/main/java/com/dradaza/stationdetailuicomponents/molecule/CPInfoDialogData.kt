/*
 * Carries an info prompt's title, description, button labels and click callbacks; the secondary
 * label defaults to empty and both callbacks to no-ops.
 */
package com.dradaza.stationdetailuicomponents.molecule

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CPInfoDialogData(
    val dialogTitle: String,
    val dialogDesc: String,
    val dialogPrimaryBtnText: String,
    val dialogSecBtnText: String? = "",
    var onPrimaryButtonClick: () -> Unit = {},
    var onSecondaryButtonClick: () -> Unit = {}
): Parcelable
